/*
 * Forwards afterRunFinished to an injected handler as its method name plus an argument array.
 */
package fleet.mercury.common.kdoctor

class KdoctorServiceClientStub(
  val invocationHandler: suspend (String, Array<Any?>) -> Any?,
) : KdoctorService {

  override suspend fun afterRunFinished(canceled: Boolean) {
    invocationHandler("afterRunFinished", arrayOf<Any?>(canceled))
  }
}
