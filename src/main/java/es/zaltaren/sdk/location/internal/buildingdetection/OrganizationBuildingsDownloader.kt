/*
 * Downloads the models of the account's enabled buildings in one background coroutine. Each
 * callback-based ApiClient call is wrapped in suspendCoroutine with a ContinuationCallback, so the
 * list fetch, each building's info fetch and each model retrieval run one after another in list
 * order. The handler is told once: onSuccess after the last building, or onFailure after the first
 * error that is not a cancellation.
 */
package es.zaltaren.sdk.location.internal.buildingdetection

import android.util.Log
import es.zaltaren.sdk.communication.data.ApiClient
import es.zaltaren.sdk.model.cartography.info.ListedBuilding
import es.zaltaren.sdk.model.location.internal.BuildingModel
import es.zaltaren.sdk.utils.Handler
import es.zaltaren.sdk.utils.common.RequestOptions
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

internal class OrganizationBuildingsDownloader(
    private val repositoryFacade: ApiClient,
    coroutineContext: CoroutineContext = Dispatchers.IO
) : CoroutineScope {
    private val scope = CoroutineScope(coroutineContext)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext


    companion object {
        private val TAG = OrganizationBuildingsDownloader::class.java.simpleName
    }

    /**
     * Returns at once; with no enabled buildings the loop is skipped and onSuccess is called
     * straight after the list fetch.
     */
    fun downloadAll(handler: Handler<Void>) {
        launch {
            try {
                val buildings = suspendCoroutine<List<ListedBuilding>> {
                    repositoryFacade.fetchBuildings(RequestOptions.EMPTY, ContinuationCallback(it))
                }
                val buildingIds = buildings
                    .filter { it.isEnabled }
                    .map { it.identifier }
                Log.d(TAG, "Account buildings: $buildingIds")
                buildingIds.forEach { buildingId ->
                    try {
                        // yield gives way to other coroutines and throws a CancellationException
                        // if the scope was cancelled, so a cancel takes effect between network
                        // calls.
                        yield()
                        val buildingInfo = suspendCoroutine<BuildingModel?> {
                            repositoryFacade.fetchBuildingInfo(
                                buildingId,
                                RequestOptions.EMPTY,
                                ContinuationCallback(it)
                            )
                        }
                        yield()
                        // A null info skips this building without failing the run, and the loop
                        // goes on to the next id.
                        if (buildingInfo != null) {
                            suspendCoroutine {
                                repositoryFacade.retrieveBuildingModel(
                                    buildingInfo,
                                    ContinuationCallback(it)
                                )
                            }
                        }
                    } catch (e: Throwable) {
                        // A cancellation stops the whole download; any other error aborts it too, after logging
                        if (e is CancellationException) {
                            throw e
                        }
                        Log.e(TAG, "Error downloading model: $e")
                        throw e
                    }
                }
                // Reached only if the list fetch and every building finished without throwing,
                // since the inner catch rethrows all errors.
                handler.onSuccess(null)
            } catch (t: Throwable) {
                // A cancellation comes from stop and is no failure to report
                if (t is CancellationException) {
                    throw t
                }
                // Both handler calls pass null, so a failure reaches the caller with no error
                // object attached.
                t.printStackTrace()
                handler.onFailure(null)
            }
        }
    }
}
