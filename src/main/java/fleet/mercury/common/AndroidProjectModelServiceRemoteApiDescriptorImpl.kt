/*
 * Describes the remote interface of AndroidProjectModelService for the RPC layer. getSignature
 * gives each method's parameter names, their serializers and its return kind. call dispatches an
 * incoming call to a real implementation by unpacking a positional argument array. clientStub
 * wraps a proxy so callers can use the interface directly. The two when blocks must list the same
 * eight method names with parameters in the same order, because call reads args purely by index.
 * Any other name makes getSignature or call throw, with apiFqn in the message.
 */
package fleet.mercury.common

import fleet.plugins.teamcity.protocol.TeamCityAttributes
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import fleet.util.UID
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

object AndroidProjectModelServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<AndroidProjectModelService> {
  /**
   * isValidAndroidAppModuleName, isValidAndroidTest and isValidAndroidInstrumentedTestModuleName
   * return a ReceiveChannel of Boolean instead of a single value, so their results arrive as a
   * stream; the other five methods return serialized data directly. Nullable arguments use the
   * nullable serializer, so suiteName may be null in androidTests but not in isValidAndroidTest.
   */
  override fun getSignature(methodName: String): RpcSignature =
    when (methodName) {
      "isValidAndroidAppModuleName" -> RpcSignature(
        "isValidAndroidAppModuleName",
        arrayOf(
          ParameterDescriptor("projectRootId", RemoteKind.Data(fleet.api.ProjectRootId.serializer())),
          ParameterDescriptor("moduleName", RemoteKind.Data(String.serializer())),
        ),
        RemoteKind.ReceiveChannel(RemoteKind.Data(Boolean.serializer()), true),
      )
      "androidInstrumentedTestModuleNames" -> RpcSignature(
        "androidInstrumentedTestModuleNames",
        arrayOf(
          ParameterDescriptor("projectRootId", RemoteKind.Data(fleet.api.ProjectRootId.serializer())),
        ),
        RemoteKind.Data(ListSerializer(String.serializer())),
      )
      "androidTests" -> RpcSignature(
        "androidTests",
        arrayOf(
          ParameterDescriptor("projectRootId", RemoteKind.Data(fleet.api.ProjectRootId.serializer())),
          ParameterDescriptor("moduleName", RemoteKind.Data(String.serializer())),
          ParameterDescriptor("suiteName", RemoteKind.Data(String.serializer().nullable)),
        ),
        RemoteKind.Data(ListSerializer(String.serializer())),
      )
      "isValidAndroidTest" -> RpcSignature(
        "isValidAndroidTest",
        arrayOf(
          ParameterDescriptor("projectRootId", RemoteKind.Data(fleet.api.ProjectRootId.serializer())),
          ParameterDescriptor("moduleName", RemoteKind.Data(String.serializer())),
          ParameterDescriptor("suiteName", RemoteKind.Data(String.serializer())),
          ParameterDescriptor("methodName", RemoteKind.Data(String.serializer().nullable)),
        ),
        RemoteKind.ReceiveChannel(RemoteKind.Data(Boolean.serializer()), true),
      )
      "findTestRunTasks" -> RpcSignature(
        "findTestRunTasks",
        arrayOf(
          ParameterDescriptor("projectRoot", RemoteKind.Data(fleet.api.ProjectRootId.serializer().nullable)),
          ParameterDescriptor("parentRunTask", RemoteKind.Data(fleet.protocol.run.RunTask.serializer())),
          ParameterDescriptor("testsWithAttributes", RemoteKind.Data(MapSerializer(UID.serializer(), TeamCityAttributes.serializer()))),
        ),
        RemoteKind.Data(MapSerializer(fleet.protocol.run.RunTask.serializer(), SetSerializer(UID.serializer()))),
      )
      "androidAppModuleNames" -> RpcSignature(
        "androidAppModuleNames",
        arrayOf(
          ParameterDescriptor("projectRootId", RemoteKind.Data(fleet.api.ProjectRootId.serializer())),
        ),
        RemoteKind.Data(ListSerializer(String.serializer())),
      )
      "findTestLocation" -> RpcSignature(
        "findTestLocation",
        arrayOf(
          ParameterDescriptor("projectRoot", RemoteKind.Data(fleet.api.ProjectRootId.serializer().nullable)),
          ParameterDescriptor("attributes", RemoteKind.Data(TeamCityAttributes.serializer())),
        ),
        RemoteKind.Data(fleet.api.Location.serializer().nullable),
      )
      "isValidAndroidInstrumentedTestModuleName" -> RpcSignature(
        "isValidAndroidInstrumentedTestModuleName",
        arrayOf(
          ParameterDescriptor("projectRootId", RemoteKind.Data(fleet.api.ProjectRootId.serializer())),
          ParameterDescriptor("moduleName", RemoteKind.Data(String.serializer())),
        ),
        RemoteKind.ReceiveChannel(RemoteKind.Data(Boolean.serializer()), true),
      )
      else -> error("$apiFqn does not have method $methodName")
    }

  /**
   * Each args[i] is cast to the type at position i in the matching signature: for
   * isValidAndroidTest, args[3] may be null but args[0] to args[2] may not, and a null or
   * wrong-typed value in a non-null slot throws. The Map cast in findTestRunTasks is unchecked,
   * which is why the warning is suppressed, so its key and value types are not verified here. The
   * result is returned as Any? for the RPC layer to serialize.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun call(impl: AndroidProjectModelService, methodName: String, args: Array<Any?>): Any? =
    when (methodName) {
      "isValidAndroidAppModuleName" -> impl.isValidAndroidAppModuleName(args[0] as fleet.api.ProjectRootId, args[1] as String)
      "androidInstrumentedTestModuleNames" -> impl.androidInstrumentedTestModuleNames(args[0] as fleet.api.ProjectRootId)
      "androidTests" -> impl.androidTests(args[0] as fleet.api.ProjectRootId, args[1] as String, args[2] as String?)
      "isValidAndroidTest" -> impl.isValidAndroidTest(args[0] as fleet.api.ProjectRootId, args[1] as String, args[2] as String, args[3] as String?)
      "findTestRunTasks" -> impl.findTestRunTasks(args[0] as fleet.api.ProjectRootId?, args[1] as fleet.protocol.run.RunTask, args[2] as Map<UID, TeamCityAttributes>)
      "androidAppModuleNames" -> impl.androidAppModuleNames(args[0] as fleet.api.ProjectRootId)
      "findTestLocation" -> impl.findTestLocation(args[0] as fleet.api.ProjectRootId?, args[1] as TeamCityAttributes)
      "isValidAndroidInstrumentedTestModuleName" -> impl.isValidAndroidInstrumentedTestModuleName(args[0] as fleet.api.ProjectRootId, args[1] as String)
      else -> error("$apiFqn does not have method $methodName")
    }

  /**
   * Calls on the returned stub go through proxy with the method name and the argument array.
   */
  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?) : AndroidProjectModelService =
    AndroidProjectModelServiceClientStub(proxy)

  /**
   * Must match the service interface's fully qualified name; it is also embedded in both
   * unknown-method errors.
   */
  override val apiFqn: String = "fleet.mercury.common.AndroidProjectModelService"
}
