// Stand-in for the host's basic API types: project roots, file addresses and paths, locations,
// operating systems, and the process types of a run. Plain serializable values.
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class ProjectRootId(val id: String)

@Serializable
data class FileAddress(val path: String)

@Serializable
data class ProtocolPath(val path: String)

/** A place in a file: the file and an offset into its text. */
@Serializable
data class Location(val file: FileAddress, val offset: Int)

/** A document opened in the workspace. */
@Serializable
data class FileDescriptor(val file: FileAddress)

enum class Os { Linux, Windows, Macos }

@Serializable
data class IOError(val message: String)

/** A command sent to a running process, e.g. to stop it. */
@Serializable
data class ProcessCommand(val command: String)

/** The outcome of a remote call: a value, or the error it failed with. */
@Serializable
sealed class RpcResult<out T, out E> {
  @Serializable
  data class Ok<out T>(val value: T) : RpcResult<T, Nothing>()

  @Serializable
  data class Err<out E>(val error: E) : RpcResult<Nothing, E>()
}

@Serializable
data class SpawnedProcess(val pid: Long)
