// Stand-in for the host's service topology: service entities stand for backend APIs, and a
// provider entity serves the implementations of those APIs by API name.
package fleet.common.topology

import fleet.kernel.ResolvableApiEntity
import fleet.kernel.SharedEntity
import fleet.rpc.RemoteApi

interface ServiceEntity<A : RemoteApi<*>> : SharedEntity, ResolvableApiEntity {
  var api: String
    get() = throw UnsupportedOperationException("${this::class.simpleName} is not an entity view")
    set(value) = throw UnsupportedOperationException("${this::class.simpleName} is not an entity view")
  var provider: ServiceProviderEntity
    get() = throw UnsupportedOperationException("${this::class.simpleName} is not an entity view")
    set(value) = throw UnsupportedOperationException("${this::class.simpleName} is not an entity view")
  var sourceOfTruth: ServiceEntity2?
    get() = throw UnsupportedOperationException("${this::class.simpleName} is not an entity view")
    set(value) = throw UnsupportedOperationException("${this::class.simpleName} is not an entity view")
}

/** A service entity on another host that holds the truth for this one. */
interface ServiceEntity2 : SharedEntity

/** Serves API implementations, keyed by the API's qualified name. */
interface ServiceProviderEntity : SharedEntity {
  var implementations: Map<String, RemoteApi<*>>
}

fun ServiceProviderEntity.implementation(apiFqn: String): RemoteApi<*> =
  implementations[apiFqn] ?: error("no implementation of $apiFqn is served")
