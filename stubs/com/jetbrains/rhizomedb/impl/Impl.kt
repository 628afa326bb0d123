// Stand-in for the host database's runtime: the in-memory store, schema registration and the
// attribute accessors that generated entity code calls.
package com.jetbrains.rhizomedb.impl

import com.jetbrains.rhizomedb.Entity
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.jvm.internal.CallableReference
import kotlinx.coroutines.flow.MutableStateFlow

/** Creates the view of an entity type for an entity id. */
interface EntityFactory {
  fun create(eid: Int, initialized: Boolean): Entity
}

/** Generated entity views extend this; a view is equal to any other view of the same entity. */
abstract class BaseEntity(override val eid: Int, type: KClass<*>, initialized: Boolean) : Entity {
  private val entityType = type
  override fun equals(other: Any?): Boolean = other is BaseEntity && other.eid == eid
  override fun hashCode(): Int = eid
  override fun toString(): String = "${entityType.simpleName}#$eid"
}

/** Flags of a declared attribute. */
class RTSchemaConstructor(
  val flag1: Boolean = false,
  val indexed: Boolean = false,
  val flag3: Boolean = false,
  val unique: Boolean = false,
  val cascadeDelete: Boolean = false,
  val cascadeDeleteBy: Boolean = false,
  val aggregate: Boolean = false,
  val flag8: Boolean = false,
)

/** Registers one entity type: its superclasses and attributes, last superclass being the type itself. */
class SchemaBuilder internal constructor(internal val db: Db) {
  internal var entityType: KClass<*>? = null
}

interface SchemaRegistrar {
  fun SchemaBuilder.registerSchema(): EntityFactory
}

/** The key of a property: "<declaring type's qualified name>/<property name>". */
internal fun KProperty<*>.attributeKey(): String =
  "${((this as CallableReference).owner as KClass<*>).qualifiedName}/$name"

/** One kernel's store: attributes by key, entity types' factories, and every entity's values. */
class Db {
  internal class Record(val type: KClass<*>, val view: Entity, val values: MutableMap<Long, Any?> = HashMap())

  private val attributes = HashMap<String, Long>()
  /** Each declared attribute's ident and flags. */
  private val declared = HashMap<Long, Pair<String, RTSchemaConstructor>>()
  internal val factories = HashMap<KClass<*>, EntityFactory>()
  private val records = LinkedHashMap<Int, Record>()
  private var nextEid = 1
  /** Moves on after every change; queries re-run when it does. */
  val version = MutableStateFlow(0L)

  @Synchronized fun attribute(key: String): Long = attributes.getOrPut(key) { attributes.size + 1L }
  @Synchronized fun findAttribute(key: String): Long? = attributes[key]
  @Synchronized fun bind(key: String, attribute: Long) { attributes[key] = attribute }
  @Synchronized fun declare(ident: String, config: RTSchemaConstructor): Long =
    attribute(ident).also { declared[it] = ident to config }

  @Synchronized fun get(eid: Int, attribute: Long): Any? = records[eid]?.values?.get(attribute)
  @Synchronized fun set(eid: Int, attribute: Long, value: Any?) {
    val record = records[eid] ?: error("entity $eid does not exist")
    val (ident, config) = declared[attribute] ?: ("" to RTSchemaConstructor())
    if (config.unique && value != null && records.any { (other, it) -> other != eid && it.values[attribute] == value }) {
      error("$ident is unique and another entity already holds $value")
    }
    if (value == null) record.values.remove(attribute) else record.values[attribute] = value
  }

  @Synchronized fun create(type: KClass<*>, view: (Int) -> Entity): Entity {
    val eid = nextEid++
    return view(eid).also { records[eid] = Record(type, it) }
  }

  /** Deletes the entity, what its cascadeDelete attributes refer to, and whatever refers to it by a cascadeDeleteBy attribute. */
  @Synchronized fun delete(eid: Int) {
    val record = records.remove(eid) ?: return
    record.references { it.cascadeDelete }.forEach(::delete)
    records.filterValues { eid in it.references { it.cascadeDeleteBy } }.keys.forEach(::delete)
  }

  /** The entities that this record's attributes with [flag] refer to. */
  private fun Record.references(flag: (RTSchemaConstructor) -> Boolean): List<Int> =
    values.mapNotNull { (attribute, value) -> (value as? Entity)?.eid?.takeIf { declared[attribute]?.second?.let(flag) == true } }

  /** A copy of every entity and its values; calling the result puts the store back as it was. */
  @Synchronized fun snapshot(): () -> Unit {
    val copy = records.mapValues { (_, it) -> Record(it.type, it.view, HashMap(it.values)) }
    return { synchronized(this) { records.clear(); records.putAll(copy) } }
  }

  @Suppress("UNCHECKED_CAST")
  @Synchronized fun <T : Any> byEntityType(type: KClass<T>): List<T> =
    records.values.filter { type.java.isAssignableFrom(it.type.java) }.map { it.view as T }

  @Synchronized fun entityWith(attribute: Long, value: Any?): Entity? =
    records.values.firstOrNull { it.values[attribute] == value }?.view

  companion object {
    /** The store of the most recently created kernel. */
    @Volatile lateinit var current: Db
  }
}

fun RTsuperclass(schemaBuilder: SchemaBuilder, superclass: KClass<*>) {
  schemaBuilder.entityType = superclass
}

fun RTfindAttribute(schemaBuilder: SchemaBuilder, attribute: KProperty<*>): Long? =
  schemaBuilder.db.findAttribute(attribute.attributeKey())

fun RTaddPropertyToAttribute(schemaBuilder: SchemaBuilder, attribute: Long, property: KProperty<*>) =
  schemaBuilder.db.bind(property.attributeKey(), attribute)

fun RTdeclareAttribute(schemaBuilder: SchemaBuilder, attribute: KProperty<*>, ident: String, config: RTSchemaConstructor) =
  schemaBuilder.db.bind(attribute.attributeKey(), schemaBuilder.db.declare(ident, config))

fun RTget(entity: Entity, attribute: Long): Any? = Db.current.get(entity.eid, attribute)

fun RTset(entity: Entity, attribute: Long, value: Any?) = Db.current.set(entity.eid, attribute, value)
