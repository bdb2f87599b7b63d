/*
 * Exercises the cloud storage screens with a fake sdcard as external storage. It checks that
 * Google sign-in starts with request code 9001 and finishes with RESULT_OK once an account comes
 * back. It checks that an anonymous Firebase sign-in passes the user to a callback through
 * DelegatingWrapper. It checks that confirming a selected file uploads it and offers a button
 * leading to GalleryActivity, and that the storage plan screen shows its status. Background work
 * is awaited by repeating settle until each condition holds.
 */
package com.example.smartswitchaws.cloudstorage

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.core.DelegatingWrapper
import app.transfer.ui.PermissionUtils
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.GalleryActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CloudScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun device() {
        val sdcard = ShadowEnvironment.addExternalDir("sdcard")
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath())
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard.toPath())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
    }

    /**
     * Idles the main looper, gives background threads 30 ms to post work, then idles again to run
     * what they posted.
     */
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(30)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun googleSignInReturnsTheAccount() {
        val act = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val request = shadowOf(act).nextStartedActivityForResult
        assertEquals(9001, request.requestCode)
        val data = Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault())
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, data)
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        assertTrue(act.isFinishing)
    }

    @Test fun firebaseSignInHandsOnTheUser() {
        var user: FirebaseUser? = null
        val callback: (FirebaseUser?) -> Unit = { user = it }
        @Suppress("UNCHECKED_CAST")
        (FirebaseAuth.getInstance().signInAnonymously() as Task<Any?>).addOnCompleteListener(DelegatingWrapper(callback, 0))
        // Up to 200 settles, about six seconds of sleep, skipping the rest once the callback has
        // set user.
        repeat(200) { if (user == null) settle() }
        assertNotNull(user)
    }

    @Test fun confirmationUploadsAndOffersTheFiles() {
        val doc = File(app.filesDir, "report.pdf").apply { writeText("pdf") }
        // The confirmation screen takes the files to upload from this process-wide list, which is
        // cleared at the end of the test.
        PermissionUtils.selectedCloudFiles.add(doc.path)
        val confirm = Robolectric.buildActivity(CloudUploadConfirmationActivity::class.java).setup().get()
        confirm.findViewById<View>(R.id.shareText).performClick()
        val next = shadowOf(confirm).nextStartedActivity
        assertEquals(UploadingProgressActivity::class.java.name, next.component!!.className)
        val upload = Robolectric.buildActivity(UploadingProgressActivity::class.java, next).setup().get()
        // Up to 400 settles, about twelve seconds, until the upload's completion dialog is
        // showing.
        repeat(400) { if (upload.contactPremDialog?.isShowing != true) settle() }
        // The uploaded copy lands under amplify-storage in filesDir with the same name as the
        // source file.
        assertTrue(File(app.filesDir, "amplify-storage/report.pdf").isFile)
        upload.contactPremDialog!!.findViewById<View>(R.id.btnVisitFile).performClick()
        assertEquals(GalleryActivity::class.java.name, shadowOf(upload).nextStartedActivity.component!!.className)
        PermissionUtils.selectedCloudFiles.clear()
    }

    @Test fun storagePlanShowsItsStatus() {
        val act = Robolectric.buildActivity(PurchaseStorageActivity::class.java).setup().get()
        settle()
        assertEquals(View.VISIBLE, act.requireBinding().statusText.visibility)
    }
}
