package fleet.mercury.common

import com.jetbrains.rhizomedb.Ident
import fleet.common.topology.ServiceEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.Kernel
import fleet.kernel.change
import fleet.kernel.shared
import fleet.rpc.RemoteApi
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass
import kotlin.reflect.full.findAnnotation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/** Runs [block] as the host runs the module: inside a kernel built from the module's start. */
fun withModule(block: suspend CoroutineScope.(Kernel) -> Unit) = runBlocking {
  val kernel = Kernel(mercuryCommonRegistrars)
  withContext(kernel) { block(kernel) }
}

/** Serves [backend] through a new provider and creates the [service] entity that stands for its API. */
suspend fun <S : ServiceEntity<*>> serve(service: KClass<S>, backend: RemoteApi<*>): S = change {
  shared {
    val apiName = service.findAnnotation<Ident>()!!.ident
    val provider = new(ServiceProviderEntity::class) { implementations = mapOf(apiName to backend) }
    new(service) {
      api = apiName
      this.provider = provider
    }
  }
}

/** A backend of [api] that records each call (name and arguments) and answers with [answer] of the method's name. */
class RecordingBackend<A : Any>(api: KClass<A>, answer: (String) -> Any?) {
  val calls = mutableListOf<Pair<String, List<Any?>>>()

  @Suppress("UNCHECKED_CAST")
  val backend: A = Proxy.newProxyInstance(api.java.classLoader, arrayOf(api.java)) { _, method, args ->
    val arguments = args.orEmpty().filter { it !is Continuation<*> }
    calls += method.name to arguments
    answer(method.name)
  } as A
}
