/*
 * Routes the three FleetSwiftService methods by their name as a string. call unpacks a positional
 * argument array and invokes the matching method on a real implementation, getSignature gives each
 * method's parameter names and serializers and its return serializer, and clientStub wraps a proxy
 * function into a FleetSwiftService. The method names and argument order in call must stay equal
 * to those in getSignature; otherwise arguments are cast to the wrong types or the call fails with
 * IllegalStateException.
 */
package fleet.mercury.common

import andel.text.TextRange
import fleet.api.FileAddress
import fleet.api.FileDescriptor
import fleet.api.workspace.document.VersionedOperation
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind.*
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

object FleetSwiftServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<FleetSwiftService> {
  /**
   * Names FleetSwiftService itself, not the protocol API named in its Ident.
   */
  override val apiFqn: String
    get() = "fleet.mercury.common.FleetSwiftService"

  /**
   * Arguments are read by position and must match the params order in getSignature. An unknown
   * method name throws IllegalStateException.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun call(impl: FleetSwiftService, methodName: String, args: Array<Any?>): Any? {
    return if (methodName == "createSwiftFormatConfig") {
      impl.createSwiftFormatConfig((args[0] as FileAddress))
    }
    else if (methodName == "formatWithSwiftFormat") {
      // The cast to List<TextRange> checks only that the object is a List; its elements are not
      // checked here.
      impl.formatWithSwiftFormat((args[0] as FileDescriptor),
                                 (args[1] as List<TextRange>))
    }
    else if (methodName == "runSwiftIDEReport") {
      impl.runSwiftIDEReport((args[0] as FileAddress))
    }
    else error("$apiFqn does not have method $methodName")

  }

  /**
   * The proxy is passed on with its own type, with no cast.
   */
  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): FleetSwiftService = FleetSwiftServiceClientStub(proxy)

  override fun getSignature(methodName: String): RpcSignature {
    return if (methodName == "createSwiftFormatConfig") {
      // createSwiftFormatConfig and runSwiftIDEReport have the same shape: one FileAddress in and
      // a plain String back.
      RpcSignature(
        name = "createSwiftFormatConfig",
        params = arrayOf(
          ParameterDescriptor("fileAddress", Data(FileAddress.serializer())),
        ),
        returnDescriptor = Data(String.serializer()),
      )
    }
    else if (methodName == "formatWithSwiftFormat") {
      // The ranges travel as one list parameter.
      RpcSignature(
        name = "formatWithSwiftFormat",
        params = arrayOf(
          ParameterDescriptor("fileDescriptor", Data(FileDescriptor.serializer())),
          ParameterDescriptor("ranges", Data(ListSerializer(TextRange.serializer()))),
        ),
        returnDescriptor = Data(VersionedOperation.serializer()),
      )
    }
    else if (methodName == "runSwiftIDEReport") {
      RpcSignature(
        name = "runSwiftIDEReport",
        params = arrayOf(
          ParameterDescriptor("fileAddress", Data(FileAddress.serializer())),
        ),
        returnDescriptor = Data(String.serializer()),
      )
    }
    else error("$apiFqn does not have method $methodName")
  }
}
