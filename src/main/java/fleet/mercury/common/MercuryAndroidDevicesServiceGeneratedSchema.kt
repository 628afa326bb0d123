package fleet.mercury.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

/**
 * @generated
 * @see MercuryAndroidDevicesServiceGeneratedImpl
 */
class MercuryAndroidDevicesServiceGeneratedSchema(
    val uidAttr: Long,
    val apiAttr: Long,
    val providerAttr: Long,
    val sourceOfTruthAttr: Long
): EntityFactory {

    override fun create(eid: Int, initialized: Boolean): Entity =
        MercuryAndroidDevicesServiceGeneratedImpl(eid, initialized, this)

}
