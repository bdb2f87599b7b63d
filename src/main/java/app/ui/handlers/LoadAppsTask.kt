/*
 * Coroutine body that collects the APK files of user-installed apps and records their total byte
 * size. On the main thread it then replaces the view model's app list, stops the apps shimmer and
 * hands the list to PhoneCloneCallback kind 5. installedApks is also used by
 * PhoneCloneHistoryCoroutine when apps are sent.
 */
package app.ui.handlers

import android.content.pm.ApplicationInfo
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Installed (non-system) apps: the APKs to send. Sums their size, then shows the apps row (kind 5). */
class LoadAppsTask(
    private val activity: PhoneCloneActivity
) : suspend (CoroutineScope) -> Unit {
    /** The screen's call form, which also passes a completion continuation; launch does not need one. */
    constructor(activity: PhoneCloneActivity, completion: Continuation<Unit>?) : this(activity)

    override suspend operator fun invoke(scope: CoroutineScope) {
        val apks = installedApks(activity)
        // File.length counts a missing file as 0 bytes. For example, APKs of 10 MB and 25 MB give
        // 35 MB.
        activity.viewModel.appSize = apks.sumOf { it.length() }
        withContext(Dispatchers.Main) {
            activity.viewModel.appList.clear()
            activity.viewModel.appList.addAll(apks)
            activity.binding.appShimmer.stopShimmer()
            PhoneCloneCallback(activity, 5).invoke(apks)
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
