/*
 * For each service entity of the module, checks that every suspend method of its API reaches the
 * backend serving it with the same arguments and returns that backend's answer unchanged. Each
 * entity is served by a RecordingBackend through serve. When a descriptor is paired with the
 * entity, calls go through the descriptor's client stub and descriptor.call; otherwise they go
 * straight to the entity. sample makes the arguments and answers from the declared types, and the
 * descriptor's signatures and its refusal of an unknown method are checked too.
 */
package fleet.mercury.common

import fleet.common.topology.ServiceEntity
import fleet.mercury.common.compose.ComposePreviewListeningService
import fleet.mercury.common.compose.ComposePreviewListeningServiceRemoteApiDescriptorImpl
import fleet.mercury.common.compose.PreviewBackendService
import fleet.mercury.common.compose.PreviewBackendServiceRemoteApiDescriptorImpl
import fleet.mercury.common.compose.resources.ComposeResourcesService
import fleet.mercury.common.compose.resources.ComposeResourcesServiceRemoteApiDescriptorImpl
import fleet.mercury.common.kdoctor.KdoctorService
import fleet.mercury.common.kdoctor.KdoctorServiceRemoteApiDescriptorImpl
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.core.RpcFlow
import kotlin.reflect.KClass
import kotlin.reflect.KParameter
import kotlin.reflect.KType
import kotlin.reflect.full.callSuspend
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberFunctions
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.full.starProjectedType
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertSame
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ServicesTest {
  /**
   * Each service entity type is paired with the descriptor that makes its client stub. A null, as
   * for XcodeProjectModelService, means the entity is called directly and no signatures are
   * checked.
   */
  private val services: List<Pair<KClass<out ServiceEntity<*>>, RemoteApiDescriptor<*>?>> = listOf(
    AndroidProjectModelService::class to AndroidProjectModelServiceRemoteApiDescriptorImpl,
    FleetSwiftService::class to FleetSwiftServiceRemoteApiDescriptorImpl,
    MercuryAndroidDevicesService::class to MercuryAndroidDevicesServiceRemoteApiDescriptorImpl,
    MercuryAndroidPreviewService::class to MercuryAndroidPreviewServiceRemoteApiDescriptorImpl,
    MercuryAndroidService::class to MercuryAndroidServiceRemoteApiDescriptorImpl,
    MercuryAvdManagerService::class to MercuryAvdManagerServiceRemoteApiDescriptorImpl,
    MercuryBuildService::class to MercuryBuildServiceRemoteApiDescriptorImpl,
    MercuryLogcatService::class to MercuryLogcatServiceRemoteApiDescriptorImpl,
    MercuryRunDestinationService::class to MercuryRunDestinationServiceRemoteApiDescriptorImpl,
    MercuryRunService::class to MercuryRunServiceRemoteApiDescriptorImpl,
    MercuryXcodeManipulatorService::class to MercuryXcodeManipulatorServiceRemoteApiDescriptorImpl,
    MercuryXcodeSimulatorsService::class to MercuryXcodeSimulatorsServiceRemoteApiDescriptorImpl,
    XcodeProjectLoadingService::class to XcodeProjectLoadingServiceRemoteApiDescriptorImpl,
    XcodeProjectModelService::class to null,
    ComposePreviewListeningService::class to ComposePreviewListeningServiceRemoteApiDescriptorImpl,
    PreviewBackendService::class to PreviewBackendServiceRemoteApiDescriptorImpl,
    ComposeResourcesService::class to ComposeResourcesServiceRemoteApiDescriptorImpl,
    KdoctorService::class to KdoctorServiceRemoteApiDescriptorImpl,
  )

  @Test
  fun `every method of every service reaches its backend and answers`() = withModule {
    for ((serviceType, descriptor) in services) {
      // The API is the one supertype that is a RemoteApi but not a ServiceEntity; single fails if
      // there is none or more than one.
      @Suppress("UNCHECKED_CAST")
      val api = serviceType.supertypes.map { it.classifier as KClass<*> }
        .single { it.isSubclassOf(RemoteApi::class) && !it.isSubclassOf(ServiceEntity::class) } as KClass<Any>
      // Filled with each method's answer just before it is called, so the backend answers by
      // method name.
      val answers = HashMap<String, Any?>()
      val recording = RecordingBackend(api) { answers[it] }
      val service = serve(serviceType, recording.backend as RemoteApi<*>)
      var sent: Pair<String, Array<Any?>>? = null
      // The stub records the name and arguments it is about to send, then dispatches them to the
      // served entity through descriptor.call.
      @Suppress("UNCHECKED_CAST")
      val caller = (descriptor as RemoteApiDescriptor<ServiceEntity<*>>?)?.clientStub { name, args ->
        sent = name to args
        descriptor.call(service, name, args)
      } ?: service
      // Only suspend members are exercised, so members such as equals or toString are skipped.
      for (method in api.memberFunctions.filter { it.isSuspend }) {
        val where = "${serviceType.simpleName}.${method.name}"
        // Only value parameters, so the instance receiver is left out.
        val args = method.parameters.filter { it.kind == KParameter.Kind.VALUE }.map { sample(it.type) }
        answers[method.name] = sample(method.returnType)
        recording.calls.clear()
        // The entity type must declare exactly one member with the method's name, so an overloaded
        // name would fail here.
        val result = serviceType.memberFunctions.single { it.name == method.name }.callSuspend(caller, *args.toTypedArray())
        // The backend must see exactly this one call, since calls was cleared before.
        // RecordingBackend drops the continuation, so only the sampled arguments are compared.
        assertEquals(listOf(method.name to args), recording.calls, where)
        // The very object the backend returned must come back, not an equal copy.
        assertSame(answers[method.name], result, where)
        if (descriptor != null) {
          assertEquals(method.name, sent!!.first, where)
          val signature = descriptor.getSignature(method.name)
          assertEquals(method.name, signature.name, where)
          assertEquals(sent!!.second.size, signature.params.size, where)
        }
      }
      if (descriptor != null) {
        // Both getSignature and call must refuse an unknown method name with this same message.
        val unknown = "${descriptor.apiFqn} does not have method nope"
        assertEquals(unknown, assertFailsWith<IllegalStateException> { descriptor.getSignature("nope") }.message)
        @Suppress("UNCHECKED_CAST")
        val failure = assertFailsWith<IllegalStateException> { (descriptor as RemoteApiDescriptor<ServiceEntity<*>>).call(service, "nope", arrayOf()) }
        assertEquals(unknown, failure.message)
      }
    }
  }

  /**
   * Shared by every sample call, so successive values differ: with counter at 4, a String then an
   * Int come out as "s5" and 6.
   */
  private var counter = 0

  /** A value of [type], different from the last one made. */
  private fun sample(type: KType): Any? {
    // A classifier that is not a class, such as a type parameter, gets a fresh string.
    val klass = type.classifier as? KClass<*> ?: return "s${++counter}"
    // Samples the first type argument only when called; a missing or star-projected argument gives
    // null.
    val element = { type.arguments.firstOrNull()?.type?.let(::sample) }
    return when {
      klass == String::class -> "s${++counter}"
      klass == Int::class -> ++counter
      klass == Long::class -> (++counter).toLong()
      klass == Boolean::class -> true
      klass == Unit::class -> Unit
      klass == List::class -> listOf(element())
      klass == Set::class -> setOf(element())
      // The key comes from the first type argument and the value from the second; a star-projected
      // value type fails on !!.
      klass == Map::class -> mapOf(element() to sample(type.arguments[1].type!!))
      klass == Pair::class -> element() to sample(type.arguments[1].type!!)
      klass == Flow::class -> flowOf(element())
      klass == RpcFlow::class -> RpcFlow(flowOf(element()))
      klass == Deferred::class -> CompletableDeferred(element())
      klass == ReceiveChannel::class || klass == SendChannel::class -> Channel<Any?>()
      klass.java.isEnum -> klass.java.enumConstants.first()
      klass.objectInstance != null -> klass.objectInstance
      // A sealed type is sampled as its first subclass.
      klass.isSealed -> sample(klass.sealedSubclasses.first().starProjectedType)
      else -> klass.primaryConstructor!!.let { ctor -> ctor.call(*ctor.parameters.map { sample(it.type) }.toTypedArray()) }
    }
  }
}
