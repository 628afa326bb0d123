/*
 * Registers the KdoctorLaunchEntity schema and returns the factory that creates its entity
 * objects. It first names the supertypes, then binds each property to an attribute the schema
 * already knows, then declares the eight interface attributes. Each attribute is declared under a
 * name formed from the interface's full name, a slash and the property. Finally it looks up all
 * nine attribute ids, uid included, to build KdoctorLaunchEntityGeneratedSchema. This order
 * matters because the last step uses !! and throws if any lookup still finds nothing.
 */
package fleet.mercury.common.kdoctor

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar

import fleet.kernel.DurableEntity
import fleet.kernel.SharedEntity

object KdoctorLaunchEntityGeneratedRegistrar : SchemaRegistrar {
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        // Supertypes are registered before any attribute work, and uid is never declared in this
        // method, only found through DurableEntity::uid.
        RTsuperclass(this@registerSchema, LegacyEntity::class)
        RTsuperclass(this@registerSchema, DurableEntity::class)
        RTsuperclass(this@registerSchema, SharedEntity::class)
        RTsuperclass(this@registerSchema, KdoctorLaunchEntity::class)
        
        // Bind properties to attributes that are already known to the schema
        RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::xcode)?.let { attr ->
            RTaddPropertyToAttribute(this@registerSchema, attr, KdoctorLaunchEntity::xcode)
        }
        // When a lookup returns null, the ?.let skips the bind and nothing else happens for that
        // property at this step.
        RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::android)?.let { attr ->
            RTaddPropertyToAttribute(this@registerSchema, attr, KdoctorLaunchEntity::android)
        }
        RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::gradle)?.let { attr ->
            RTaddPropertyToAttribute(this@registerSchema, attr, KdoctorLaunchEntity::gradle)
        }
        RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::gradleProject)?.let { attr ->
            RTaddPropertyToAttribute(this@registerSchema, attr, KdoctorLaunchEntity::gradleProject)
        }
        RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::root)?.let { attr ->
            RTaddPropertyToAttribute(this@registerSchema, attr, KdoctorLaunchEntity::root)
        }
        RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::environment)?.let { attr ->
            RTaddPropertyToAttribute(this@registerSchema, attr, KdoctorLaunchEntity::environment)
        }
        RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::runNode)?.let { attr ->
            RTaddPropertyToAttribute(this@registerSchema, attr, KdoctorLaunchEntity::runNode)
        }
        RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::attachedOutput)?.let { attr ->
            RTaddPropertyToAttribute(this@registerSchema, attr, KdoctorLaunchEntity::attachedOutput)
        }
        // The uid attribute is inherited from DurableEntity
        RTfindAttribute(this@registerSchema, DurableEntity::uid)?.let { attr ->
            RTaddPropertyToAttribute(this@registerSchema, attr, KdoctorLaunchEntity::uid)
        }
        
        // Declarations follow alphabetical property order. Because each attribute's stored name is
        // built from the interface's full name and the property name, renaming either one changes
        // that stored name.
        RTdeclareAttribute(this@registerSchema, KdoctorLaunchEntity::android, "fleet.mercury.common.kdoctor.KdoctorLaunchEntity/android", RTSchemaConstructor(false, false, false, false, false, false, true, false))
        RTdeclareAttribute(this@registerSchema, KdoctorLaunchEntity::attachedOutput, "fleet.mercury.common.kdoctor.KdoctorLaunchEntity/attachedOutput", RTSchemaConstructor(false, false, false, false, false, false, true, false))
        RTdeclareAttribute(this@registerSchema, KdoctorLaunchEntity::environment, "fleet.mercury.common.kdoctor.KdoctorLaunchEntity/environment", RTSchemaConstructor(false, false, false, false, false, false, true, false))
        RTdeclareAttribute(this@registerSchema, KdoctorLaunchEntity::gradle, "fleet.mercury.common.kdoctor.KdoctorLaunchEntity/gradle", RTSchemaConstructor(false, false, false, false, false, false, true, false))
        RTdeclareAttribute(this@registerSchema, KdoctorLaunchEntity::gradleProject, "fleet.mercury.common.kdoctor.KdoctorLaunchEntity/gradleProject", RTSchemaConstructor(false, false, false, false, false, false, true, false))
        // root and runNode are the only attributes declared with flags that differ from the plain
        // value attributes. They are also the only properties the interface marks
        // @CascadeDeleteBy, and runNode alone adds @CascadeDelete and @Unique and gets a flag set
        // of its own.
        RTdeclareAttribute(this@registerSchema, KdoctorLaunchEntity::root, "fleet.mercury.common.kdoctor.KdoctorLaunchEntity/root", RTSchemaConstructor(false, true, false, false, false, true, true, false))
        RTdeclareAttribute(this@registerSchema, KdoctorLaunchEntity::runNode, "fleet.mercury.common.kdoctor.KdoctorLaunchEntity/runNode", RTSchemaConstructor(false, true, false, true, true, true, true, false))
        RTdeclareAttribute(this@registerSchema, KdoctorLaunchEntity::xcode, "fleet.mercury.common.kdoctor.KdoctorLaunchEntity/xcode", RTSchemaConstructor(false, false, false, false, false, false, true, false))
        
        // Every id is fetched with !!, so a missing attribute throws here, and uid must already be
        // known through DurableEntity. The argument order, uid first and then the rest
        // alphabetically, must match the schema constructor's parameters, or the getters would
        // read the wrong attributes.
        return@registerSchema KdoctorLaunchEntityGeneratedSchema(RTfindAttribute(this@registerSchema, DurableEntity::uid)!!.toLong(), RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::android)!!.toLong(), RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::attachedOutput)!!.toLong(), RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::environment)!!.toLong(), RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::gradle)!!.toLong(), RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::gradleProject)!!.toLong(), RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::root)!!.toLong(), RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::runNode)!!.toLong(), RTfindAttribute(this@registerSchema, KdoctorLaunchEntity::xcode)!!.toLong())
    }
}
