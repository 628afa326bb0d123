/*
 * Creates one instance of each entity type in the fleet.mercury.common packages and checks that
 * each comes back as its own type with a stable uid.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.Entity
import fleet.kernel.DurableEntity
import fleet.kernel.change
import fleet.kernel.shared
import kotlin.reflect.KClass
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ModuleLoadTest {
  @Test
  fun `the host loads every entity type of the start and creates each`() = withModule { kernel ->
    @Suppress("UNCHECKED_CAST")
    val moduleTypes = kernel.entityTypes.filter { it.qualifiedName!!.startsWith("fleet.mercury.common.") } as List<KClass<Entity>>
    // Expects one loaded type per registrar, counting types by package prefix.
    assertEquals(mercuryCommonRegistrars.size, moduleTypes.size)
    for (type in moduleTypes) {
      val entity = change { shared { new(type) } }
      assertTrue(type.isInstance(entity), "${type.simpleName} gives back ${entity::class.simpleName}")
      if (entity is DurableEntity) {
        val uid = entity.uid
        // The uid read outside a change must equal the one read inside.
        assertEquals(uid, change { shared { entity.uid } })
      }
    }
  }
}
