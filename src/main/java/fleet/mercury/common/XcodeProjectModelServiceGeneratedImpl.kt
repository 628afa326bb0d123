/*
 * Backs an Xcode project model service with a rhizomedb entity whose four properties are read and
 * written through RTget and RTset, using attribute handles kept in entitySchema; the registrar
 * builds that schema and returns it. No property value is held in a field of this object, so each
 * read reflects the database. Every service method works the same way: it resolves the remote API
 * described by XcodeProjectModelApiRemoteApiDescriptorImpl against the caller's kernel, forwards
 * its arguments unchanged and returns what that API returns. Streams such as Flow and
 * ReceiveChannel are handed back as they are, so consuming them is left to the caller.
 */
package fleet.mercury.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset

import fleet.api.Location
import fleet.api.ProjectRootId
import fleet.api.ProtocolPath
import fleet.common.topology.ServiceEntity2
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.Kernel
import fleet.kernel.kernel
import fleet.mercury.protocol.MercuryXcodeProjectState
import fleet.mercury.protocol.RequestorId
import fleet.mercury.protocol.SelectXcodeDevelopmentTeamRequest
import fleet.mercury.protocol.XcodeProjectModelApiRemoteApiDescriptorImpl
import fleet.mercury.protocol.XcodeTargetCandidates
import fleet.plugins.teamcity.protocol.TeamCityAttributes
import fleet.protocol.run.RunTask
import fleet.protocol.run.TaskType
import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.util.UID

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow

/**
 * eid identifies the entity, and initialized is passed on to BaseEntity. Every accessor below
 * depends on entitySchema holding the uid, api, provider and sourceOfTruth attributes, which the
 * registrar looks up from DurableEntity and ServiceEntity.
 */
internal class XcodeProjectModelServiceGeneratedImpl(
  eid: Int,
  initialized: Boolean,
  val entitySchema: XcodeProjectModelServiceGeneratedSchema,
) : BaseEntity(eid, XcodeProjectModelService::class, initialized), XcodeProjectModelService {

  /**
   * The cast to a non-null type makes a read of an attribute with no value throw instead of
   * returning null, so uid, api and provider must be set before they are read.
   */
  override var uid: UID
    get() = this.RTget(entitySchema.uidAttr) as UID
    set(value) = this.RTset(entitySchema.uidAttr, value)

  /**
   * The registrar links api to the attribute already declared for ServiceEntity.api, so writing it
   * here changes the same attribute that ServiceEntity code reads.
   */
  override var api: String
    get() = this.RTget(entitySchema.apiAttr) as kotlin.String
    set(value) = this.RTset(entitySchema.apiAttr, value)

  /**
   * provider holds an entity reference under the ServiceEntity.provider attribute, and it shares
   * the non-null read rule stated for uid.
   */
  override var provider: ServiceProviderEntity
    get() = this.RTget(entitySchema.providerAttr) as ServiceProviderEntity
    set(value) = this.RTset(entitySchema.providerAttr, value)

  /**
   * sourceOfTruth is the only nullable property. Its nullable cast lets an absent value come
   * back as null, and assigning null is passed straight to RTset.
   */
  override var sourceOfTruth: ServiceEntity2?
    get() = this.RTget(entitySchema.sourceOfTruthAttr) as ServiceEntity2?
    set(value) = this.RTset(entitySchema.sourceOfTruthAttr, value)

  /**
   * Both arguments go to the remote API in the same order. Any failure of resolution or of the
   * remote call reaches the caller unchanged.
   */
  override suspend fun findTargetCandidates(projectRootId: ProjectRootId,
                                            file: ProtocolPath): XcodeTargetCandidates {
    // Resolution runs on every call and nothing is cached on the entity, so each call resolves
    // against the current kernel state.
    // The kernel is taken from the calling coroutine's context rather than stored on the entity,
    // so the same entity resolves against whichever kernel the caller runs under.
    return resolve(coroutineContext.kernel, XcodeProjectModelApiRemoteApiDescriptorImpl).findTargetCandidates(projectRootId,
                                                                                                                             file)
  }

  /**
   * A null projectRoot is forwarded as null. A null Location comes only from the remote API,
   * because this method adds no fallback.
   */
  override suspend fun findTestLocation(projectRoot: ProjectRootId?,
                                        attributes: TeamCityAttributes): Location? {
    return resolve(coroutineContext.kernel,
                                                      XcodeProjectModelApiRemoteApiDescriptorImpl).findTestLocation(projectRoot,
                                                                                                                    attributes)
  }

  /**
   * The whole map of test UIDs to TeamCity attributes is passed in one call. How UIDs are grouped
   * under RunTask keys in the result is decided entirely by the remote side.
   */
  override suspend fun findTestRunTasks(projectRoot: ProjectRootId?,
                                        parentRunTask: RunTask,
                                        testsWithAttributes: Map<UID, TeamCityAttributes>): Map<RunTask, Set<UID>> {
    return resolve(coroutineContext.kernel, XcodeProjectModelApiRemoteApiDescriptorImpl).findTestRunTasks(
      projectRoot,
      parentRunTask,
      testsWithAttributes
    )
  }

  /**
   * The suspending call covers only resolution and obtaining the Flow. The null elements it may
   * carry come from the remote side, and they arrive only when the caller collects the flow.
   */
  override suspend fun getSelectXcodeDevelopmentTeamRequestFlow(projectRootId: ProjectRootId,
                                                                requestor: RequestorId): Flow<SelectXcodeDevelopmentTeamRequest?> {
    return resolve(coroutineContext.kernel, XcodeProjectModelApiRemoteApiDescriptorImpl).getSelectXcodeDevelopmentTeamRequestFlow(projectRootId, requestor)
  }

  /**
   * The result is a ReceiveChannel of Boolean, not a single value. This method only passes the
   * channel on, so the caller must receive from it, or cancel it, to finish with it.
   */
  override suspend fun isValidXcodeBuildConfigurationName(projectRootId: ProjectRootId,
                                                          projectName: kotlin.String,
                                                          targetName: kotlin.String,
                                                          configurationName: kotlin.String): ReceiveChannel<kotlin.Boolean> {
    return resolve(coroutineContext.kernel, XcodeProjectModelApiRemoteApiDescriptorImpl).isValidXcodeBuildConfigurationName(
      projectRootId,
      projectName,
      targetName,
      configurationName
    )
  }

  /**
   * This check also returns a channel, with the same consumption duty as
   * isValidXcodeBuildConfigurationName, and takes only the project name.
   */
  override suspend fun isValidXcodeProjectName(projectRootId: ProjectRootId,
                                               projectName: kotlin.String): ReceiveChannel<kotlin.Boolean> {
    return resolve(coroutineContext.kernel, XcodeProjectModelApiRemoteApiDescriptorImpl).isValidXcodeProjectName(
      projectRootId,
      projectName
    )
  }

  /**
   * The TaskType is forwarded with the names, so the same target name can be judged differently
   * for different task types.
   */
  override suspend fun isValidXcodeTargetName(projectRootId: ProjectRootId,
                                              projectName: kotlin.String,
                                              targetName: kotlin.String,
                                              type: TaskType): ReceiveChannel<kotlin.Boolean> {
    return resolve(coroutineContext.kernel, XcodeProjectModelApiRemoteApiDescriptorImpl).isValidXcodeTargetName(
      projectRootId,
      projectName,
      targetName,
      type
    )
  }

  /**
   * A null methodName is forwarded as null, which makes the check address the suite rather than a
   * single method.
   */
  override suspend fun isValidXcodeTest(projectRootId: ProjectRootId,
                                        projectName: kotlin.String,
                                        targetName: kotlin.String,
                                        suiteName: kotlin.String,
                                        methodName: kotlin.String?): ReceiveChannel<kotlin.Boolean> {
    return resolve(coroutineContext.kernel, XcodeProjectModelApiRemoteApiDescriptorImpl).isValidXcodeTest(
      projectRootId,
      projectName,
      targetName,
      suiteName,
      methodName
    )
  }

  /**
   * The Boolean result is the remote API's answer. No local state changes here, whatever it
   * returns.
   */
  override suspend fun selectXcodeDevelopmentTeam(projectRootId: ProjectRootId,
                                                  requestor: RequestorId,
                                                  task: RunTask): Boolean {
    return resolve(coroutineContext.kernel, XcodeProjectModelApiRemoteApiDescriptorImpl).selectXcodeDevelopmentTeam(projectRootId,
                                                                                                                                    requestor,
                                                                                                                                    task)
  }

  /**
   * The bundle identifier is sent together with the RunTask it applies to. The Boolean that comes
   * back is taken directly from the remote call.
   */
  override suspend fun setBundleIdentifier(projectRootId: ProjectRootId,
                                           task: RunTask,
                                           bundleId: kotlin.String): Boolean {
    return resolve(coroutineContext.kernel, XcodeProjectModelApiRemoteApiDescriptorImpl).setBundleIdentifier(projectRootId,
                                                                                                                            task,
                                                                                                                            bundleId)
  }

  /**
   * Although the return type is Unit, the method still returns the remote call, so it suspends
   * until the remote side finishes waiting.
   */
  override suspend fun waitForSymbolsToLoadInTests(projectRootId: ProjectRootId,
                                                   waitForTests: kotlin.Boolean) {
    return resolve(coroutineContext.kernel, XcodeProjectModelApiRemoteApiDescriptorImpl).waitForSymbolsToLoadInTests(
      projectRootId,
      waitForTests
    )
  }

  /**
   * The list of configuration names is returned as received from the remote API, with no sorting
   * or filtering here.
   */
  override suspend fun xcodeBuildConfigurations(projectRootId: ProjectRootId,
                                                projectName: kotlin.String,
                                                targetName: kotlin.String): List<kotlin.String> {
    return resolve(coroutineContext.kernel, XcodeProjectModelApiRemoteApiDescriptorImpl).xcodeBuildConfigurations(projectRootId,
                                                                                                                                  projectName,
                                                                                                                                  targetName)
  }

  /**
   * Only the project root is needed, so the names listed are scoped to that root by the remote
   * side.
   */
  override suspend fun xcodeProjectNames(projectRootId: ProjectRootId): List<kotlin.String> {
    return resolve(coroutineContext.kernel, XcodeProjectModelApiRemoteApiDescriptorImpl).xcodeProjectNames(projectRootId)
  }

  /**
   * The project state is delivered as a Flow that may emit null. Each caller gets the flow that
   * the remote API returns for that call.
   */
  override suspend fun xcodeProjectState(projectRootId: ProjectRootId): Flow<MercuryXcodeProjectState?> {
    return resolve(coroutineContext.kernel, XcodeProjectModelApiRemoteApiDescriptorImpl).xcodeProjectState(projectRootId)
  }

  /**
   * The TaskType filters which targets are listed, and it is forwarded unchanged along with the
   * project name.
   */
  override suspend fun xcodeTargetNames(projectRootId: ProjectRootId,
                                        projectName: kotlin.String,
                                        type: TaskType): List<kotlin.String> {
    return resolve(coroutineContext.kernel, XcodeProjectModelApiRemoteApiDescriptorImpl).xcodeTargetNames(projectRootId,
                                                                                                                         projectName,
                                                                                                                         type)
  }

  /**
   * A null suiteName is passed through to the remote API, which decides how the list of tests is
   * scoped without a suite.
   */
  override suspend fun xcodeTests(projectRootId: ProjectRootId,
                                  projectName: kotlin.String,
                                  targetName: kotlin.String,
                                  suiteName: kotlin.String?): List<kotlin.String> {
    return resolve(coroutineContext.kernel, XcodeProjectModelApiRemoteApiDescriptorImpl).xcodeTests(projectRootId,
                                                                                                                   projectName,
                                                                                                                   targetName,
                                                                                                                   suiteName)
  }

  /**
   * This override only delegates to super.resolve, yet every service method above goes through it.
   * The type bound lets the descriptor fix the returned API type, so each call site receives the
   * typed API for XcodeProjectModelApiRemoteApiDescriptorImpl without a cast.
   */
  override fun <T : RemoteApi<*>> resolve(kernel: Kernel,
                       remoteApiDescriptor: RemoteApiDescriptor<T>): T = super.resolve(kernel,
                                                                                                                             remoteApiDescriptor)
}
