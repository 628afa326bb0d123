/*
 * Caller-side MercuryBuildService: each call is sent to invocationHandler as a method name and an
 * argument array. The reply is cast to GradleTasksByWorkingDirectory, so a null or differently
 * typed reply throws.
 */
package fleet.mercury.common

import fleet.api.FileAddress
import fleet.api.ProjectRootId
import fleet.mercury.protocol.GradleTasksByWorkingDirectory

public class MercuryBuildServiceClientStub(
    public val invocationHandler: suspend (String, Array<Any?>) -> Any?
) : MercuryBuildService {
    override suspend fun findGradleTasksToExecute(projectRootId: ProjectRootId, module: FileAddress): GradleTasksByWorkingDirectory = invocationHandler("findGradleTasksToExecute", arrayOf(projectRootId, module)) as GradleTasksByWorkingDirectory
}
