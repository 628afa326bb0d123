package fleet.mercury.common

import fleet.mercury.protocol.MercuryRunDestinationApi
import fleet.plugins.runDestination.protocol.InstallDestinationsStatus
import fleet.plugins.runDestination.protocol.RunDestination
import fleet.plugins.runDestination.protocol.RunDestinationContext

import kotlinx.coroutines.flow.Flow

/**
 * Forwards every method to invocationHandler as a method name plus an argument array. Each method
 * name must match a name that the receiving side dispatches on.
 */
public class MercuryRunDestinationServiceClientStub internal constructor(public val invocationHandler: suspend (methodName: String, args: Array<Any?>) -> Any?) : MercuryRunDestinationService {
  /**
   * Generic casts are unchecked because of type erasure. A Flow with a different element type
   * fails only when a value is read, not here.
   */
  public override suspend fun getDestinations(source: RunDestinationContext, context: MercuryRunDestinationApi.Context): Flow<List<RunDestination>> = invocationHandler("getDestinations", arrayOf(source, context)) as Flow<List<fleet.plugins.runDestination.protocol.RunDestination>>

  public override suspend fun installDestinations(source: RunDestinationContext, context: MercuryRunDestinationApi.Context): InstallDestinationsStatus = invocationHandler("installDestinations", arrayOf(source, context)) as fleet.plugins.runDestination.protocol.InstallDestinationsStatus
}
