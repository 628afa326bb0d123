package fleet.mercury.common

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.mercury.protocol.compose.PreviewProgressState
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

/**
 * Every method forwards its name and positional arguments to invocationHandler and casts the
 * result to the declared type.
 */
class MercuryAndroidPreviewServiceClientStub(val invocationHandler: suspend (methodName: String, args: Array<Any?>) -> Any?) : MercuryAndroidPreviewService {
  /**
   * This cast checks only that the result is a Flow. The PreviewProgressState element type is not
   * checked here.
   */
  override suspend fun renderPreview(projectRootId: ProjectRootId, fileAddress: FileAddress, targetFqn: String): Flow<PreviewProgressState> {
    return invocationHandler("renderPreview", arrayOf(projectRootId, fileAddress, targetFqn)) as Flow<PreviewProgressState>
  }

  override suspend fun requestBuild(projectRootId: ProjectRootId, fileAddress: FileAddress): Deferred<Unit> {
    return invocationHandler("requestBuild", arrayOf(projectRootId, fileAddress)) as Deferred<Unit>
  }
}
