/*
 * Covers the compose resources storage and its client. Task entities must hold each kind of
 * changed event, and resource directory lists are kept as one entity per project root. The
 * auto-generation settings key is read with and without a host value. Null answers must pass
 * through the client stub and a nullable data serializer.
 */
package fleet.mercury.common.compose.resources

import com.jetbrains.rhizomedb.byEntityType
import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.api.ProtocolPath
import fleet.common.run.api.RunNodeStatus
import fleet.common.settings.HostSettings
import fleet.common.settings.querySettingsKey
import fleet.mercury.common.AndroidProjectModelServiceRemoteApiDescriptorImpl
import fleet.mercury.common.FleetMercurySettingsKeys.composeResourcesAutoGeneration
import fleet.mercury.common.RecordingBackend
import fleet.mercury.common.serve
import fleet.mercury.common.withModule
import fleet.mercury.protocol.compose.ComposeResourcesApi
import fleet.rpc.RemoteKind
import fleet.mercury.protocol.compose.ComposeResourcesDir
import kotlin.test.*
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

class ComposeResourcesTest {
  @BeforeTest @AfterTest fun clearSettings() = HostSettings.clear()

  @Test
  fun `task entity stores each kind of event`() = withModule {
    val a = FileAddress("/a")
    val events = listOf(
      ComposeResourcesChangedEvent.DuplicatedResources(mapOf(a to listOf(FileAddress("/b")))),
      ComposeResourcesChangedEvent.InvalidLocation(listOf(ProtocolPath("x.png")), listOf("drawable")),
      ComposeResourcesChangedEvent.ChangedMade(a, setOf(FileAddress("/a/m"))),
      ComposeResourcesChangedEvent.TaskStatusChanged("out", RunNodeStatus.FINISHED),
    )
    // Each created entity reads back its event unchanged, and all four are stored in creation
    // order.
    assertEquals(events, events.map { createComposeResourcesTaskEntity(it).event })
    assertEquals(events, byEntityType(ComposeResourcesTaskEntity::class).map { it.event })
  }

  @Test
  fun `resources dirs are upserted per project root`() = withModule {
    val (a, b) = ProjectRootId("a") to ProjectRootId("b")
    val (d1, d2, d3) = listOf("/1", "/2", "/3").map { ComposeResourcesDir(FileAddress(it)) }
    // Setting a root a second time returns the same entity and replaces its list, so d1 is gone
    // from a, while b gets an entity of its own.
    val first = setComposeResourcesDirs(a, listOf(d1))
    assertEquals(first, setComposeResourcesDirs(a, listOf(d2, d3)))
    assertNotEquals(first, setComposeResourcesDirs(b, listOf(d1)))
    assertEquals(listOf(d2, d3), getComposeResourcesDirs(a))
    assertEquals(listOf(d1), getComposeResourcesDirs(b))
    // A root never set gives an empty list, not null.
    assertEquals(emptyList(), getComposeResourcesDirs(ProjectRootId("c")))
    // Only two entities exist, in the order their roots were first set.
    assertEquals(listOf(a, b), byEntityType(ComposeResourcesDirs::class).map { it.projectRootId })
  }

  @Test
  fun `auto generation key reads its default and the host's value`() {
    assertTrue(querySettingsKey(composeResourcesAutoGeneration))
    HostSettings.set(composeResourcesAutoGeneration, false)
    assertFalse(querySettingsKey(composeResourcesAutoGeneration))
  }

  @Test
  fun `null answers come back null through the client stub`() = withModule {
    // The backend answers null for every method.
    val service = serve(ComposeResourcesService::class, RecordingBackend(ComposeResourcesApi::class) { null }.backend)
    val client = ComposeResourcesServiceRemoteApiDescriptorImpl.clientStub { name, args ->
      ComposeResourcesServiceRemoteApiDescriptorImpl.call(service, name, args)
    }
    val (root, file) = ProjectRootId("r") to FileAddress("/r/a.png")
    assertNull(client.duplicates(root, file))
    assertNull(client.getComposeResourceInfo(root, file))
    // Another service's descriptor is used here. The return descriptor of findTestLocation must be
    // a data kind, and its serializer takes null and encodes it as the JSON literal null.
    @Suppress("UNCHECKED_CAST")
    val location = (AndroidProjectModelServiceRemoteApiDescriptorImpl.getSignature("findTestLocation").returnDescriptor as RemoteKind.Data).serializer as KSerializer<Any?>
    assertEquals("null", Json.encodeToString(location, null))
  }
}
