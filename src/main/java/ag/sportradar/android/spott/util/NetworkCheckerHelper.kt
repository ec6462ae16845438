/*
 * Restarts the analytics plugin's session with the current connection type when the device's
 * default network changes. register installs a NetworkCallback on API 24 and later, and unregister
 * removes it. Between callbacks, lastNetwork and offlineNetwork carry the state. The first
 * available network is only remembered, and a later, different one triggers the stop/init cycle.
 */
package ag.sportradar.android.spott.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import com.npaw.youbora.lib6.plugin.Plugin
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class NetworkCheckerHelper(
	val context: Context,
	val youboraPlugin: Plugin
) : BroadcastReceiver() {

	private val connectivityManager by lazy {
		context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
	}

	private val compositeDisposable = CompositeDisposable()
	private var disposable: Disposable? = null
	private var networkCallback: ConnectivityManager.NetworkCallback? = null

	private val networkUtils = NetworkUtils()
	private var lastNetwork: Network? = null
	private var analyticToolsEnabled = true
	private var offlineNetwork: Network? = null
	fun register() {

		// Created only when absent; unregister sets it back to null.
		if (networkCallback == null) {
			networkCallback = object : ConnectivityManager.NetworkCallback() {
				override fun onAvailable(network: Network) {
					if (analyticToolsEnabled) {
						sendNetworkTypeToYoubora(network)
					}
				}

				override fun onLost(network: Network) {
					if (analyticToolsEnabled) {
						sendOfflineToYouboraAfterIsOnline(network)
					}
				}
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			connectivityManager.registerDefaultNetworkCallback(networkCallback!!)
		} else {
			// Below API 24 the helper registers itself for connectivity broadcasts instead, and
			// the callback is never given to the system.
			context.registerReceiver(
				this,
				IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
			)
		}
	}

	private fun sendOfflineToYouboraAfterIsOnline(network: Network) {
		offlineNetwork = network
	}

	private fun sendNetworkTypeToYoubora(network: Network) {
		// Example: network A arrives, so lastNetwork = A and nothing is sent. A is lost, so
		// offlineNetwork = A. Network B then arrives, and because A != B an offline stop/init
		// runs, followed by an online one. Both use the plain type from getConnectionType. Reports
		// also need an Activity context and an adapter.
		if (lastNetwork != null && lastNetwork != network && context is Activity && youboraPlugin.adapter != null) {
			offlineNetwork?.let {
				youboraPlugin.fireStop()
				youboraPlugin.options.networkConnectionType =
					networkUtils.getConnectionType(context, detailedType = false)
				youboraPlugin.options.offline = true
				youboraPlugin.fireInit()
				offlineNetwork = null
			}
			youboraPlugin.fireStop()
			youboraPlugin.options.networkConnectionType = networkUtils.getConnectionType(context, detailedType = false)
			youboraPlugin.options.offline = false
			youboraPlugin.fireInit()
		}
		// Updated for every available network, including the first one, which sends nothing.
		lastNetwork = network
	}

	fun unregister() {
		if (!compositeDisposable.isDisposed) {
			compositeDisposable.dispose()
		}
		disposable = null
		if (networkCallback != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				connectivityManager.unregisterNetworkCallback(networkCallback!!)
			} else {
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered. The exception is printed and ignored.
				try {
					context.unregisterReceiver(this)
				} catch (e: IllegalArgumentException) {
					e.printStackTrace()
				}
			}
			networkCallback = null
		}
	}

	override fun onReceive(context: Context?, intent: Intent?) {}
}
