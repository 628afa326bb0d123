/*
 * Routes the eight MercuryAvdManagerService methods by their name as a string. call reads a
 * positional argument array, casts each slot and invokes the matching method on the
 * implementation. getSignature describes the same methods for the wire: parameter names and
 * serializers in call order, plus a return kind that is plain Data, a Deferred or a Flow.
 * clientStub wraps a proxy into a service object. Any method added or renamed must change call and
 * getSignature together, because each falls through to error for an unknown name.
 */
package fleet.mercury.common

import fleet.api.ProjectRootId
import fleet.mercury.protocol.AndroidDeviceInfo
import fleet.mercury.protocol.avdmanager.AvdDefinition
import fleet.mercury.protocol.avdmanager.AvdProperties
import fleet.mercury.protocol.avdmanager.AvdSystemImage
import fleet.mercury.protocol.avdmanager.DownloadImageResult
import fleet.mercury.protocol.avdmanager.SystemImageResult
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind.*
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer

object MercuryAvdManagerServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<MercuryAvdManagerService> {
  /**
   * Names MercuryAvdManagerService itself, not the protocol API named in its Ident.
   */
  override val apiFqn: String
    get() = "fleet.mercury.common.MercuryAvdManagerService"

  /**
   * Arguments are read by position and must match the params order in getSignature. An unknown
   * method name throws IllegalStateException.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun call(impl: MercuryAvdManagerService, methodName: String, args: Array<Any?>): Any? {
    // Generic types are erased at runtime, so this checks only that args[0] is a Set, not that its
    // elements are Strings.
    return if (methodName == "acceptAllLicenses") {
      impl.acceptAllLicenses((args[0] as Set<String>))
    }
    else if (methodName == "createAvd") {
      // The slots are read in the order definition, systemImage, properties, projectRootId, the
      // same order as the createAvd params in getSignature.
      impl.createAvd((args[0] as AvdDefinition),
                     (args[1] as AvdSystemImage),
                     (args[2] as AvdProperties),
                     (args[3] as ProjectRootId))
    }
    else if (methodName == "getAvailableAvdDefinitions") {
      // This method takes no arguments, so the args array is not read.
      impl.getAvailableAvdDefinitions()
    }
    else if (methodName == "getDefaultUserProperties") {
      impl.getDefaultUserProperties((args[0] as AvdDefinition),
                                    (args[1] as AvdSystemImage))
    }
    else if (methodName == "getSystemImagesFor") {
      // Slot 1 holds the forceRefresh flag, between the definition and the project root id.
      impl.getSystemImagesFor((args[0] as AvdDefinition),
                              (args[1] as Boolean),
                              (args[2] as ProjectRootId))
    }
    else if (methodName == "startAvd") {
      // startAvd and stopAvd take the same two arguments in the same order, so each branch reads
      // args[0] as the project root id and args[1] as the device.
      impl.startAvd((args[0] as ProjectRootId),
                    (args[1] as AndroidDeviceInfo))
    }
    else if (methodName == "stopAvd") {
      impl.stopAvd((args[0] as ProjectRootId),
                   (args[1] as AndroidDeviceInfo))
    }
    else if (methodName == "tryDownloadImage") {
      impl.tryDownloadImage((args[0] as AvdSystemImage),
                            (args[1] as ProjectRootId))
    }
    else error("$apiFqn does not have method $methodName")

  }

  /**
   * The proxy is handed to the stub as it is, with no cast.
   */
  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): MercuryAvdManagerService = MercuryAvdManagerServiceClientStub(proxy)

  override fun getSignature(methodName: String): RpcSignature {
    // Unit.serializer() describes a return that carries no data.
    return if (methodName == "acceptAllLicenses") {
      RpcSignature(
        name = "acceptAllLicenses",
        params = arrayOf(
          ParameterDescriptor("licenseSet", Data(SetSerializer(String.serializer()))),
        ),
        returnDescriptor = Data(Unit.serializer()),
      )
    }
    else if (methodName == "createAvd") {
      // createAvd and tryDownloadImage answer with a Deferred; getSystemImagesFor streams its
      // results as a Flow. The others return plain data.
      RpcSignature(
        name = "createAvd",
        params = arrayOf(
          ParameterDescriptor("definition", Data(AvdDefinition.serializer())),
          ParameterDescriptor("systemImage", Data(AvdSystemImage.serializer())),
          ParameterDescriptor("properties", Data(AvdProperties.serializer())),
          ParameterDescriptor("projectRootId", Data(ProjectRootId.serializer())),
        ),
        returnDescriptor = Deferred(valueKind = Data(Boolean.serializer()), deferredDeferred = false),
      )
    }
    else if (methodName == "getAvailableAvdDefinitions") {
      // The empty params array matches the call branch for this method, which passes no arguments.
      RpcSignature(
        name = "getAvailableAvdDefinitions",
        params = arrayOf(
        ),
        returnDescriptor = Data(ListSerializer(AvdDefinition.serializer())),
      )
    }
    else if (methodName == "getDefaultUserProperties") {
      RpcSignature(
        name = "getDefaultUserProperties",
        params = arrayOf(
          ParameterDescriptor("definition", Data(AvdDefinition.serializer())),
          ParameterDescriptor("systemImage", Data(AvdSystemImage.serializer())),
        ),
        returnDescriptor = Data(AvdProperties.serializer()),
      )
    }
    else if (methodName == "getSystemImagesFor") {
      // The result is a Flow of SystemImageResult, so images can arrive one by one rather than as
      // a single list.
      RpcSignature(
        name = "getSystemImagesFor",
        params = arrayOf(
          ParameterDescriptor("definition", Data(AvdDefinition.serializer())),
          ParameterDescriptor("forceRefresh", Data(Boolean.serializer())),
          ParameterDescriptor("projectRootId", Data(ProjectRootId.serializer())),
        ),
        returnDescriptor = Flow(valueKind = Data(SystemImageResult.serializer()), deferredFlow = false),
      )
    }
    else if (methodName == "startAvd") {
      // The parameter is named projectId here but projectRootId elsewhere; call reads arguments by
      // position, so the name does not change which slot is used.
      RpcSignature(
        name = "startAvd",
        params = arrayOf(
          ParameterDescriptor("projectId", Data(ProjectRootId.serializer())),
          ParameterDescriptor("androidDeviceInfo", Data(AndroidDeviceInfo.serializer())),
        ),
        returnDescriptor = Data(Boolean.serializer()),
      )
    }
    else if (methodName == "stopAvd") {
      RpcSignature(
        name = "stopAvd",
        params = arrayOf(
          ParameterDescriptor("projectId", Data(ProjectRootId.serializer())),
          ParameterDescriptor("androidDeviceInfo", Data(AndroidDeviceInfo.serializer())),
        ),
        returnDescriptor = Data(Boolean.serializer()),
      )
    }
    else if (methodName == "tryDownloadImage") {
      // The download result comes back as a Deferred of DownloadImageResult, which the caller
      // awaits.
      RpcSignature(
        name = "tryDownloadImage",
        params = arrayOf(
          ParameterDescriptor("systemImage", Data(AvdSystemImage.serializer())),
          ParameterDescriptor("projectRootId", Data(ProjectRootId.serializer())),
        ),
        returnDescriptor = Deferred(valueKind = Data(DownloadImageResult.serializer()), deferredDeferred = false),
      )
    }
    else error("$apiFqn does not have method $methodName")
  }
}
