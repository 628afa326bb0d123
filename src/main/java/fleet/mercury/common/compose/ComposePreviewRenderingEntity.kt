/*
 * Declares the state of the shared preview-rendering entity. It also provides a top-level
 * subscription that looks up the singleton listening service, asks it for progress and converts
 * the returned RpcFlow into a plain Flow.
 */
package fleet.mercury.common.compose

import fleet.kernel.SharedEntity
import com.jetbrains.rhizomedb.singleton
import fleet.mercury.protocol.compose.PreviewProgressState
import kotlinx.coroutines.flow.Flow

interface ComposePreviewRenderingEntity : SharedEntity {
  var imageDimensions: ImageDimensions?
  var targetInfo: ComposePreviewTargetInfo?
  var updateCount: Long
}

suspend fun subscribeToUpdates(): Flow<PreviewProgressState> {
    return updates()
}

private suspend fun updates(): Flow<PreviewProgressState> {
    return singleton(ComposePreviewListeningService::class).getProcess().toFlow()
}
