/*
 * Implements the Xcode manipulator service by passing every call to a single handler function, so
 * the class itself does no work. Each method hands the handler three things: its own name as a
 * string, its arguments packed into an array in parameter order, and the current continuation.
 * Because the calls go through suspendCoroutineUninterceptedOrReturn, the handler can return the
 * result at once. It can also return the suspension marker and resume the continuation later.
 */
package fleet.mercury.common

import fleet.api.ProjectRootId
import fleet.api.ProtocolPath
import fleet.mercury.protocol.MercuryXcodeManipulationRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The handler owns the whole transport. Whatever it returns, other than the suspension marker, is
 * taken unchecked as the method's result, so it must yield Unit, Boolean or Int to match each
 * signature.
 */
class MercuryXcodeManipulatorServiceClientStub(
  val invocationHandler: (functionName: String, params: Array<*>, Continuation<*>) -> Any?
) : MercuryXcodeManipulatorService {
  override suspend fun addKotlinBuildStep(
    projectRootId: ProjectRootId,
    targetName: String,
    kotlinProjectRoot: String,
    kotlinModuleName: String
  ): Unit = suspendCoroutineUninterceptedOrReturn { k ->
    invocationHandler.invoke("addKotlinBuildStep", arrayOf(
      projectRootId,
      targetName,
      kotlinProjectRoot,
      kotlinModuleName
    ), k)
  }

  override suspend fun addToTarget(
    projectRootId: ProjectRootId,
    sourceFile: ProtocolPath,
    projectName: String,
    targetName: String
  ): Boolean = suspendCoroutineUninterceptedOrReturn { k ->
    invocationHandler.invoke("addToTarget", arrayOf(
      projectRootId,
      sourceFile,
      projectName,
      targetName
    ), k)
  }

  override suspend fun createGroup(
    projectRootId: ProjectRootId,
    directory: ProtocolPath
  ): Boolean = suspendCoroutineUninterceptedOrReturn { k ->
    invocationHandler.invoke("createGroup", arrayOf(
      projectRootId,
      directory
    ), k)
  }

  override suspend fun moveFile(
    projectRootId: ProjectRootId,
    sourceFile: ProtocolPath,
    destinationFile: ProtocolPath
  ): Boolean = suspendCoroutineUninterceptedOrReturn { k ->
    invocationHandler.invoke("moveFile", arrayOf(
      projectRootId,
      sourceFile,
      destinationFile
    ), k)
  }

  /**
   * Here the handler must return an Int, unlike the Boolean returned by the single-file methods.
   */
  override suspend fun processMultipleRequests(
    projectRootId: ProjectRootId,
    requests: List<MercuryXcodeManipulationRequest>
  ): Int = suspendCoroutineUninterceptedOrReturn { k ->
    invocationHandler.invoke("processMultipleRequests", arrayOf(
      projectRootId,
      requests
    ), k)
  }

  override suspend fun removeFile(
    projectRootId: ProjectRootId,
    sourceFile: ProtocolPath
  ): Boolean = suspendCoroutineUninterceptedOrReturn { k ->
    invocationHandler.invoke("removeFile", arrayOf(
      projectRootId,
      sourceFile
    ), k)
  }

}
