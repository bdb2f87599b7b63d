/*
 * Connectivity broadcasts and explicit update calls both feed one LiveData, and observers get only
 * its read-only view. The companion instance is the one that the network callback of
 * PermissionUtils updates.
 */
package app.transfer.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import utils.AppUtils

/**
 * Follows connectivity changes and publishes whether the device is online.
 */
class NetworkReceiver : BroadcastReceiver() {

    private val state = MutableLiveData<Boolean>()

    val connectivity: LiveData<Boolean>
        get() = state

    @Suppress("DEPRECATION")
    fun register(context: Context) {
        ContextCompat.registerReceiver(
            context,
            this,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    fun update(connected: Boolean) {
        // postValue delivers on the main thread from any caller thread; several quick updates may
        // collapse into the latest one.
        state.postValue(connected)
    }

    override fun onReceive(context: Context, intent: Intent) {
        update(AppUtils.isNetworkAvailable(context))
    }

    companion object {
        @JvmStatic
        val instance = NetworkReceiver()
    }
}
