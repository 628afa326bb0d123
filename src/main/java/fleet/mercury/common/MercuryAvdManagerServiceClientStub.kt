/*
 * Client-side implementation of the AVD manager service that sends every API call through the
 * injected invocationHandler. Each method passes its own name as a string, along with its
 * arguments in an array, then casts the untyped result back to the declared return type. The
 * handler is the only state, and no method depends on another, so calls can come in any order.
 */
package fleet.mercury.common

import fleet.api.ProjectRootId
import fleet.mercury.protocol.AndroidDeviceInfo
import fleet.mercury.protocol.avdmanager.AvdDefinition
import fleet.mercury.protocol.avdmanager.AvdProperties
import fleet.mercury.protocol.avdmanager.AvdSystemImage
import fleet.mercury.protocol.avdmanager.DownloadImageResult
import fleet.mercury.protocol.avdmanager.SystemImageResult

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow

/**
 * The generic casts below are unchecked: at runtime only the raw type, such as Deferred or Flow,
 * is checked, and never the element type.
 */
@Suppress("KotlinRedundantDiagnosticSuppress", "UNCHECKED_CAST")
class MercuryAvdManagerServiceClientStub(val invocationHandler: suspend (String, Array<Any?>) -> Any?) : MercuryAvdManagerService {

  override suspend fun acceptAllLicenses(licenseSet: Set<String>) {
    // The handler must return Unit here, because any other value, including null, makes the cast
    // throw.
    return invocationHandler("acceptAllLicenses", arrayOf(licenseSet)) as kotlin.Unit
  }

  override suspend fun createAvd(definition: AvdDefinition, systemImage: AvdSystemImage, properties: AvdProperties, projectRootId: ProjectRootId): Deferred<Boolean> {
    // A Deferred of the wrong element type gets past this cast and only fails when its awaited
    // value is used as a Boolean.
    return invocationHandler("createAvd", arrayOf(definition, systemImage, properties, projectRootId)) as Deferred<Boolean>
  }

  override suspend fun getAvailableAvdDefinitions(): List<AvdDefinition> {
    // The empty array marks a call that takes no arguments; the method name alone tells the
    // handler which call it is.
    return invocationHandler("getAvailableAvdDefinitions", arrayOf()) as List<AvdDefinition>
  }

  override suspend fun getDefaultUserProperties(definition: AvdDefinition, systemImage: AvdSystemImage): AvdProperties {
    return invocationHandler("getDefaultUserProperties", arrayOf(definition, systemImage)) as AvdProperties
  }

  override suspend fun getSystemImagesFor(definition: AvdDefinition, forceRefresh: Boolean, projectRootId: ProjectRootId): Flow<SystemImageResult> {
    // The Flow is returned without being collected, so any element type mismatch shows up only
    // during collection.
    return invocationHandler("getSystemImagesFor", arrayOf(definition, forceRefresh, projectRootId)) as Flow<SystemImageResult>
  }

  override suspend fun startAvd(projectId: ProjectRootId, androidDeviceInfo: AndroidDeviceInfo): Boolean {
    // Casting to the non-null Boolean throws if the handler yields null.
    return invocationHandler("startAvd", arrayOf(projectId, androidDeviceInfo)) as Boolean
  }

  override suspend fun stopAvd(projectId: ProjectRootId, androidDeviceInfo: AndroidDeviceInfo): Boolean {
    return invocationHandler("stopAvd", arrayOf(projectId, androidDeviceInfo)) as Boolean
  }

  override suspend fun tryDownloadImage(systemImage: AvdSystemImage, projectRootId: ProjectRootId): Deferred<DownloadImageResult> {
    return invocationHandler("tryDownloadImage", arrayOf(systemImage, projectRootId)) as Deferred<DownloadImageResult>
  }

}
