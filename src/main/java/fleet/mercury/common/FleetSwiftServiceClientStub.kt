/*
 * Implements the Swift service by sending every call to one supplied handler, with the method name
 * and an argument array, then casting the untyped result to the declared return type.
 */
package fleet.mercury.common

class FleetSwiftServiceClientStub(val invocationHandler: suspend (String, Array<Any?>) -> Any?) : fleet.mercury.common.FleetSwiftService {
      override suspend fun createSwiftFormatConfig(fileAddress: fleet.api.FileAddress): kotlin.String {
          return invocationHandler("createSwiftFormatConfig", arrayOf<Any?>(fileAddress)) as kotlin.String;
      }
      override suspend fun formatWithSwiftFormat(fileDescriptor: fleet.api.FileDescriptor, ranges: List<andel.text.TextRange>): fleet.api.workspace.document.VersionedOperation {
          // Arguments are passed in declaration order, fileDescriptor then ranges; a result of any
          // other type fails the cast.
          return invocationHandler("formatWithSwiftFormat", arrayOf<Any?>(fileDescriptor,ranges)) as fleet.api.workspace.document.VersionedOperation;
      }
      override suspend fun runSwiftIDEReport(fileAddress: fleet.api.FileAddress): kotlin.String {
          return invocationHandler("runSwiftIDEReport", arrayOf<Any?>(fileAddress)) as kotlin.String;
      }
    }
