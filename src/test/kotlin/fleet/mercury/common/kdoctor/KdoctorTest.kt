/*
 * Checks kdoctor launches. A new launch keeps its four flags, root and environment, and owns a
 * fresh run node named Project Preflight in RUNNING. A launch built from another copies those
 * values onto a new node and stops the old one. stopKdoctorLaunch moves a RUNNING node to STOPPED,
 * while a FINISHED node keeps its status, on restart too.
 */
package fleet.mercury.common.kdoctor

import fleet.common.fs.SharedProjectRootEntity
import fleet.common.run.api.RunNodeStatus
import fleet.kernel.change
import fleet.kernel.shared
import fleet.mercury.common.withModule
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals

class KdoctorTest {
  /**
   * The six stored values in constructor order, so a launch can be compared as a list with another
   * launch or with its arguments.
   */
  private fun KdoctorLaunchEntity.values() = listOf(xcode, android, gradle, gradleProject, root, environment)

  @Test
  fun `a launch keeps its values and owns a fresh running node, and a problem refers to it`() = withModule {
    val (root, launch, problem) = change {
      shared {
        val root = new(SharedProjectRootEntity::class)
        // The flags alternate, so a value stored in the wrong slot would show.
        val launch = KdoctorLaunchEntity(true, false, true, false, root, mapOf("JAVA_HOME" to "/jdk"))
        Triple(root, launch, new(KdoctorProblemEntity::class) { request = launch })
      }
    }
    assertEquals(listOf(true, false, true, false, root, mapOf("JAVA_HOME" to "/jdk")), launch.values())
    assertEquals("Project Preflight" to RunNodeStatus.RUNNING, launch.runNode.name to launch.runNode.status)
    assertFalse(launch.attachedOutput)
    assertEquals(launch, problem.request)
  }

  @Test
  fun `a restart copies the values to a new launch with its own node and stops the old node`() = withModule {
    val (old, restarted) = change {
      shared {
        val old = KdoctorLaunchEntity(false, true, false, true, new(SharedProjectRootEntity::class), mapOf("A" to "1"))
        // Building a launch from an existing one is the restart.
        old to KdoctorLaunchEntity(old)
      }
    }
    assertEquals(old.values(), restarted.values())
    assertNotEquals(old.runNode, restarted.runNode)
    assertEquals(RunNodeStatus.STOPPED, old.runNode.status)
    assertEquals("Project Preflight" to RunNodeStatus.RUNNING, restarted.runNode.name to restarted.runNode.status)
  }

  @Test
  fun `stopping moves a running node to STOPPED and leaves a terminal status, also on restart`() = withModule {
    val (running, finished, restartedFinished) = change {
      shared {
        val root = new(SharedProjectRootEntity::class)
        val running = KdoctorLaunchEntity(true, true, true, true, root, emptyMap())
        val finished = KdoctorLaunchEntity(true, true, true, true, root, emptyMap())
        // Finished before the stop, so the stop must leave this terminal status alone.
        finished.runNode.status = RunNodeStatus.FINISHED
        stopKdoctorLaunch(running)
        stopKdoctorLaunch(finished)
        val restartedFinished = KdoctorLaunchEntity(true, true, true, true, root, emptyMap())
        restartedFinished.runNode.status = RunNodeStatus.FINISHED
        // Restarting from a launch whose node finished must not turn that node to STOPPED.
        KdoctorLaunchEntity(restartedFinished)
        Triple(running, finished, restartedFinished)
      }
    }
    assertEquals(listOf(RunNodeStatus.STOPPED, RunNodeStatus.FINISHED, RunNodeStatus.FINISHED),
                 listOf(running, finished, restartedFinished).map { it.runNode.status })
  }
}
