// Stand-in for the host's RPC core types: binary blobs and flows sent over RPC.
package fleet.rpc.core

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
class Blob(val bytes: ByteArray) {
  override fun equals(other: Any?): Boolean = other is Blob && bytes.contentEquals(other.bytes)
  override fun hashCode(): Int = bytes.contentHashCode()
}

/** A flow that is sent over RPC as a stream of its values. In process it is carried as it is. */
class RpcFlow<T>(private val flow: Flow<T>) {
  fun toFlow(): Flow<T> = flow

  companion object {
    /** The serializer of a flow of [element]s; in process the flow is never encoded. */
    fun <T> serializer(element: KSerializer<T>): KSerializer<RpcFlow<T>> = object : KSerializer<RpcFlow<T>> {
      override val descriptor: SerialDescriptor = SerialDescriptor("fleet.rpc.core.RpcFlow", element.descriptor)
      override fun serialize(encoder: Encoder, value: RpcFlow<T>) = throw UnsupportedOperationException("an RpcFlow is streamed, not encoded")
      override fun deserialize(decoder: Decoder): RpcFlow<T> = throw UnsupportedOperationException("an RpcFlow is streamed, not decoded")
    }
  }
}
