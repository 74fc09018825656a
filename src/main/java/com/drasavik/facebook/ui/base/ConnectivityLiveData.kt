/*
 * Exposes network connectivity as a LiveData<Boolean> and picks its source by API level: the
 * default-network callback on N and later, a cellular/wifi NetworkRequest callback on Lollipop,
 * and the CONNECTIVITY_CHANGE broadcast on older versions. It listens only while it has active
 * observers, because onActive registers and onInactive unregisters the matching listener. Every
 * update goes through postValue, so callbacks arriving off the main thread can publish values.
 */
package com.drasavik.facebook.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import androidx.lifecycle.LiveData

class ConnectivityLiveData(private val context: Context) : LiveData<Boolean>() {

    private var connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var connectivityFilter =
        IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshConnectionState()
        }
    }

    /**
     * Initialized only on Lollipop and later, and every use of it is gated by the same SDK check.
     */
    private lateinit var networkCallback: NetworkStateCallback

    init {
        if (SDK_INT >= VERSION_CODES.LOLLIPOP) {
            networkCallback = NetworkStateCallback(this)
        }
    }

    override fun onActive() {
        super.onActive()
        // Emits the current state right away so a new observer does not have to wait for the next
        // change.
        refreshConnectionState()

        when {
            SDK_INT >= VERSION_CODES.N -> connectivityManager.registerDefaultNetworkCallback(networkCallback)
            SDK_INT >= VERSION_CODES.LOLLIPOP -> {
                val request = NetworkRequest.Builder().apply {
                    addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                }.build()
                connectivityManager.registerNetworkCallback(request, networkCallback)
            }
            else -> context.registerReceiver(connectivityReceiver, connectivityFilter)
        }
    }

    override fun onInactive() {
        super.onInactive()
        when {
            // This single branch covers both the N and the Lollipop registrations, because both
            // registered the same callback object.
            SDK_INT >= VERSION_CODES.LOLLIPOP -> connectivityManager.unregisterNetworkCallback(networkCallback)
            else -> context.unregisterReceiver(connectivityReceiver)
        }
    }

    fun refreshConnectionState() {
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        // A network that is still connecting counts as connected; no active network gives false.
        val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true
        postValue(isConnected)
    }

    class NetworkStateCallback(private val liveData: ConnectivityLiveData) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network?) {
            // onAvailable posts true without querying, while onLost re-queries because another
            // network may still be active.
            liveData.postValue(true)
        }

        override fun onLost(network: Network?) {
            liveData.refreshConnectionState()
        }
    }
}
