/*
 * Tests the run service through an in-process RPC client, and the withRequestorId helper. The
 * first test records backend calls and answers from a lambda that reads the recorded arguments, so
 * it checks which channel arrives at which argument position.
 */
package fleet.mercury.common

import fleet.api.ProcessCommand
import fleet.api.ProjectRootId
import fleet.api.RpcResult
import fleet.api.SpawnedProcess
import fleet.dock.api.DockIdentity
import fleet.mercury.protocol.MercuryRunApi
import fleet.mercury.protocol.RequestorId
import fleet.mercury.protocol.RunTaskEnvironmentStatus
import fleet.protocol.run.RunTask
import fleet.rpc.core.Blob
import fleet.rpc.inProcessClient
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.withContext

class RunTest {
  @Test
  fun `runConfiguration hands its channels to the backend, which reads stdin and writes stdout`() = withModule {
    // lateinit lets the answer lambda read recording.calls, which exists only once the
    // RecordingBackend is built.
    lateinit var recording: RecordingBackend<MercuryRunApi>
    recording = RecordingBackend(MercuryRunApi::class) {
      @Suppress("UNCHECKED_CAST")
      val args = recording.calls.last().second
      // Position 4 is stdin and position 6 is stdout, as in the runConfiguration call below. For
      // example, stdin bytes 1, 2, 3 come back on stdout as 3, 2, 1.
      val input = (args[4] as ReceiveChannel<Blob>).tryReceive().getOrThrow()
      (args[6] as SendChannel<Blob>).trySend(Blob(input.bytes.reversedArray())).getOrThrow()
      CompletableDeferred(RpcResult.Ok(SpawnedProcess(42)))
    }
    val client = inProcessClient(MercuryRunServiceRemoteApiDescriptorImpl, serve(MercuryRunService::class, recording.backend))
    // Capacity 1 lets trySend succeed before the backend reads.
    val stdin = Channel<Blob>(1).apply { trySend(Blob(byteArrayOf(1, 2, 3))) }
    val stdout = Channel<Blob>(1)
    val result = client.runConfiguration(RequestorId("u", "h"), ProjectRootId("p"), RunTaskEnvironmentStatus.Compatible(RunTask("app")),
                                         null, stdin, Channel<ProcessCommand>(), stdout, Channel())
    assertEquals(RpcResult.Ok(SpawnedProcess(42)), result.await())
    assertEquals(Blob(byteArrayOf(3, 2, 1)), stdout.tryReceive().getOrThrow())
  }

  @Test
  fun `withRequestorId passes the context's user and host to its block, and fails without a DockIdentity`() = withModule {
    val answer = withContext(DockIdentity("user", "host")) { withRequestorId { it to 7 } }
    assertEquals(RequestorId("user", "host") to 7, answer)
    // With no DockIdentity in the coroutine context, the helper throws NullPointerException.
    assertFailsWith<NullPointerException> { withRequestorId { it } }
  }
}
