// Stand-in for the host's in-memory entity database: entity views, schema annotations, and the
// queries the module uses, all reading the store of the current kernel.
package com.jetbrains.rhizomedb

import com.jetbrains.rhizomedb.impl.Db
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlinx.serialization.KSerializer

/** A view over one entity of the store, identified by its entity id. */
interface Entity {
  val eid: Int
    get() = throw UnsupportedOperationException("${this::class.simpleName} is not an entity view")
}

interface LegacyEntity : Entity

@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class Ident(val ident: String)

@Target(AnnotationTarget.PROPERTY)
annotation class Unique

@Target(AnnotationTarget.PROPERTY)
annotation class CascadeDelete

@Target(AnnotationTarget.PROPERTY)
annotation class CascadeDeleteBy

enum class Indexing { NOT_INDEXED, INDEXED, UNIQUE }

/** What one change did: the store's version after it. */
class Change(val version: Long)

/** The receiver of a change to the store. */
interface ChangeScope

/** A typed attribute of an entity type declared by value (see fleet.kernel.DurableEntityType). */
class EntityAttribute<E : Entity, V>(val ident: String, val serializer: KSerializer<V>, val indexing: Indexing) {
  @Suppress("UNCHECKED_CAST")
  operator fun getValue(thisRef: E, property: KProperty<*>): V = Db.current.get(thisRef.eid, Db.current.attribute(ident)) as V
}

/** Every entity whose type is [type] or a subtype of it, oldest first. */
fun <T : Any> byEntityType(type: KClass<T>): List<T> = Db.current.byEntityType(type)

/** The only entity of [type]; fails when there is none. */
fun <T : Any> singleton(type: KClass<T>): T = byEntityType(type).single()

/** The entity whose [attribute] holds [value], or null. */
@Suppress("UNCHECKED_CAST")
fun <E : Entity, V> entity(attribute: EntityAttribute<E, V>, value: V): E? =
  Db.current.entityWith(Db.current.attribute(attribute.ident), value) as E?
