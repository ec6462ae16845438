/*
 * Describes the device's current connection as short strings for reporting. getConnectionType
 * scans all networks for validated internet access and returns a plain or detailed type;
 * getWifiType and getCellularType supply the detailed names. getWifiTelemetry uses the plain type
 * to choose between getWifiInfo and getCellularInfo, which both build a four-key JSON object of
 * signal values. A null context or no connection gives "unavailable", "{}" or "", depending on the
 * method.
 */
package ag.sportradar.android.spott.util

import android.Manifest
import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.content.Context.TELEPHONY_SERVICE
import android.content.Context.WIFI_SERVICE
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import androidx.core.app.ActivityCompat
import org.json.JSONObject

class NetworkUtils {

    private fun getWifiInfo(context: Context?): String {
        if (context != null) {
            val wm =
                context.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            val wifiInfo = wm.connectionInfo
            // Only a Wi-Fi connection whose supplicant state is COMPLETED is described; otherwise
            // the result is "{}".
            if (wifiInfo.supplicantState == SupplicantState.COMPLETED) {
                val rssi = wifiInfo.rssi
                // From API 30 the level runs from 0 up to the device's getMaxSignalLevel(). Before
                // that it is 0..4, so this path can give "EXCELLENT" only on API 30 and later.
                val signalStrengthInt =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        wm.calculateSignalLevel(rssi)
                    } else {
                        WifiManager.calculateSignalLevel(rssi, 5)
                    }

                val wifiJson = JSONObject()
                wifiJson.put("rssi", "$rssi dBm")
                wifiJson.put("signalStrength", getSignalStrengthName(signalStrengthInt))
                wifiJson.put("snr", "")
                wifiJson.put("txTxRate", "")

                return wifiJson.toString()
            }
        }
        return "{}"
    }

    private fun getCellularInfo(context: Context?): String {
        if (context != null) {
            val tm =
                context.applicationContext.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
            var dbm: String
            var signalStrengthInt: Int

            // From Android Q the first reported strength is used. With no signal data (or an empty
            // list), dbm becomes "null" and the level is 6.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val list = tm.signalStrength?.cellSignalStrengths
                dbm = list?.firstOrNull()?.dbm.toString()
                // With no signal data the JSON holds "null dBm" and signalStrength "ERROR".
                signalStrengthInt = list?.firstOrNull()?.level ?: 6
            } else {
                // Before API 29 the values come from registered cell info, which defaults to an
                // empty dBm and level 1.
                val pair = getSignalStrengthAndLevel(context, tm)
                dbm = pair.first
                signalStrengthInt = pair.second
            }

            val mobileJson = JSONObject()
            mobileJson.put("rssi", "$dbm dBm")
            mobileJson.put("signalStrength", getSignalStrengthName(signalStrengthInt))
            mobileJson.put("snr", "")
            mobileJson.put("txTxRate", "")

            return mobileJson.toString()
        }
        return "{}"
    }

    /**
     * Maps a level from 0 to 5 to a name. Null or any other value gives "ERROR".
     */
    private fun getSignalStrengthName(signalStrengthInt: Int?): String {
        return when (signalStrengthInt) {
            0 -> "BAD"
            1 -> "WEAK"
            2 -> "FAIR"
            3 -> "GOOD"
            4 -> "GREAT"
            5 -> "EXCELLENT"
            else -> "ERROR"
        }
    }

    fun getConnectionType(
        context: Context?,
        detailedType: Boolean
    ): String {
        // Networks are checked in the order allNetworks returns them. Wi-Fi and Ethernet always
        // overwrite the result, while cellular only fills it when it is still "unavailable". So
        // Wi-Fi beats cellular in either order, and between Wi-Fi and Ethernet the last one wins.
        // Example: [cellular, wifi] gives "cellular", then "wifi"; [wifi, cellular] stays "wifi".
        var connectionType = "unavailable"
        if (context != null) {
            val connectivityManager =
                context.applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val networks = connectivityManager.allNetworks
            for (network in networks) {
                if (network == null) continue
                val capabilities: NetworkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: continue
                // Only networks that offer internet and have passed system validation count; any
                // other network leaves the result unchanged.
                if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                ) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        connectionType = if (detailedType) {
                            getWifiType(context)
                        } else {
                            "wifi"
                        }
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        if (connectionType == "unavailable") {
                            connectionType = if (detailedType) {
                                getCellularType(context)
                            } else {
                                "cellular"
                            }
                        }
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        connectionType = "Ethernet-1000"
                    }
                }
            }
            return connectionType
        }
        return connectionType
    }

    private fun getCellularType(context: Context): String {
        var type = "Mobile"
        val connectivityManager =
            context.applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // The subtype of the active network decides the generation. No active network, or a
        // subtype not listed here, leaves "Mobile".
        val activeNetwork = connectivityManager.activeNetworkInfo
        if (activeNetwork != null) {
            when (activeNetwork.subtype) {
                TelephonyManager.NETWORK_TYPE_GSM, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GPRS -> type =
                    "Mobile-2G"
                TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> type =
                    "Mobile-3G"
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN, 19 -> type =
                    "Mobile-4G"
                TelephonyManager.NETWORK_TYPE_NR -> type = "Mobile-5G"
            }
        }
        return type
    }

    private fun getWifiType(context: Context): String {
        val wifiManager = context.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        val currentWifi = wifiManager.connectionInfo
        val freq = currentWifi.frequency
        // The frequency is in MHz. For example, 2437 gives "WiFi-2.4", 5180 gives "WiFi-5", and
        // any value outside both ranges gives "WiFi?".
        return if (freq in 2412..2484) {
            "WiFi-2.4"
        } else if (freq in 5160..5865) {
            "WiFi-5"
        } else {
            "WiFi?"
        }
    }

    fun getWifiTelemetry(context: Context): String {
        // The plain type is used, so only "wifi" and "cellular" match. Ethernet or no connection
        // gives "" rather than "{}".
        return when (getConnectionType(context, false)) {
            "wifi" -> {
                getWifiInfo(context)
            }
            "cellular" -> {
                getCellularInfo(context)
            }
            else -> {
                ""
            }
        }
    }


    private fun getSignalStrengthAndLevel(
        context: Context,
        telephonyManager: TelephonyManager
    ): Pair<String, Int> {
        var signalStrength: String = ""
        var signalStrengthLevel: Int = 1
        // Without fine location permission the defaults are returned, which getCellularInfo turns
        // into " dBm" and "WEAK".
        if (ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Each registered cell of a listed type overwrites the pair, so the last one in the
            // list wins. Other cell types are skipped.
            telephonyManager.allCellInfo?.takeIf { it.isNotEmpty() }?.filter { it.isRegistered }
                ?.forEach { cellInfo ->
                    when (cellInfo) {
                        is CellInfoWcdma -> {
                            signalStrength = cellInfo.cellSignalStrength.dbm.toString()
                            signalStrengthLevel = cellInfo.cellSignalStrength.level
                        }
                        is CellInfoGsm -> {
                            signalStrength = cellInfo.cellSignalStrength.dbm.toString()
                            signalStrengthLevel = cellInfo.cellSignalStrength.level
                        }
                        is CellInfoLte -> {
                            signalStrength = cellInfo.cellSignalStrength.dbm.toString()
                            signalStrengthLevel = cellInfo.cellSignalStrength.level
                        }
                        is CellInfoCdma -> {
                            signalStrength = cellInfo.cellSignalStrength.dbm.toString()
                            signalStrengthLevel = cellInfo.cellSignalStrength.level
                        }
                    }
                }
        }

        return Pair(signalStrength, signalStrengthLevel)
    }
}
