/*
 * With nothing selected, shows a toast and stops. Otherwise it stores dataList as JSON under
 * "dataList" and opens the connection screen with the extra user set to "sender".
 */
package app.transfer

import android.content.Intent
import android.content.SharedPreferences
import android.widget.Toast
import app.util.JsonConverter
import com.example.smartswitchaws.fragments.DataSelectionFragment
import com.example.smartswitchaws.view.activities.ActivitySelectConnection

fun saveAndSelectCoroutine(fragment: DataSelectionFragment) {
    if (fragment.dataList.isEmpty()) {
        Toast.makeText(fragment.requireContext(), "Select item", Toast.LENGTH_SHORT).show()
    } else {
        val savePref = fragment.sharedPreferences
        val editor: SharedPreferences.Editor = savePref.edit()
        val json: String = JsonConverter().toJson(fragment.dataList)
        editor.putString("dataList", json)
        // apply updates the preferences in memory at once and writes to disk in the background, so
        // the activity starts without waiting for the write.
        editor.apply()
        fragment.startActivity(
            Intent(fragment.requireContext(), ActivitySelectConnection::class.java)
                .putExtra("user","sender")
        )
    }
}
