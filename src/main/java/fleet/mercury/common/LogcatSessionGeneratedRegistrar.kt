/*
 * Builds the database schema for LogcatSession entities and returns a LogcatSessionGeneratedSchema
 * that holds each resolved attribute. The single registerSchema call works in four fixed stages:
 * it names the supertypes, then links any attributes that already exist to LogcatSession's
 * properties, then declares the fourteen LogcatSession attributes, and finally looks every
 * attribute up again to build the returned factory. The final lookups depend on the declarations
 * before them, so the stages must stay in this order.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTdeclareAttribute
import com.jetbrains.rhizomedb.impl.RTSchemaConstructor

import fleet.common.run.api.output.EntityWithOutput
import fleet.kernel.DurableEntity
import fleet.kernel.SharedEntity

/**
 * Stateless singleton; all schema work happens inside the SchemaBuilder receiver passed to
 * registerSchema.
 */
object LogcatSessionGeneratedRegistrar : SchemaRegistrar {
    /**
     * Runs with the SchemaBuilder as receiver, so every RT call below acts on that one builder and
     * its accumulated state.
     */
    override fun SchemaBuilder.registerSchema(): EntityFactory {
        // Registers the inherited types first, then LogcatSession itself, so that the attribute
        // lookups that follow can see attributes those types already contribute.
        RTsuperclass(LegacyEntity::class)
        RTsuperclass(DurableEntity::class)
        RTsuperclass(SharedEntity::class)
        RTsuperclass(EntityWithOutput::class)
        RTsuperclass(LogcatSession::class)
        // Each line here runs before the declarations below; when an attribute is not yet known,
        // the lookup returns null and the safe call skips the link instead of failing.
        RTfindAttribute(LogcatSession::appRunNodeEntity)?.let { RTaddPropertyToAttribute(it, LogcatSession::appRunNodeEntity) }
        RTfindAttribute(LogcatSession::appRunNodeDeviceId)?.let { RTaddPropertyToAttribute(it, LogcatSession::appRunNodeDeviceId) }
        RTfindAttribute(LogcatSession::sharedProjectRootEntity)?.let { RTaddPropertyToAttribute(it, LogcatSession::sharedProjectRootEntity) }
        RTfindAttribute(LogcatSession::logcatOutputEntity)?.let { RTaddPropertyToAttribute(it, LogcatSession::logcatOutputEntity) }
        RTfindAttribute(LogcatSession::filter)?.let { RTaddPropertyToAttribute(it, LogcatSession::filter) }
        RTfindAttribute(LogcatSession::deviceSerial)?.let { RTaddPropertyToAttribute(it, LogcatSession::deviceSerial) }
        RTfindAttribute(LogcatSession::deviceInfo)?.let { RTaddPropertyToAttribute(it, LogcatSession::deviceInfo) }
        RTfindAttribute(LogcatSession::devices)?.let { RTaddPropertyToAttribute(it, LogcatSession::devices) }
        RTfindAttribute(LogcatSession::counter)?.let { RTaddPropertyToAttribute(it, LogcatSession::counter) }
        RTfindAttribute(LogcatSession::deviceRunId)?.let { RTaddPropertyToAttribute(it, LogcatSession::deviceRunId) }
        RTfindAttribute(LogcatSession::allAppIds)?.let { RTaddPropertyToAttribute(it, LogcatSession::allAppIds) }
        RTfindAttribute(LogcatSession::appSelection)?.let { RTaddPropertyToAttribute(it, LogcatSession::appSelection) }
        RTfindAttribute(LogcatSession::appUIDs)?.let { RTaddPropertyToAttribute(it, LogcatSession::appUIDs) }
        RTfindAttribute(LogcatSession::clearedMessages)?.let { RTaddPropertyToAttribute(it, LogcatSession::clearedMessages) }
        // The uid attribute is found through DurableEntity but attached to LogcatSession::uid, so
        // the inherited attribute also answers for this class's property rather than being
        // declared again.
        RTfindAttribute(DurableEntity::uid)?.let { RTaddPropertyToAttribute(it, LogcatSession::uid) }
        
        // Attributes are declared in alphabetical order, and each uses the string key
        // "fleet.mercury.common.LogcatSession/<property>". The eight flags vary only in the second
        // and seventh positions across this file.
        RTdeclareAttribute(
          LogcatSession::allAppIds, 
            "fleet.mercury.common.LogcatSession/allAppIds",
            RTSchemaConstructor(
                false, false, false, 
                false, false, false, 
                true, false
            ))
        
        RTdeclareAttribute(
          LogcatSession::appRunNodeDeviceId, 
            "fleet.mercury.common.LogcatSession/appRunNodeDeviceId",
            RTSchemaConstructor(
                false, false, false, 
                false, false, false, 
                false, false
            ))
        
        // Sets the second flag, as do only logcatOutputEntity and sharedProjectRootEntity.
        RTdeclareAttribute(
          LogcatSession::appRunNodeEntity, 
            "fleet.mercury.common.LogcatSession/appRunNodeEntity",
            RTSchemaConstructor(
                false, true, false, 
                false, false, false, 
                false, false
            ))
        
        RTdeclareAttribute(
          LogcatSession::appSelection, 
            "fleet.mercury.common.LogcatSession/appSelection",
            RTSchemaConstructor(
                false, false, false, 
                false, false, false, 
                true, false
            ))
        
        RTdeclareAttribute(
          LogcatSession::appUIDs, 
            "fleet.mercury.common.LogcatSession/appUIDs",
            RTSchemaConstructor(
                false, false, false, 
                false, false, false, 
                true, false
            ))
        
        // Leaves every flag false, as do only appRunNodeDeviceId and deviceInfo.
        RTdeclareAttribute(
          LogcatSession::clearedMessages, 
            "fleet.mercury.common.LogcatSession/clearedMessages",
            RTSchemaConstructor(
                false, false, false, 
                false, false, false, 
                false, false
            ))
        
        // Shares its flag set (only the seventh true) with allAppIds, appSelection, appUIDs,
        // deviceRunId, deviceSerial, devices and filter.
        RTdeclareAttribute(
          LogcatSession::counter, 
            "fleet.mercury.common.LogcatSession/counter",
            RTSchemaConstructor(
                false, false, false, 
                false, false, false, 
                true, false
            ))
        
        RTdeclareAttribute(
          LogcatSession::deviceInfo, 
            "fleet.mercury.common.LogcatSession/deviceInfo",
            RTSchemaConstructor(
                false, false, false, 
                false, false, false, 
                false, false
            ))
        
        RTdeclareAttribute(
          LogcatSession::deviceRunId, 
            "fleet.mercury.common.LogcatSession/deviceRunId",
            RTSchemaConstructor(
                false, false, false, 
                false, false, false, 
                true, false
            ))
        
        RTdeclareAttribute(
          LogcatSession::deviceSerial, 
            "fleet.mercury.common.LogcatSession/deviceSerial",
            RTSchemaConstructor(
                false, false, false, 
                false, false, false, 
                true, false
            ))
        
        RTdeclareAttribute(
          LogcatSession::devices, 
            "fleet.mercury.common.LogcatSession/devices",
            RTSchemaConstructor(
                false, false, false, 
                false, false, false, 
                true, false
            ))
        
        RTdeclareAttribute(
          LogcatSession::filter, 
            "fleet.mercury.common.LogcatSession/filter",
            RTSchemaConstructor(
                false, false, false, 
                false, false, false, 
                true, false
            ))
        
        // Matches appRunNodeEntity's flags: the second is set but the seventh is not.
        RTdeclareAttribute(
          LogcatSession::logcatOutputEntity, 
            "fleet.mercury.common.LogcatSession/logcatOutputEntity",
            RTSchemaConstructor(
                false, true, false, 
                false, false, false, 
                false, false
            ))
        
        // Only declaration that sets both the second and the seventh flag.
        RTdeclareAttribute(
          LogcatSession::sharedProjectRootEntity, 
            "fleet.mercury.common.LogcatSession/sharedProjectRootEntity",
            RTSchemaConstructor(
                false, true, false, 
                false, false, false, 
                true, false
            ))
        
        // Every attribute is looked up again now that all are declared, and !! throws a
        // NullPointerException if any one is still missing, which stops registration. Arguments
        // are positional, with uid first and the rest in alphabetical order, so reordering them
        // would pass attributes into different constructor parameters.
        return LogcatSessionGeneratedSchema(
          RTfindAttribute(DurableEntity::uid)!!,
              RTfindAttribute(LogcatSession::allAppIds)!!,
              RTfindAttribute(LogcatSession::appRunNodeDeviceId)!!,
              RTfindAttribute(LogcatSession::appRunNodeEntity)!!,
              RTfindAttribute(LogcatSession::appSelection)!!,
              RTfindAttribute(LogcatSession::appUIDs)!!,
              RTfindAttribute(LogcatSession::clearedMessages)!!,
              RTfindAttribute(LogcatSession::counter)!!,
              RTfindAttribute(LogcatSession::deviceInfo)!!,
              RTfindAttribute(LogcatSession::deviceRunId)!!,
              RTfindAttribute(LogcatSession::deviceSerial)!!,
              RTfindAttribute(LogcatSession::devices)!!,
              RTfindAttribute(LogcatSession::filter)!!,
              RTfindAttribute(LogcatSession::logcatOutputEntity)!!,
              RTfindAttribute(LogcatSession::sharedProjectRootEntity)!!
        )
    }
}
