// Stand-in for the descriptors that the host's RPC code generator emits for the protocol module's
// APIs: one reflective implementation, so each descriptor object is one line.
package fleet.mercury.protocol

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KType
import kotlin.reflect.full.callSuspend
import kotlin.reflect.full.memberFunctions
import kotlinx.serialization.serializer

open class ReflectiveRemoteApiDescriptor<T : RemoteApi<*>>(private val api: KClass<T>) : RemoteApiDescriptor<T> {
  override val apiFqn: String get() = api.qualifiedName!!

  private fun function(methodName: String): KFunction<*> =
    api.memberFunctions.firstOrNull { it.name == methodName && it.isSuspend } ?: error("$apiFqn does not have method $methodName")

  override fun getSignature(methodName: String): RpcSignature {
    val function = function(methodName)
    val params = function.parameters.filter { it.kind == KParameter.Kind.VALUE }
      .map { ParameterDescriptor(it.name!!, kindOf(it.type)) }
    return RpcSignature(methodName, params.toTypedArray(), kindOf(function.returnType))
  }

  override suspend fun call(impl: T, methodName: String, args: Array<Any?>): Any? =
    try {
      function(methodName).callSuspend(impl, *args)
    }
    catch (e: InvocationTargetException) {
      // reflection wraps what the implementation throws before it suspends; pass on the original
      throw e.cause ?: e
    }

  @Suppress("UNCHECKED_CAST")
  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): T {
    val send = proxy as (String, Array<Any?>, Continuation<Any?>) -> Any?
    return Proxy.newProxyInstance(api.java.classLoader, arrayOf(api.java)) { self, method, args ->
      val arguments = args ?: emptyArray()
      when {
        method.name == "toString" && arguments.isEmpty() -> "client stub of $apiFqn"
        method.name == "hashCode" && arguments.isEmpty() -> System.identityHashCode(self)
        method.name == "equals" && arguments.size == 1 -> self === arguments[0]
        arguments.lastOrNull() is Continuation<*> ->
          send(method.name, arguments.copyOf(arguments.size - 1), arguments.last() as Continuation<Any?>)
        else -> error("$apiFqn.${method.name} is not a remote method")
      }
    } as T
  }

  private fun kindOf(type: KType): RemoteKind {
    val element = type.arguments.firstOrNull()?.type
    return when (type.classifier) {
      kotlinx.coroutines.flow.Flow::class -> RemoteKind.Flow(kindOf(element!!), false)
      kotlinx.coroutines.Deferred::class -> RemoteKind.Deferred(kindOf(element!!), false)
      kotlinx.coroutines.channels.ReceiveChannel::class -> RemoteKind.ReceiveChannel(kindOf(element!!), false)
      kotlinx.coroutines.channels.SendChannel::class -> RemoteKind.SendChannel(kindOf(element!!), false)
      else -> RemoteKind.Data(serializer(type))
    }
  }
}
