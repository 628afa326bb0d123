/*
 * Represents the Xcode manipulator service as a database entity whose properties live in
 * attributes and whose operations run on a remote API. Each property getter and setter reads or
 * writes through RTget and RTset, using the attribute ids held by the schema object passed in, so
 * the instance keeps no values in fields of its own. Each operation takes the kernel from the
 * calling coroutine's context and resolves against the remote API descriptor. It then passes the
 * same arguments unchanged and returns that result.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.ProjectRootId
import fleet.api.ProtocolPath
import fleet.common.topology.ServiceEntity2
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.getKernel
import fleet.mercury.protocol.MercuryXcodeManipulationRequest
import fleet.mercury.protocol.MercuryXcodeManipulatorApiRemoteApiDescriptorImpl
import fleet.util.UID
import kotlin.coroutines.coroutineContext

/**
 * eid and initialized go to BaseEntity unchanged, and entitySchema supplies the attribute ids that
 * every accessor below reads and writes.
 */
class MercuryXcodeManipulatorServiceGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: MercuryXcodeManipulatorServiceGeneratedSchema) : BaseEntity(eid, MercuryXcodeManipulatorService::class, initialized), MercuryXcodeManipulatorService {
  /**
   * A missing or wrongly typed stored value makes these non-null casts throw. Of the four
   * properties, only sourceOfTruth is read as nullable.
   */
  override var uid: UID
    get() {
      return RTget(this, entitySchema.uidAttr) as UID
    }
    set(value) {
    RTset(this, entitySchema.uidAttr, value )
  }
  override var api: String
    get() {
      return RTget(this, entitySchema.apiAttr) as String
    }
    set(value) {
    RTset(this, entitySchema.apiAttr, value )
  }
  override var provider: ServiceProviderEntity
    get() {
      return RTget(this, entitySchema.providerAttr) as ServiceProviderEntity
    }
    set(value) {
    RTset(this, entitySchema.providerAttr, value )
  }
  override var sourceOfTruth: ServiceEntity2?
    get() {
      return RTget(this, entitySchema.sourceOfTruthAttr) as ServiceEntity2?
    }
    set(value) {
    RTset(this, entitySchema.sourceOfTruthAttr, value )
  }
  override suspend fun addKotlinBuildStep(
    projectRootId: ProjectRootId,
    targetName: String,
    kotlinProjectRoot: String,
    kotlinModuleName: String
  ) {
    // Resolution happens anew on every call, and nothing from it is kept in this entity.
    resolve(coroutineContext.getKernel(), MercuryXcodeManipulatorApiRemoteApiDescriptorImpl).addKotlinBuildStep(projectRootId, targetName, kotlinProjectRoot, kotlinModuleName)
  }

  override suspend fun addToTarget(
    projectRootId: ProjectRootId,
    sourceFile: ProtocolPath,
    projectName: String,
    targetName: String
  ): Boolean {
    return resolve(coroutineContext.getKernel(), MercuryXcodeManipulatorApiRemoteApiDescriptorImpl).addToTarget(projectRootId, sourceFile, projectName, targetName)
  }

  override suspend fun createGroup(projectRootId: ProjectRootId, directory: ProtocolPath): Boolean {
    return resolve(coroutineContext.getKernel(), MercuryXcodeManipulatorApiRemoteApiDescriptorImpl).createGroup(projectRootId, directory)
  }

  override suspend fun moveFile(
    projectRootId: ProjectRootId,
    sourceFile: ProtocolPath,
    destinationFile: ProtocolPath
  ): Boolean {
    return resolve(coroutineContext.getKernel(), MercuryXcodeManipulatorApiRemoteApiDescriptorImpl).moveFile(projectRootId, sourceFile, destinationFile)
  }

  override suspend fun processMultipleRequests(
    projectRootId: ProjectRootId,
    requests: List<MercuryXcodeManipulationRequest>
  ): Int {
    // The Int comes straight from the resolved API for the whole batch of requests, with no check
    // against requests here.
    return resolve(coroutineContext.getKernel(), MercuryXcodeManipulatorApiRemoteApiDescriptorImpl).processMultipleRequests(projectRootId, requests)
  }

  override suspend fun removeFile(projectRootId: ProjectRootId, sourceFile: ProtocolPath): Boolean {
    return resolve(coroutineContext.getKernel(), MercuryXcodeManipulatorApiRemoteApiDescriptorImpl).removeFile(projectRootId, sourceFile)
  }

}
