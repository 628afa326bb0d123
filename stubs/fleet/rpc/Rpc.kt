// Stand-in for the host's RPC framework: the declarations that the module's services,
// descriptors and client stubs build on, and an in-process transport.
package fleet.rpc

import kotlinx.serialization.KSerializer

/** Marks an interface whose calls may cross the RPC boundary. */
@Target(AnnotationTarget.CLASS)
annotation class Rpc

/** An API that can be called remotely; M is the API itself. */
interface RemoteApi<M>

class ParameterDescriptor(val name: String, val kind: RemoteKind)

class RpcSignature(val name: String, val params: Array<ParameterDescriptor>, val returnDescriptor: RemoteKind)

/** How a parameter or a result travels: as plain data, or as a stream, deferred value or channel of data. */
sealed class RemoteKind {
  class Data(val serializer: KSerializer<*>) : RemoteKind()
  class Flow(val valueKind: RemoteKind, val deferredFlow: Boolean) : RemoteKind()
  class Deferred(val valueKind: RemoteKind, val deferredDeferred: Boolean) : RemoteKind()
  class ReceiveChannel(val valueKind: RemoteKind, val deferredChannel: Boolean) : RemoteKind()
  class SendChannel(val valueKind: RemoteKind, val deferredChannel: Boolean) : RemoteKind()
}

/** What the RPC code generator emits for an API: its signatures, a dispatcher and a client stub factory. */
interface RemoteApiDescriptor<out T : RemoteApi<*>> {
  val apiFqn: String
  fun getSignature(methodName: String): RpcSignature
  suspend fun call(impl: @UnsafeVariance T, methodName: String, args: Array<Any?>): Any?
  fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): T
}

/**
 * The in-process transport: every call on the returned stub is dispatched by name through the
 * descriptor's `call` on [impl].
 */
fun <T : RemoteApi<*>> inProcessClient(descriptor: RemoteApiDescriptor<T>, impl: T): T =
  descriptor.clientStub { name, args -> descriptor.call(impl, name, args) }
