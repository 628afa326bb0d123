// Stand-in for the host database's runtime: the receiver forms of the schema and attribute
// functions that generated code calls, next to the plain forms in Impl.kt.
package com.jetbrains.rhizomedb.impl

import com.jetbrains.rhizomedb.Entity
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

fun SchemaBuilder.RTsuperclass(superclass: KClass<*>) = RTsuperclass(this, superclass)
fun SchemaBuilder.superclass(superclass: KClass<*>) = RTsuperclass(this, superclass)

fun SchemaBuilder.RTfindAttribute(attribute: KProperty<*>): Long? = RTfindAttribute(this, attribute)
fun SchemaBuilder.findAttribute(attribute: KProperty<*>): Long? = RTfindAttribute(this, attribute)

fun SchemaBuilder.RTaddPropertyToAttribute(attribute: Long, property: KProperty<*>) = RTaddPropertyToAttribute(this, attribute, property)
fun SchemaBuilder.addPropertyToAttribute(attribute: Long, property: KProperty<*>) = RTaddPropertyToAttribute(this, attribute, property)

fun SchemaBuilder.RTdeclareAttribute(attribute: KProperty<*>, ident: String, config: RTSchemaConstructor) =
  RTdeclareAttribute(this, attribute, ident, config)

fun Entity.RTget(attribute: Long): Any? = RTget(this, attribute)
fun Entity.RTset(attribute: Long, value: Any?) = RTset(this, attribute, value)
fun Entity.get(attribute: Long): Any? = RTget(this, attribute)
fun Entity.set(attribute: Long, value: Any?) = RTset(this, attribute, value)
