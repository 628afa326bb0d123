/*
 * Exercises the compose preview parts of the module inside a kernel: the rendering and tab-open
 * entities, and the build output resource whose readiness follows a predicate. It also covers
 * forceChange with its failure logging and subscribeToUpdates reading a served listening backend.
 * Last come the checks of the preview settings keys, whose messages depend on other keys held by
 * HostSettings.
 */
package fleet.mercury.common.compose

import com.jetbrains.rhizomedb.byEntityType
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.FileAddress
import fleet.common.run.api.RunNodeEntity
import fleet.common.run.api.RunNodeStatus
import fleet.common.settings.HostSettings
import fleet.common.settings.SettingsKey
import fleet.kernel.change
import fleet.kernel.shared
import fleet.mercury.common.compose.preview.*
import fleet.mercury.common.serve
import fleet.mercury.common.withModule
import fleet.mercury.protocol.compose.ComposePreviewRunningPlatform
import fleet.mercury.protocol.compose.PreviewProgressState
import fleet.rpc.core.RpcFlow
import fleet.schema.common.ValueSchema
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.test.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withTimeout

class ComposePreviewTest {
  @BeforeTest @AfterTest fun clearSettings() = HostSettings.clear()

  @Test
  fun `rendering entity and tab open request are stored and read back`() = withModule {
    val dims = ImageDimensions(10, 20, 1.5)
    val target = ComposePreviewTargetInfo(":app", "p", ComposePreviewRunningPlatform.Desktop, FileAddress("/A.kt"), "a.B")
    val rendering = change { shared { new(ComposePreviewRenderingEntity::class) { imageDimensions = dims; targetInfo = target; updateCount = 7 } } }
    assertEquals(Triple(dims, target, 7L), Triple(rendering.imageDimensions, rendering.targetInfo, rendering.updateCount))
    // Writes 3 straight to the attribute id from the entity's schema, outside the typed setter;
    // the getter must still read it back as 3L.
    change { RTset(rendering, (rendering as ComposePreviewRenderingEntityGeneratedImpl).entitySchema.updateCountAttr, 3) }
    assertEquals(3L, rendering.updateCount)
    val request = change { shared { new(ComposePreviewTabOpenRequest::class) } }
    assertEquals(listOf(request.uid), byEntityType(ComposePreviewTabOpenRequest::class).map { it.uid })
  }

  @Test
  fun `build output follows the predicate while used and is deleted on release`() = withModule {
    // A run node serves as a switch: the resource's predicate is true only while its status is
    // FINISHED.
    val gate = change { shared { RunNodeEntity(this, "gate") } }
    val resource = composePreviewBuildOutputResource { gate.status == RunNodeStatus.FINISHED }
    // Polls every 5 ms until readiness equals ready, failing after 5 s, rather than checking once
    // right after the change.
    suspend fun awaitReady(entity: ComposeBuildOutputEntity, ready: Boolean) =
      withTimeout(5000) { while (entity.isReadyForListening != ready) delay(5) }
    // use has created exactly one output entity, and it is the value handed to the block.
    resource.use { output ->
      val entity = byEntityType(ComposeBuildOutputEntity::class).single()
      assertEquals(entity, output)
      assertFalse(entity.isReadyForListening)
      // composePreviewBuildOutputs gives null while no output is ready, and the entity once it is.
      assertNull(composePreviewBuildOutputs())
      change { shared { gate.status = RunNodeStatus.FINISHED } }
      awaitReady(entity, true)
      assertEquals(entity, composePreviewBuildOutputs())
      change { shared { gate.status = RunNodeStatus.RUNNING } }
      awaitReady(entity, false)
      assertNull(composePreviewBuildOutputs())
    }
    // Leaving use deletes the entity, and so does a block that throws; the block's exception still
    // reaches the caller.
    assertEquals(emptyList(), byEntityType(ComposeBuildOutputEntity::class))
    assertFailsWith<IllegalStateException> { resource.use { error("consumer failed") } }
    assertEquals(emptyList(), byEntityType(ComposeBuildOutputEntity::class))
  }

  @Test
  fun `forceChange applies its change and logs and rethrows a failure`() = withModule { kernel ->
    val change = forceChange { shared { new(ComposePreviewTabOpenRequest::class) } }
    assertEquals(1, byEntityType(ComposePreviewTabOpenRequest::class).size)
    // The returned Change carries the store version right after it.
    assertEquals(kernel.db.version.value, change.version)
    val err = System.err
    val log = ByteArrayOutputStream()
    // Captures standard error to read the failure log; the finally restores it even when the
    // assertion fails.
    System.setErr(PrintStream(log, true))
    try {
      assertEquals("boom", assertFailsWith<IllegalStateException> { forceChange { error("boom") } }.message)
    } finally { System.setErr(err) }
    assertContains(log.toString(), "Failed to perform forced change")
  }

  @Test
  fun `subscribeToUpdates returns the listening backend's flow`() = withModule {
    val states = listOf(PreviewProgressState("build"), PreviewProgressState("render"))
    serve(ComposePreviewListeningService::class, object : ComposePreviewListeningApi {
      override suspend fun getProcess() = RpcFlow(flowOf(*states.toTypedArray()))
    })
    // The flow from the backend's getProcess is handed back, with both states in order.
    assertEquals(states, subscribeToUpdates().toList())
  }

  /**
   * Runs the key's value schema on value and gives its message, or null when the value passes; a
   * key without a schema fails on !!.
   */
  @Suppress("UNCHECKED_CAST")
  private fun <T : Any> SettingsKey<T>.check(value: T): String? = (schema!!.value as ValueSchema<T>).checkValue(value)?.message

  @Test
  fun `preview settings schemas check values against the host's settings`() {
    val dontCancel = dontCancelPreviewWhenNewChangesArrive
    val cooldownMsg = "`${reloadCooldownTime.key}` has no effect when this key is enabled"
    assertNull(dontCancel.check(true))
    assertNull(instantReloadTime.check(3000))
    assertEquals("Zoom level must be higher than 0", previewZoomLevel.check(0.0))
    // Not only zero: NaN is refused too.
    assertNotNull(previewZoomLevel.check(Double.NaN))
    assertNull(previewZoomLevel.check(1.5))
    HostSettings.set(instantReloadTime, 5)
    assertEquals("`${instantReloadTime.key}` has no effect when this key is enabled", dontCancel.check(true))
    // With both keys set, the message names reloadCooldownTime instead of instantReloadTime.
    HostSettings.set(reloadCooldownTime, 0)
    assertEquals(cooldownMsg, dontCancel.check(true))
    assertNull(dontCancel.check(false))
    // A cooldown of 0 also makes instantReloadTime refuse a value it accepted before.
    assertContains(instantReloadTime.check(3000)!!, "has no effect if `${reloadCooldownTime.key}` = 0")
    HostSettings.set(disablePreviews, true)
    // With previews disabled, every reload key reports this one message, even dontCancel at false,
    // which passed just above.
    val disabled = "Changing preview reload behavior has no effect if `${disablePreviews.key}` = true. Either remove this key or enable previews"
    assertEquals(List(4) { disabled }, listOf(dontCancel.check(false), instantReloadTime.check(3000), reloadCooldownTime.check(500), previewZoomLevel.check(1.5)))
  }
}
