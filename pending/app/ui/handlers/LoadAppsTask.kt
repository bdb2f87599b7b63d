package app.ui.handlers

import android.content.pm.ApplicationInfo
import android.view.View
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Installed (non-system) apps: the APKs to send. Sums their size, then finishes the apps row. */
class LoadAppsTask(
    private val activity: PhoneCloneActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModel.appSize = installedApks(activity).sumOf { it.length() }
        withContext(Dispatchers.Main) {
            activity.binding.appProgress.visibility = View.GONE
            activity.binding.appShimmer.stopShimmer()
            activity.binding.appShimmer.hideShimmer()
            activity.binding.appLayout.visibility = View.VISIBLE
            activity.onLoadingCompleted()
        }
    }

    companion object {
        /** APK files of the apps the user installed. */
        fun installedApks(activity: PhoneCloneActivity): List<File> =
            activity.packageManager.getInstalledApplications(0)
                .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.packageName != activity.packageName }
                .mapNotNull { it.sourceDir?.let(::File) }
    }
}
