// Stand-in for the host's kernel: it loads the module's schema registrars into an in-memory
// store, runs changes against it, and is found in the coroutine context.
package fleet.kernel

import com.jetbrains.rhizomedb.Change
import com.jetbrains.rhizomedb.ChangeScope
import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.EntityAttribute
import com.jetbrains.rhizomedb.Indexing
import com.jetbrains.rhizomedb.impl.Db
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import fleet.common.fs.SharedProjectRootEntity
import fleet.common.run.api.RunNodeEntity
import fleet.common.run.api.output.EntityWithOutput
import fleet.common.topology.ServiceEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.common.topology.implementation
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.inProcessClient
import fleet.util.UID
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.KSerializer

/** An entity that lives as long as the store, with a uid assigned when it is created. */
interface DurableEntity : Entity {
  var uid: UID
    get() = throw UnsupportedOperationException("${this::class.simpleName} is not an entity view")
    set(value) = throw UnsupportedOperationException("${this::class.simpleName} is not an entity view")
}

/** An entity shared between the host's processes. */
interface SharedEntity : DurableEntity

/** An entity standing for an API that the kernel can reach. */
interface ResolvableApiEntity : Entity {
  /** The implementation that this entity's provider serves for the descriptor's API, through the in-process transport. */
  @Suppress("UNCHECKED_CAST")
  fun <T : RemoteApi<*>> resolve(kernel: Kernel, remoteApiDescriptor: RemoteApiDescriptor<T>): T {
    val provider = (this as ServiceEntity<*>).provider
    return inProcessClient(remoteApiDescriptor, provider.implementation(remoteApiDescriptor.apiFqn) as T)
  }
}

/**
 * The kernel: an in-memory store with the schemas that [registrars] declare. The store of the most
 * recently created kernel is the one entity views read and write.
 */
class Kernel(registrars: List<SchemaRegistrar>) : AbstractCoroutineContextElement(Key) {
  companion object Key : CoroutineContext.Key<Kernel>

  val db = Db()

  init {
    Db.current = db
    for (key in listOf("fleet.kernel.DurableEntity/uid", "fleet.common.topology.ServiceEntity/api",
                       "fleet.common.topology.ServiceEntity/provider", "fleet.common.topology.ServiceEntity/sourceOfTruth")) {
      db.attribute(key)
    }
    for (type in listOf(SharedProjectRootEntity::class, RunNodeEntity::class, EntityWithOutput::class,
                        ServiceProviderEntity::class, fleet.common.notifications.SharedNotificationEntity::class)) {
      db.factories[type] = hostEntityFactory(type)
    }
    for (registrar in registrars) {
      val builder = SchemaBuilder(db)
      val factory = with(registrar) { builder.registerSchema() }
      db.factories[builder.entityType!!] = factory
    }
  }

  /** The entity types this kernel can create. */
  val entityTypes: Set<KClass<*>> get() = db.factories.keys

  /** Runs [f] as one change of the store; when [f] throws, the store is left as it was before. */
  fun <T> changeSync(f: ChangeScope.() -> T): T {
    Db.current = db
    val restore = db.snapshot()
    try {
      return SharedChangeScope(db).f()
    }
    catch (e: Throwable) {
      restore()
      throw e
    }
    finally {
      db.version.value++
    }
  }

  fun changeAsync(f: ChangeScope.() -> Unit): Deferred<Change> {
    val result = CompletableDeferred<Change>()
    try {
      changeSync(f)
      result.complete(Change(db.version.value))
    }
    catch (e: Throwable) {
      result.completeExceptionally(e)
    }
    return result
  }

  /** The view of a host entity type: properties read and write "<declaring type>/<name>" attributes. */
  private fun hostEntityFactory(type: KClass<*>) = object : EntityFactory {
    override fun create(eid: Int, initialized: Boolean): Entity {
      val handler = InvocationHandler { proxy, method, args ->
        val name = method.name
        val property = name.removePrefix("get").removePrefix("set").replaceFirstChar { it.lowercase() }
        val key = { "${method.declaringClass.kotlin.qualifiedName}/$property" }
        when {
          name == "getEid" -> eid
          name == "equals" -> args[0] is Entity && (args[0] as Entity).eid == eid && Proxy.isProxyClass(args[0].javaClass)
          name == "hashCode" -> eid
          name == "toString" -> "${type.simpleName}#$eid"
          name.startsWith("get") && args == null -> db.get(eid, db.attribute(key()))
          name.startsWith("set") && args?.size == 1 -> db.set(eid, db.attribute(key()), args[0])
          method.isDefault -> InvocationHandler.invokeDefault(proxy, method, *(args ?: emptyArray()))
          else -> throw UnsupportedOperationException("${type.simpleName}.$name")
        }
      }
      return Proxy.newProxyInstance(type.java.classLoader, arrayOf(type.java), handler) as Entity
    }
  }
}

fun getKernel(context: CoroutineContext): Kernel = context[Kernel] ?: error("no kernel in the coroutine context")

/** Runs [f] as one change of the kernel in the coroutine context. */
suspend fun <T> change(f: ChangeScope.() -> T): T = coroutineContext.kernel.changeSync(f)

/** The receiver of changes to shared entities. */
class SharedChangeScope internal constructor(private val db: Db) : ChangeScope {
  /** Creates an entity of [type], assigns its uid when it is durable, then runs [init] on it. */
  fun <T : Entity> new(type: KClass<T>, init: T.() -> Unit = {}): T {
    val factory = db.factories[type] ?: error("${type.qualifiedName} is not a registered entity type")
    @Suppress("UNCHECKED_CAST")
    val entity = db.create(type) { factory.create(it, false) } as T
    if (entity is DurableEntity) entity.uid = UID.random()
    entity.init()
    return entity
  }

  inline fun <reified T : Entity> new(noinline init: T.() -> Unit = {}): T = new(T::class, init)

  fun delete(entity: Entity) = db.delete(entity.eid)

  /** The entity whose [attribute] holds [value], created when there is none, after [builder] has set it up. */
  fun <E : Entity, V> upsert(type: DurableEntityType<E>, attribute: EntityAttribute<E, V>, value: V, builder: (EntityBuilder<E>) -> Unit): E {
    @Suppress("UNCHECKED_CAST")
    val entity = (db.entityWith(db.attribute(attribute), value) ?: db.create(type.type, type.constructor)) as E
    builder(EntityBuilder(db, entity))
    return entity
  }
}

class EntityBuilder<E : Entity> internal constructor(private val db: Db, val entity: E) {
  fun <V> set(attribute: EntityAttribute<E, V>, value: V) = db.set(entity.eid, db.attribute(attribute), value)
}

/** The store's attribute for [attribute], declared with its indexing. */
private fun Db.attribute(attribute: EntityAttribute<*, *>): Long =
  declare(attribute.ident, RTSchemaConstructor(indexed = attribute.indexing != Indexing.NOT_INDEXED, unique = attribute.indexing == Indexing.UNIQUE))

fun <T> ChangeScope.shared(f: SharedChangeScope.() -> T): T = (this as SharedChangeScope).f()

/** An entity type declared by value: its attributes are made with [requiredValue]. */
open class DurableEntityType<E : Entity>(val type: KClass<E>, val constructor: (Int) -> E) {
  fun <V> requiredValue(name: String, serializer: KSerializer<V>, indexing: Indexing = Indexing.NOT_INDEXED): EntityAttribute<E, V> =
    EntityAttribute("${type.qualifiedName}/$name", serializer, indexing)
}

/** Runs [body] while [entities] are in use. */
suspend fun <T> withEntities(vararg entities: Entity, body: suspend CoroutineScope.() -> T): T = coroutineScope { body() }
