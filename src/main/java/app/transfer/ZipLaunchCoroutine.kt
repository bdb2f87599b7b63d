package app.transfer

import android.content.Intent
import android.widget.Toast
import app.transfer.ui.PermissionUtils
import com.example.smartswitchaws.fragments.DataSelectionFragment
import com.example.smartswitchaws.view.activities.ZipActivity

fun zipLaunchCoroutine(fragment: DataSelectionFragment) {

    // filesToZip holds only this selection: the zip screen empties it when it closes.
    if (PermissionUtils.filesToZip.isEmpty()) {
        Toast.makeText(fragment.requireContext(), "Select item", Toast.LENGTH_SHORT).show()
    } else {
        fragment.startActivity(
            Intent(
                fragment.requireContext(),
                ZipActivity::class.java
            )
        )
    }
}
