/*
 * Client-side MercuryAndroidService whose methods each pass their name and arguments to
 * invocationHandler, then cast the untyped result back to the declared return type.
 */
package fleet.mercury.common

import fleet.api.ProjectRootId
import kotlinx.coroutines.flow.Flow

class MercuryAndroidServiceClientStub(val invocationHandler: suspend (methodName: String, args: Array<Any?>) -> Any?) : MercuryAndroidService {
  override suspend fun getSupportedAndroidGradlePluginVersion(): String {
    return invocationHandler("getSupportedAndroidGradlePluginVersion", arrayOf()) as String
  }

  override suspend fun observeApplicationIds(projectRootId: ProjectRootId): Flow<List<String>> {
    return invocationHandler("observeApplicationIds", arrayOf(projectRootId)) as Flow<List<String>>
  }
}
