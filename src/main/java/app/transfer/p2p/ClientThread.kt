/*
 * Client side of the P2P socket. It makes up to ten connection attempts, each with a five-second
 * connect timeout and a one-second pause after a refusal, and the first socket that connects goes
 * to FileTransfer.exchange.
 */
package app.transfer.p2p

import android.util.Log
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Runs on the peer that is not the group owner: connects to the owner's transfer port (retrying
 * while the owner's server starts), then moves the files.
 */
class ClientThread(val hostAddress: InetAddress, val host: Any) : Thread() {
    override fun run() {
        for (attempt in 1..10) {
            try {
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(hostAddress, FileTransfer.PORT), 5000)
                    FileTransfer.exchange(socket, host)
                }
                return
            } catch (e: java.net.ConnectException) {
                Log.e("TESTTAG", "ClientThread: owner not ready ($attempt)")
                sleep(1000)
            } catch (e: Exception) {
                // Other errors, such as a connect timeout or a failure during the exchange, end
                // the thread without retrying.
                Log.e("TESTTAG", "ClientThread: $e")
                return
            }
        }
    }
}
