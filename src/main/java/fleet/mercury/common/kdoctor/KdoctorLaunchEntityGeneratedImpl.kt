/*
 * Backs each KdoctorLaunchEntity property with a database attribute. Every getter reads the value
 * for this entity's eid through RTget and casts it, and every setter writes it through RTset. The
 * attribute ids come from the KdoctorLaunchEntityGeneratedSchema passed in, so they are the ids
 * the registrar resolved when it built that schema.
 */
package fleet.mercury.common.kdoctor

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.common.fs.SharedProjectRootEntity
import fleet.common.run.api.RunNodeEntity
import fleet.util.UID

/**
 * eid and initialized go straight to BaseEntity together with KdoctorLaunchEntity::class, and this
 * class adds only the attribute-backed properties.
 */
class KdoctorLaunchEntityGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: KdoctorLaunchEntityGeneratedSchema) : BaseEntity(eid, KdoctorLaunchEntity::class, initialized), KdoctorLaunchEntity {
    
    /**
     * uid is not declared on KdoctorLaunchEntity itself, and its attribute id is the one the
     * registrar finds for DurableEntity::uid.
     */
    override var uid: UID
        get() = RTget(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.uidAttr) as UID
        set(value) = RTset(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.uidAttr, value)
    
    override var android: Boolean
        get() = RTget(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.androidAttr) as Boolean
        set(value) = RTset(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.androidAttr, value)
    
    override var attachedOutput: Boolean
        get() = RTget(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.attachedOutputAttr) as Boolean
        set(value) = RTset(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.attachedOutputAttr, value)
    
    /**
     * The cast to Map<String, String> checks only that the value is a Map, so a wrongly typed key
     * or value fails later where it is used. The Boolean and entity casts fail in the getter
     * itself.
     */
    override var environment: Map<String, String>
        get() = RTget(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.environmentAttr) as Map<String, String>
        set(value) = RTset(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.environmentAttr, value)
    
    override var gradle: Boolean
        get() = RTget(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.gradleAttr) as Boolean
        set(value) = RTset(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.gradleAttr, value)
    
    override var gradleProject: Boolean
        get() = RTget(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.gradleProjectAttr) as Boolean
        set(value) = RTset(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.gradleProjectAttr, value)
    
    override var root: SharedProjectRootEntity
        get() = RTget(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.rootAttr) as SharedProjectRootEntity
        set(value) = RTset(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.rootAttr, value)
    
    override var runNode: RunNodeEntity
        get() = RTget(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.runNodeAttr) as RunNodeEntity
        set(value) = RTset(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.runNodeAttr, value)
    
    override var xcode: Boolean
        get() = RTget(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.xcodeAttr) as Boolean
        set(value) = RTset(this@KdoctorLaunchEntityGeneratedImpl, entitySchema.xcodeAttr, value)
}
