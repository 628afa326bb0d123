/*
 * Creates a shared ComposeBuildOutputEntity that lives only while a resource is held, and keeps
 * its isReadyForListening flag in step with a caller-supplied predicate.
 * composePreviewBuildOutputs reads that flag and returns the last such entity only when it is
 * ready. The entity is removed through forceChange, so cleanup is still applied when the holder is
 * cancelled.
 */
package fleet.mercury.common.compose.preview

import com.jetbrains.rhizomedb.Change
import com.jetbrains.rhizomedb.ChangeScope
import com.jetbrains.rhizomedb.byEntityType
import fleet.common.run.api.output.EntityWithOutput
import fleet.kernel.Kernel
import fleet.kernel.SharedEntity
import fleet.kernel.change
import fleet.kernel.shared
import fleet.kernel.withEntities
import fleet.kernel.rete.collectLatest
import fleet.kernel.rete.query
import fleet.util.async.Resource
import fleet.util.async.flatMap
import fleet.util.async.resource
import fleet.util.logging.KLoggers
import kotlin.reflect.KClass
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Yields null both when no entity exists and when the last one is not yet ready.
 */
fun composePreviewBuildOutputs(): EntityWithOutput? =
  byEntityType(ComposeBuildOutputEntity::class)
    .lastOrNull()
    ?.takeIf { it.isReadyForListening }

fun composePreviewBuildOutputResource(isReadyForListening: (EntityWithOutput) -> Boolean): Resource<EntityWithOutput> =
  sharedEntityResource<ComposeBuildOutputEntity> {
    // Starting at false means readers get null until the query first reports true.
    this.isReadyForListening = false
  }.flatMap { entity ->
    resource<EntityWithOutput> { cc ->
      val job = launch {
        // The predicate is re-evaluated reactively, and each new value is written into the shared
        // entity.
        query {
          isReadyForListening(entity)
        }.collectLatest { newValue: Boolean ->
          change {
            shared {
              entity.isReadyForListening = newValue
            }
          }
        }
      }
      cc(entity)
      // The sync job stops once the consumer returns.
      job.cancel()
    }
  }

private inline fun <reified T : SharedEntity> sharedEntityResource(noinline constructor: T.() -> Unit = {}, ): Resource<T> {
  return sharedEntityResource(T::class, constructor)
}

private fun <T : SharedEntity> sharedEntityResource(clazz: KClass<T>, constructor: T.() -> Unit = {}): Resource<T> =
  resource<T> { cc ->
    val sharedEntity = change { shared { new(clazz, constructor) } }
    // The entity is deleted on both the failure and normal paths, and the error is rethrown.
    try {
      withEntities(sharedEntity) {
        cc(sharedEntity)
      }
    }
    catch (e: Throwable) {
      forceChange {
        shared {
          delete(sharedEntity)
        }
      }
      throw e
    }
    forceChange {
      shared {
        delete(sharedEntity)
      }
    }
  }

// Applies the change even if the caller is cancelled; failures are logged and rethrown.
suspend fun forceChange(f: ChangeScope.() -> Unit): Change {
  return withContext(NonCancellable) {
    // Throws if the coroutine context holds no Kernel.
    val kernel = coroutineContext[Kernel]!!
    kernel.changeAsync {
      try {
        f()
      }
      catch (e: Throwable) {
        KLoggers.logger("fleet.mercury.common.compose.preview.changeSafely").error(e, "Failed to perform forced change")
        throw e
      }
    }.await()
  }
}
