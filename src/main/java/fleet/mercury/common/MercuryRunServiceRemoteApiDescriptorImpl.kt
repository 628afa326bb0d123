/*
 * Describes the RPC surface of MercuryRunService. getSignature builds, for each method name, the
 * parameter names, their serializers and the return kind. call unpacks a positional argument array
 * and invokes the matching method on an implementation, and clientStub wraps a proxy in
 * MercuryRunServiceClientStub. Return kinds differ by method: plain Data for deleteConfiguration,
 * getRunConfigurationInTests and syncConfigurations; Deferred for the status, permission and run
 * calls; Flow for the dialog and runnability streams; and a ReceiveChannel for sync notifications.
 * The name strings in the two if-chains must stay identical, and each params array fixes the
 * indices that call reads.
 */
package fleet.mercury.common

import fleet.api.IOError
import fleet.api.ProcessCommand
import fleet.api.ProjectRootId
import fleet.api.RpcResult
import fleet.api.SpawnedProcess
import fleet.mercury.protocol.ConfirmationDialog
import fleet.mercury.protocol.MercuryDebugConfiguration
import fleet.mercury.protocol.MercuryDialog
import fleet.mercury.protocol.RequestorId
import fleet.mercury.protocol.RunTaskEnvironmentStatus
import fleet.protocol.run.RunTask
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import fleet.rpc.core.Blob
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * The object holds no state. Every method depends only on its arguments, so one instance serves
 * any number of calls.
 */
object MercuryRunServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryRunService> {
  /**
   * Names MercuryRunService itself, not the protocol API named in its Ident.
   */
  override val apiFqn: String
    get() = "fleet.mercury.common.MercuryRunService"

  /**
   * Arguments are read by position and must match the params order in getSignature. An unknown
   * method name throws IllegalStateException.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun call(impl: MercuryRunService, methodName: String, args: Array<Any?>): Any? {
    // Dispatch is a linear chain of string comparisons. Adding a method means adding a branch here
    // and one in getSignature with the same name.
    return if (methodName == "checkRunTaskEnvironmentStatus") {
      // The order is requestor, projectRootId, task, as in the checkRunTaskEnvironmentStatus
      // signature.
      impl.checkRunTaskEnvironmentStatus((args[0] as RequestorId),
                                         (args[1] as ProjectRootId),
                                         (args[2] as RunTask))
    }
    else if (methodName == "deleteConfiguration") {
      // deleteConfiguration, getRunConfigurationInTests and isConfigurationRunnable take the same
      // two arguments: projectRootId, then the configuration name.
      impl.deleteConfiguration((args[0] as ProjectRootId),
                               (args[1] as String))
    }
    else if (methodName == "getExecutionTargetsDialogFlow") {
      // Only args[0] is read, so any extra array entries are ignored rather than rejected.
      impl.getExecutionTargetsDialogFlow((args[0] as RequestorId))
    }
    else if (methodName == "getGenericDialogFlow") {
      impl.getGenericDialogFlow((args[0] as RequestorId))
    }
    else if (methodName == "getRunConfigurationInTests") {
      impl.getRunConfigurationInTests((args[0] as ProjectRootId),
                                      (args[1] as String))
    }
    else if (methodName == "getSyncNotificationsChannel") {
      // This method takes no arguments, so args is not read at all and may be empty.
      impl.getSyncNotificationsChannel()
    }
    else if (methodName == "isConfigurationRunnable") {
      // isConfigurationRunnable is invoked like the other methods, but per its signature its
      // result is a Flow.
      impl.isConfigurationRunnable((args[0] as ProjectRootId),
                                   (args[1] as String))
    }
    else if (methodName == "isTargetAllowedToRunTask") {
      // The Set<String> cast does not check its elements. A null in any non-nullable slot, such as
      // the Boolean at args[4], makes its cast throw.
      impl.isTargetAllowedToRunTask((args[0] as RequestorId),
                                    (args[1] as ProjectRootId),
                                    (args[2] as RunTask),
                                    (args[3] as Set<String>),
                                    (args[4] as Boolean))
    }
    else if (methodName == "runConfiguration") {
      // The channels are passed as they are: stdin and control are read by the implementation,
      // stdout and stderr are written by it.
      impl.runConfiguration((args[0] as RequestorId),
                            (args[1] as ProjectRootId),
                            (args[2] as RunTaskEnvironmentStatus.Compatible),
                            (args[3] as MercuryDebugConfiguration?),
                            (args[4] as ReceiveChannel<Blob>),
                            (args[5] as ReceiveChannel<ProcessCommand>),
                            (args[6] as SendChannel<Blob>),
                            (args[7] as SendChannel<Blob>))
    }
    else if (methodName == "syncConfigurations") {
      // args[2] is the deleteOrphaned flag from the signature.
      impl.syncConfigurations((args[0] as ProjectRootId),
                              (args[1] as List<RunTask>),
                              (args[2] as Boolean))
    }
    else error("$apiFqn does not have method $methodName")

  }

  /**
   * This goes the other way from call: the stub turns each method call into a name and argument
   * array handed to proxy.
   */
  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): MercuryRunService = MercuryRunServiceClientStub(proxy)

  /**
   * An unknown name throws IllegalStateException, the same as in call.
   */
  override fun getSignature(methodName: String): RpcSignature {
    // Each branch builds a new RpcSignature on every call; nothing is cached.
    return if (methodName == "checkRunTaskEnvironmentStatus") {
      // The Deferred return delivers one RunTaskEnvironmentStatus. runConfiguration later expects
      // an argument of its nested Compatible type.
      RpcSignature(
        name = "checkRunTaskEnvironmentStatus",
        params = arrayOf(
          ParameterDescriptor("requestor", RemoteKind.Data(RequestorId.serializer())),
          ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
          ParameterDescriptor("task", RemoteKind.Data(RunTask.serializer())),
        ),
        returnDescriptor = RemoteKind.Deferred(valueKind = RemoteKind.Data(RunTaskEnvironmentStatus.serializer()), deferredDeferred = false),
      )
    }
    else if (methodName == "deleteConfiguration") {
      // The return is Unit sent as plain Data, so the reply carries no value.
      RpcSignature(
        name = "deleteConfiguration",
        params = arrayOf(
          ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
          ParameterDescriptor("name", RemoteKind.Data(String.serializer())),
        ),
        returnDescriptor = RemoteKind.Data(Unit.serializer()),
      )
    }
    else if (methodName == "getExecutionTargetsDialogFlow") {
      // Both dialog methods are keyed by a requestor and return a Flow: here of
      // ConfirmationDialog, and below of MercuryDialog.
      RpcSignature(
        name = "getExecutionTargetsDialogFlow",
        params = arrayOf(
          ParameterDescriptor("requestor", RemoteKind.Data(RequestorId.serializer())),
        ),
        returnDescriptor = RemoteKind.Flow(valueKind = RemoteKind.Data(ConfirmationDialog.serializer()), deferredFlow = false),
      )
    }
    else if (methodName == "getGenericDialogFlow") {
      RpcSignature(
        name = "getGenericDialogFlow",
        params = arrayOf(
          ParameterDescriptor("requestor", RemoteKind.Data(RequestorId.serializer())),
        ),
        returnDescriptor = RemoteKind.Flow(valueKind = RemoteKind.Data(MercuryDialog.serializer()), deferredFlow = false),
      )
    }
    else if (methodName == "getRunConfigurationInTests") {
      // The result is a plain String, not a Deferred or a Flow.
      RpcSignature(
        name = "getRunConfigurationInTests",
        params = arrayOf(
          ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
          ParameterDescriptor("name", RemoteKind.Data(String.serializer())),
        ),
        returnDescriptor = RemoteKind.Data(String.serializer()),
      )
    }
    else if (methodName == "getSyncNotificationsChannel") {
      // Each Unit element only signals that a sync happened.
      RpcSignature(
        name = "getSyncNotificationsChannel",
        params = arrayOf(
        ),
        returnDescriptor = RemoteKind.ReceiveChannel(RemoteKind.Data(Unit.serializer()), true),
      )
    }
    else if (methodName == "isConfigurationRunnable") {
      // The return is a Flow of Boolean, so the caller can receive more than one runnability
      // answer rather than a single reply.
      RpcSignature(
        name = "isConfigurationRunnable",
        params = arrayOf(
          ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
          ParameterDescriptor("name", RemoteKind.Data(String.serializer())),
        ),
        returnDescriptor = RemoteKind.Flow(valueKind = RemoteKind.Data(Boolean.serializer()), deferredFlow = false),
      )
    }
    else if (methodName == "isTargetAllowedToRunTask") {
      // destinationIds is encoded as a set of strings, so duplicate ids cannot be sent. The
      // Deferred reply carries one Boolean.
      RpcSignature(
        name = "isTargetAllowedToRunTask",
        params = arrayOf(
          ParameterDescriptor("requestor", RemoteKind.Data(RequestorId.serializer())),
          ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
          ParameterDescriptor("runTask", RemoteKind.Data(RunTask.serializer())),
          ParameterDescriptor("destinationIds", RemoteKind.Data(SetSerializer(String.serializer()))),
          ParameterDescriptor("debug", RemoteKind.Data(Boolean.serializer())),
        ),
        returnDescriptor = RemoteKind.Deferred(valueKind = RemoteKind.Data(Boolean.serializer()), deferredDeferred = false),
      )
    }
    else if (methodName == "runConfiguration") {
      // stdin and control come in as receive channels; stdout and stderr go out as send channels.
      // Only debugConfig may be null.
      RpcSignature(
        name = "runConfiguration",
        params = arrayOf(
          ParameterDescriptor("requestor", RemoteKind.Data(RequestorId.serializer())),
          ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
          ParameterDescriptor("compatible", RemoteKind.Data(RunTaskEnvironmentStatus.Compatible.serializer())),
          ParameterDescriptor("debugConfig", RemoteKind.Data(MercuryDebugConfiguration.serializer().nullable)),
          ParameterDescriptor("stdin", RemoteKind.ReceiveChannel(RemoteKind.Data(Blob.serializer()), false)),
          ParameterDescriptor("control", RemoteKind.ReceiveChannel(RemoteKind.Data(ProcessCommand.serializer()), false)),
          ParameterDescriptor("stdout", RemoteKind.SendChannel(RemoteKind.Data(Blob.serializer()), false)),
          ParameterDescriptor("stderr", RemoteKind.SendChannel(RemoteKind.Data(Blob.serializer()), false)),
        ),
        returnDescriptor = RemoteKind.Deferred(valueKind = RemoteKind.Data(RpcResult.serializer(SpawnedProcess.serializer(), IOError.serializer())), deferredDeferred = false),
      )
    }
    else if (methodName == "syncConfigurations") {
      // tasks is sent whole as a list of RunTask, and deleteOrphaned is the Boolean that call
      // reads as args[2]. The reply is Unit.
      RpcSignature(
        name = "syncConfigurations",
        params = arrayOf(
          ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),
          ParameterDescriptor("tasks", RemoteKind.Data(ListSerializer(RunTask.serializer()))),
          ParameterDescriptor("deleteOrphaned", RemoteKind.Data(Boolean.serializer())),
        ),
        returnDescriptor = RemoteKind.Data(Unit.serializer()),
      )
    }
    else error("$apiFqn does not have method $methodName")
  }
}
