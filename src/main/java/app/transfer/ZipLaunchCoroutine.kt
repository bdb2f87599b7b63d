package app.transfer

import android.content.Intent
import app.transfer.ui.PermissionUtils
import com.bumptech.glide.c_2
import com.example.smartswitchaws.fragments.DataSelectionFragment
import com.example.smartswitchaws.view.activities.ZipActivity

fun zipLaunchCoroutine(fragment: DataSelectionFragment) {

    // filesToZip holds only this selection: the zip screen empties it when it closes.
    if (PermissionUtils.filesToZip.isEmpty()) {
        c_2.Q(fragment.requireContext(), "Select item")
    } else {
        fragment.startActivity(
            Intent(
                fragment.requireContext(),
                ZipActivity::class.java
            )
        )
    }
}
