/*
 * Accumulates beacon and Wi-Fi scan results from a scanner listener and, after each scan, asks the
 * matcher whether everything gathered so far identifies a building. Each callback appends to its
 * own list under a lock, then launches a coroutine that maps the list to identifier strings and
 * matches it. A non-null match calls stop, then delivers the result to the captured callback.
 */
package es.zaltaren.sdk.location.internal.buildingdetection

import android.net.wifi.ScanResult
import es.zaltaren.sdk.internal.IdentifierKt
import es.zaltaren.sdk.location.internal.f.debuglog.DebugLogger
import es.zaltaren.sdk.location.internal.scanning.ScannerController
import es.zaltaren.sdk.location.internal.state.data.BeaconScan
import es.zaltaren.sdk.location.internal.state.data.WifiScan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.altbeacon.beacon.Beacon
import kotlin.coroutines.CoroutineContext

class ScansBuildingDetector private constructor(
    val scanner: ScannerController,
    val detector: ModelApsMatcher,
    private val logger: DebugLogger?,
    coroutineContext: CoroutineContext,
) : CoroutineScope {

    /**
     * Public entry point; matching coroutines run on Dispatchers.IO.
     */
    constructor(scanner: ScannerController, detector: ModelApsMatcher, logger: DebugLogger?) :
        this(scanner, detector, logger, Dispatchers.IO)

    private val scope = CoroutineScope(context = coroutineContext)
    val beacons = mutableListOf<Beacon>()
    val wifis = mutableListOf<ScanResult>()
    var callback: BuildingCallback? = null

    // Number of beacon scans received
    var beaconScanCount: Int = 0

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Receives the non-null string returned by matchScan.
     */
    interface BuildingCallback {
        fun onResult(result: String)
    }

    val scanListener: ScannerController.ScannerListener = object : ScannerController.ScannerListener {
        override fun onScanResult(bleData: BeaconScan) {
            // Read before launching so an in-flight match still reaches this observer after stop
            // clears callback; scans are ignored while no callback is set.
            val observer = callback ?: return
            val beaconsList = bleData.beacons.toList()
            logger?.log("${beaconsList.size} beacons scanned")
            synchronized(beacons) {
                beacons.addAll(beaconsList)
            }
            beaconScanCount += 1
            scope.launch {
                // The lock stays held while mapping and matching, so a concurrent addAll cannot
                // change the list mid-iteration.
                val result = synchronized(beacons) {
                    detector.matchScan(
                        ScansData(
                            beacons
                                .map { IdentifierKt.combineIdentifier(it).toString() },
                            "ble"
                        )
                    )
                }
                if (result != null) {
                    stop()
                    observer.onResult(result)
                }
            }
        }

        override fun onWifiScanResult(wifiData: WifiScan) {
            val observer = callback ?: return
            val scanResults = wifiData.results
            logger?.log("${scanResults.size} wifi APs scanned")
            synchronized(wifis) {
                wifis.addAll(scanResults)
            }
            scope.launch {
                val result = synchronized(wifis) {
                    // For example, BSSID 00:00:00:00:00:1F becomes 00000000001F, parsed as hex to
                    // 31 and sent as "31".
                    detector.matchScan(
                        ScansData(
                            wifis
                                .map { it.BSSID.replace(":", "").toLong(16).toString() },
                            "wifi"
                        )
                    )
                }
                if (result != null) {
                    stop()
                    observer.onResult(result)
                }
            }
        }
    }

    /**
     * Coroutines already launched keep running, and the accumulated lists are not cleared.
     */
    fun stop() {
        scanner.removeListener(scanListener)
        callback = null
    }
}
