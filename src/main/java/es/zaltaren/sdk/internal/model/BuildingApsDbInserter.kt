/*
 * Stores one batch's access points as ModelAp rows in the background, keyed by the batch timestamp
 * as a string; insert deletes the old rows for that key, then writes one "ble" row per entry and
 * one "wifi" row per extra.
 */
package es.zaltaren.sdk.internal.model

import es.zaltaren.sdk.internal.db.ModelAp
import es.zaltaren.sdk.internal.db.ModelApDao
import es.zaltaren.sdk.v1.proto2.PedometerProto.PedometerBatch
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BuildingApsDbInserter @JvmOverloads constructor(
    private val modelApsDao: ModelApDao,
    coroutineContext: CoroutineContext = Dispatchers.IO
) : CoroutineScope {
    private val scope = CoroutineScope(coroutineContext)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    fun insert(buildingAPs: PedometerBatch) {
        launch {
            // Deleting first lets a repeated batch replace the rows kept under that id instead of
            // adding to them; insert itself returns before this work ends.
            modelApsDao.deleteByBuildingId(buildingAPs.timestamp.toString())
            val modelAps = toModelAps(buildingAPs)
            modelApsDao.insertAll(modelAps)
        }
    }

    private fun toModelAps(buildingAPs: PedometerBatch): MutableList<ModelAp> {
        val list = mutableListOf<ModelAp>()
        val buildingId = buildingAPs.timestamp.toString()
        val ble = buildingAPs.entriesList.map { ModelAp(buildingId, "ble", it.timestamp) }
        val wifi = buildingAPs.extrasList.map { ModelAp(buildingId, "wifi", it.timestamp) }
        list.addAll(ble)
        list.addAll(wifi)
        return list
    }
}
