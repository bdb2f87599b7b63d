/*
 * Forwards the snapshot of a successful read to its handler; failed reads never reach it.
 */
package referral

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.database.DataSnapshot

/**
 * Hands the read referral snapshot (kind 25) to its handler.
 */
class ReferralResultListener(
    private val handler: (DataSnapshot) -> Unit,
    private val kind: Int
) : OnSuccessListener<DataSnapshot> {

    override fun onSuccess(snapshot: DataSnapshot) {
        handler(snapshot)
    }
}
