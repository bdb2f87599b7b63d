/*
 * Opens the fixed port, serves exactly one accepted peer and closes both sockets; any failure,
 * such as the port already being in use, is only logged.
 */
package app.transfer.p2p

import android.util.Log
import java.net.ServerSocket

/**
 * Runs on the Wi-Fi Direct group owner (host: TransferHelpFragment or ExploreDeviceActivity):
 * waits for the peer on the transfer port, then moves the files.
 */
class ServerThread(val host: Any) : Thread() {
    override fun run() {
        try {
            ServerSocket(FileTransfer.PORT).use { server ->
                server.accept().use { socket -> FileTransfer.exchange(socket, host) }
            }
        } catch (e: Exception) {
            Log.e("TESTTAG", "ServerThread: $e")
        }
    }
}
