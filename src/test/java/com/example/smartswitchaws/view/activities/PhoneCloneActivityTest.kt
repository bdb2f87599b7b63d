/*
 * Exercises PhoneCloneActivity and the screens around it against fixed device data. @Before
 * registers a RowsProvider for the contacts, sms, call_log and icc authorities and sets one alarm
 * clock. It also grants all-files access and the contacts permissions, and installs a package
 * whose 4096-byte apk gives the apps row a known size. open waits until loadingCount reaches 5 and
 * contacts show 2. size formats the length of the file the clone code writes for a category, so
 * the expected labels follow that file. PhoneCloneActivity.cloneItems is a shared static list that
 * start fills and ClearPendingItemsAction empties.
 */
package com.example.smartswitchaws.view.activities

import android.Manifest
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.transfer.ui.PermissionUtils
import app.ui.handlers.ClearPendingItemsAction
import app.ui.handlers.PhoneCloneSelectionAction
import app.ui.handlers.phoneCloneFile
import com.example.smartswitchaws.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

/** Rows served for one authority; each query answers the asked columns of every row. */
private class RowsProvider(private val rows: List<Map<String, Any?>>, private val readable: () -> Boolean = { true }) : ContentProvider() {
    override fun onCreate() = true
    // Builds a cursor with exactly the asked columns. For example, the projection [address, body]
    // over {address 555, body hi, date 1} gives the row [555, hi], and a column a map lacks comes
    // out null. When readable returns false, the cursor has its columns but no rows, which stands
    // for a permission that is not granted. A query without a projection throws at projection!!.
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection!!).apply { if (readable()) rows.forEach { r -> addRow(projection.map { r[it] }) } }
    // The other provider calls change nothing and return null or 0.
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class PhoneCloneActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun data() {
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        // Three contact rows: Ann's and Bob's numbers differ only in their separator, and the
        // screen is expected to show "2 Contact's", so those two count once.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", RowsProvider(listOf(
            mapOf("display_name" to "Ann", "data1" to "555-0100"),
            mapOf("display_name" to "Bob", "data1" to "555 0100"),
            mapOf("display_name" to "Cid", "data1" to "555 0199"))))
        ShadowContentResolver.registerProviderInternal("sms", RowsProvider(listOf(
            mapOf("address" to "555", "body" to "hi", "date" to "1"),
            mapOf("address" to "556", "body" to "yo", "date" to "2"))))
        ShadowContentResolver.registerProviderInternal("call_log", RowsProvider(listOf(
            mapOf("number" to "555", "type" to "1", "date" to "3", "duration" to "60"))))
        ShadowContentResolver.registerProviderInternal("icc", RowsProvider(listOf(
            mapOf("name" to "Sim", "number" to "777"))))
        // One alarm clock an hour ahead gives the alarms row its single entry; PendingIntent
        // requires an explicit mutability flag on newer platform versions.
        app.getSystemService(android.app.AlarmManager::class.java).setAlarmClock(android.app.AlarmManager.AlarmClockInfo(
            System.currentTimeMillis() + 3_600_000, null), android.app.PendingIntent.getBroadcast(app, 0, Intent("alarm"), android.app.PendingIntent.FLAG_IMMUTABLE))
        // 4096 zero bytes give the installed package an apk of known length, so the apps row shows
        // formatSize(4096).
        val apk = File(app.filesDir, "game.apk").apply { writeBytes(ByteArray(4096)) }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.game"; sourceDir = apk.path }
        })
    }

    /**
     * Runs up to 100 rounds of idling, checking and sleeping 50 ms, about 5 s in all. On timeout
     * it returns quietly, so the assertion that follows reports the failure.
     */
    private fun waitFor(what: () -> Boolean) {
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (what()) return; Thread.sleep(50) }
    }

    private fun open(): PhoneCloneActivity {
        val a = Robolectric.buildActivity(PhoneCloneActivity::class.java, Intent(app, PhoneCloneActivity::class.java)).setup().get()
        // Waiting on both the loading count and the contacts text keeps the tests from reading
        // rows that are still loading.
        waitFor { a.loadingCount >= 5 && a.binding.contactsCountText.text.startsWith("2") }
        return a
    }

    private fun size(category: String) = PermissionUtils.formatSize(phoneCloneFile(app, category).length())

    @Test fun homeCloneCardOpensSendOrReceive() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<android.view.View>(R.id.cloneCard).performClick()
        waitFor { shadowOf(home).peekNextStartedActivity() != null }
        // The intent home started is handed to buildActivity, so PhoneCloneSendReceive gets the
        // same extras it would get in use.
        val choose = Robolectric.buildActivity(PhoneCloneSendReceive::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // secondCard leads to the clone screen, firstCard to the connection screen as the clone
        // receiver, secondImage to help, and the single span in infoText to a screen with
        // user_from "phone_clone".
        choose.requireBinding().secondCard.performClick()
        assertEquals(PhoneCloneActivity::class.java.name, shadowOf(choose).nextStartedActivity.component!!.className)
        choose.requireBinding().firstCard.performClick()
        val receive = shadowOf(choose).nextStartedActivity
        assertEquals(ActivitySelectConnection::class.java.name, receive.component!!.className)
        assertEquals("phone_clone_receiver", receive.getStringExtra("receiver_user"))
        choose.requireBinding().secondImage.performClick()
        assertEquals(HelpActivity::class.java.name, shadowOf(choose).nextStartedActivity.component!!.className)
        val info = choose.requireBinding().infoText.text as android.text.Spanned
        info.getSpans(0, info.length, android.text.style.ClickableSpan::class.java).single().onClick(choose.requireBinding().infoText)
        assertEquals("phone_clone", shadowOf(choose).nextStartedActivity.getStringExtra("user_from"))
    }

    @Test fun rowsShowCountAndSizeOfEachCategory() {
        val a = open()
        // Each label is "<count> <name>'s", two spaces, "|", two spaces, then the size of that
        // category's file; the contacts row carries no size.
        assertEquals("2 Message's  |  ${size("messages")}", a.binding.messageCountText.text.toString())
        assertEquals("1 SIM Contact's  |  ${size("sim_contacts")}", a.binding.simContactsCountText.text.toString())
        assertEquals("1 Call Log's  |  ${size("call_logs")}", a.binding.callLogCountText.text.toString())
        assertEquals("1 Alarm's  |  ${size("alarms")}", a.binding.alarmCountText.text.toString())
        assertEquals("1 App's  |  ${PermissionUtils.formatSize(4096)}", a.binding.appsCountText.text.toString())
        assertEquals("2 Contact's", a.binding.contactsCountText.text.toString())
    }

    @Test fun selectingRowsChangesSelectedSize() {
        val a = open()
        a.binding.messageLayout.performClick()
        assertEquals("Selected: ${size("messages")}", a.binding.selectedSizeText.text.toString())
        // Three seconds pass before the next taps. Unticking messages and ticking apps then leaves
        // only the apk's 4096 bytes selected.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        a.binding.messageLayout.performClick()
        a.binding.appLayout.performClick()
        assertEquals("Selected: ${PermissionUtils.formatSize(4096)}", a.binding.selectedSizeText.text.toString())
    }

    @Test fun untickedContactsLeaveTheSendList() {
        val a = open()
        // The first invoke puts both contacts on the send list ("Send (2) Files"), and the second
        // takes them off again. contactListTemp still holds two entries afterwards, so only the
        // send list shrinks.
        val contacts = PhoneCloneSelectionAction(a, 17)
        contacts.invoke()
        assertEquals("Send (2) Files", a.binding.sendButton.text.toString())
        contacts.invoke()
        // Removal finishes asynchronously, so the test waits for both the empty list and the plain
        // "Send" label.
        waitFor { PhoneCloneActivity.cloneItems.isEmpty() && a.binding.sendButton.text.toString() == "Send" }
        assertEquals(emptyList<Any>(), PhoneCloneActivity.cloneItems)
        assertEquals("Send", a.binding.sendButton.text.toString())
        assertEquals(2, a.viewModel.contactListTemp.value!!.size)
    }

    @Test fun selectAllUnpaidShowsUpsell() {
        val a = open()
        // Without a purchase or reward, the lock layout shows the upsell dialog and ticks nothing.
        // clgetpremium opens PremiumScreenNew with isFrom "phoneClone"; clrewrads opens
        // RewardActivity and stores the same value in "my_prefs".
        a.binding.contactsLockLayout.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(a.binding.messageCheck.isSelected)
        dialog.findViewById<android.view.View>(R.id.clgetpremium).performClick()
        val plans = shadowOf(a).nextStartedActivity
        assertEquals(PremiumScreenNew::class.java.name, plans.component!!.className)
        assertEquals("phoneClone", plans.getStringExtra("isFrom"))
        // The second tap on the lock layout comes three seconds after the first.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        a.binding.contactsLockLayout.performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.clrewrads).performClick()
        assertEquals(RewardActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals("phoneClone", app.getSharedPreferences("my_prefs", 0).getString("isFrom", null))
    }

    @Test fun startRecordsSelectionAndOpensConnectionAsSender() {
        val a = open()
        a.binding.messageLayout.performClick()
        a.binding.callLogLayout.performClick()
        a.binding.startButton.performClick()
        waitFor { shadowOf(a).peekNextStartedActivity() != null }
        val next = shadowOf(a).nextStartedActivity
        assertEquals(ActivitySelectConnection::class.java.name, next.component!!.className)
        assertEquals("sender", next.getStringExtra("user"))
        assertEquals("phone_clone_sender", next.getStringExtra("sender_user"))
        // cloneItems holds the file paths in tick order: messages first, then call logs.
        assertEquals(listOf(phoneCloneFile(app, "messages").path, phoneCloneFile(app, "call_logs").path), PhoneCloneActivity.cloneItems)
        val book = io.paperdb.Paper.book("data_history_sent_local")
        // Every path sent is also stored as a HistoryItem in the Paper book
        // "data_history_sent_local"; containsAll allows entries left by other sends.
        assertTrue(book.allKeys.map { book.read<app.transfer.HistoryItem>(it)!!.path }.containsAll(PhoneCloneActivity.cloneItems))
        val sent = PhoneCloneActivity.cloneItems.map { it as String }
        // Clearing the first path leaves one item ("Send (1) Files"); clearing both returns the
        // label to "Send". Each clear runs in lifecycleScope because invoke takes a coroutine
        // scope.
        for ((dropped, label) in listOf(sent.take(1) to "Send (1) Files", sent to "Send")) {
            a.lifecycleScope.launch { ClearPendingItemsAction(dropped, a).invoke(this) }
            waitFor { a.binding.sendButton.text == label }
            assertEquals(label, a.binding.sendButton.text)
        }
    }

    @Test fun selectAllFollowsPurchase() {
        // This purchase, with purchaseState 1 and acknowledged true, is picked up when
        // StartActivity opens from the launcher intent, which then sets is_premium. testPurchases
        // is static, so it is cleared at the end.
        com.android.billingclient.api.BillingClient.testPurchases.add(com.android.billingclient.api.Purchase(
            """{"productId":"monthly","purchaseToken":"t1","purchaseState":1,"acknowledged":true}""", "sig"))
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        Robolectric.buildActivity(StartActivity::class.java, launcher).setup()
        val prefs = app.getSharedPreferences("my_prefs", 0)
        waitFor { prefs.getBoolean("is_premium", false) }
        val a = open()
        a.binding.contactsLayout.performClick()
        // The test waits for alarmCheck and then asserts all six checks, because tapping
        // contactsLayout when premium selects every row.
        waitFor { a.binding.alarmCheck.isSelected }
        assertTrue(listOf(a.binding.messageCheck, a.binding.simContactsCheck, a.binding.appCheck,
            a.binding.callLogCheck, a.binding.alarmCheck, a.binding.contactsCheck).all { it.isSelected })
        com.android.billingclient.api.BillingClient.testPurchases.clear()
    }

    @Test fun rewardUnlocksUntilItExpires() {
        val reward = Robolectric.buildActivity(RewardActivity::class.java).setup().get()
        // The reward screen is ready once linkInput has text; clicking it leads to the reward that
        // unlocks the clone rows.
        waitFor { reward.getBinding().linkInput.text.isNotEmpty() }
        reward.getBinding().linkInput.performClick()
        shadowOf(Looper.getMainLooper()).idle() // the rewarded ad is shown first
        val a = open()
        assertEquals(android.view.View.VISIBLE, a.binding.rewardTimeText.visibility)
        // The reward lasts a day, so the countdown shown right after reads "23:59:".
        assertTrue(a.binding.rewardTimeText.text.startsWith("23:59:"))
        a.binding.contactsLayout.performClick()
        waitFor { a.binding.messageCheck.isSelected }
        assertTrue(a.binding.messageCheck.isSelected)

        val prefs = app.getSharedPreferences("my_prefs", 0)
        // A past expiry in the same "yyyy-MM-dd HH:mm:ss" form makes the next open drop the
        // reward. The default of true means the check fails unless isPCRewarded was written false,
        // and the lock layout shows again.
        prefs.edit().putString("pcRewardExpiryTime", "2000-01-01 00:00:00").commit()
        val b = open()
        assertFalse(prefs.getBoolean("isPCRewarded", true))
        assertEquals(android.view.View.VISIBLE, b.binding.contactsLockLayout.visibility)
    }

    @Test fun headerBackClosesScreen() {
        val a = open()
        a.binding.headerIcon.performClick()
        assertTrue(a.isFinishing)
    }

    @Test fun storageAccessFromEmptyStateLoadsRows() {
        // MODE_IGNORED removes all-files access, so the screen opens on its empty state, and the
        // storage layout starts the all-files settings screen for a result.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_IGNORED)
        val a = Robolectric.buildActivity(PhoneCloneActivity::class.java, Intent(app, PhoneCloneActivity::class.java)).setup().get()
        assertEquals(android.view.View.VISIBLE, a.binding.emptyStateLayout.visibility)
        a.binding.storagePermissionLayout.performClick()
        val settings = shadowOf(a).nextStartedActivityForResult
        assertEquals(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, settings.intent.action)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        // Access is allowed again before RESULT_OK is delivered, so the result handler finds it
        // granted and loads the rows.
        shadowOf(a).receiveResult(settings.intent, android.app.Activity.RESULT_OK, null)
        waitFor { a.binding.messageCountText.text.startsWith("2") }
        assertEquals("2 Message's  |  ${size("messages")}", a.binding.messageCountText.text.toString())
    }

    @Test fun contactsAccessFromDialogLoadsContactsAndMessages() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_SMS)
        // This sms provider yields its row only while READ_SMS is granted, so messages first count
        // 0 and count 1 after the grant.
        ShadowContentResolver.registerProviderInternal("sms", RowsProvider(listOf(mapOf("address" to "555", "body" to "hi"))) {
            app.checkSelfPermission(Manifest.permission.READ_SMS) == android.content.pm.PackageManager.PERMISSION_GRANTED })
        val a = Robolectric.buildActivity(PhoneCloneActivity::class.java, Intent(app, PhoneCloneActivity::class.java)).setup().get()
        waitFor { a.binding.messageCountText.text.startsWith("0") }
        assertEquals(android.view.View.VISIBLE, a.binding.contactsPermissionLayout.visibility)
        a.binding.contactsPermissionLayout.performClick()
        // The dialog's "Allow" action sits on the view with id buttonCancel.
        val allow = ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.buttonCancel)
        assertEquals("Allow", allow.text)
        allow.performClick()
        val asked = shadowOf(a).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // The granted permissions are exactly the ones the activity asked for, and the result
        // array is all zeros, since PERMISSION_GRANTED is 0, so every permission reads as granted.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        waitFor { a.binding.contactsCountText.text.startsWith("2") && a.binding.messageCountText.text.startsWith("1") }
        assertEquals("2 Contact's", a.binding.contactsCountText.text.toString())
        assertEquals("1 Message's  |  ${size("messages")}", a.binding.messageCountText.text.toString())
    }
}
