/*
 * Reads the referrer snapshot, writes back an incremented rewards count or a fresh entry, and
 * clears the local reward flag; write failures go to PurchaseCallback.
 */
package rewards

import android.content.Context
import android.util.Log
import app.billing.PurchaseCallback
import com.example.smartswitchaws.view.activities.HomeActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference

/**
 * Referral reward (kind 2): the referrer at referral/<id> gets one more reward, or an entry with
 * one reward when it has none yet. The user's reward flag is then cleared so the referral counts
 * once.
 */
class ReferralDispatcher(
    private val kind: Int,
    private val referrerRef: DatabaseReference,
    private val activity: HomeActivity
) : (DataSnapshot) -> Unit {

    override fun invoke(snapshot: DataSnapshot) {
        if (snapshot.exists()) {
            // Rewards is read leniently: a Long or Int is used, numeric text is parsed, anything
            // else counts 0, so "5" writes 6 and "x" writes 1.
            val rewards = when (val value = snapshot.child("rewards").value) {
                is Long -> value
                is Int -> value.toLong()
                is String -> value.toLongOrNull() ?: 0L
                else -> 0L
            }
            referrerRef.child("rewards").setValue(rewards + 1)
                .addOnSuccessListener { Log.d("RealtimeDB", "Rewards updated: " + (rewards + 1)) }
                .addOnFailureListener(PurchaseCallback(3))
        } else {
            referrerRef.setValue(mapOf("rewards" to 1L))
                .addOnSuccessListener { Log.d("RealtimeDB", "New referrer entry created") }
                .addOnFailureListener(PurchaseCallback(4))
        }
        // The flag is cleared right away, without waiting for the write, and apply saves it in the
        // background.
        activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("reward", false)
            .apply()
    }
}
