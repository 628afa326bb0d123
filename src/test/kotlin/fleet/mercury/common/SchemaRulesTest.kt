/*
 * Builds a project root with a workspace, a kdoctor launch and a problem in one change, then
 * checks the module's schema rules against the store. A second problem for the same launch is
 * refused as a unique-value conflict. The refused change leaves nothing behind. Deleting a launch
 * or a root removes what depends on it.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.byEntityType
import fleet.api.FileAddress
import fleet.common.fs.SharedProjectRootEntity
import fleet.common.run.api.RunNodeEntity
import fleet.kernel.change
import fleet.kernel.shared
import fleet.mercury.common.entities.MercuryNotificationType
import fleet.mercury.common.entities.MercuryShortMessageNotificationEntity
import fleet.mercury.common.entities.XcodeWorkspaceEntity
import fleet.mercury.common.entities.createMercuryShortMessageNotificationEntity
import fleet.mercury.common.kdoctor.KdoctorLaunchEntity
import fleet.mercury.common.kdoctor.KdoctorProblemEntity
import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class SchemaRulesTest {
  @Test
  fun `the module's schema cascades deletes, keeps unique values and refuses a failing change whole`() = withModule {
    val (root, launch) = change {
      shared {
        val root = new(SharedProjectRootEntity::class)
        new(XcodeWorkspaceEntity::class) { this.root = root; active = true; path = FileAddress("/p/App.xcworkspace") }
        val launch = KdoctorLaunchEntity(true, true, true, true, root, emptyMap())
        new(KdoctorProblemEntity::class) { request = launch }
        root to launch
      }
    }
    // A notification tied to the root, which must be gone once the root is deleted.
    createMercuryShortMessageNotificationEntity("c", "m", MercuryNotificationType.INFO, root)
    // This change creates a second launch and then a second problem for the existing launch. The
    // problem's request attribute is unique, so the change fails after the launch was already
    // made.
    val refused = assertFailsWith<IllegalStateException> {
      change { shared { new(KdoctorLaunchEntity::class) { this.root = root }; new(KdoctorProblemEntity::class) { request = launch } } }
    }
    assertContains(refused.message!!, "KdoctorProblemEntity/request")
    // The launch made inside the refused change must not remain, so the failure undoes the whole
    // change.
    assertEquals(listOf(launch), byEntityType(KdoctorLaunchEntity::class))
    assertEquals(1, byEntityType(KdoctorProblemEntity::class).size)

    change { shared { delete(launch) } }
    // Deleting the launch must take its run node and its problem with it.
    assertEquals(emptyList(), byEntityType(RunNodeEntity::class) + byEntityType(KdoctorProblemEntity::class))
    // A fresh launch for the root, so the root's deletion below must also reach a launch and its
    // run node.
    change { shared { KdoctorLaunchEntity(true, true, true, true, root, emptyMap()) } }
    change { shared { delete(root) } }
    assertEquals(emptyList(), byEntityType(XcodeWorkspaceEntity::class) + byEntityType(KdoctorLaunchEntity::class) +
                              byEntityType(RunNodeEntity::class) + byEntityType(MercuryShortMessageNotificationEntity::class))
  }
}
