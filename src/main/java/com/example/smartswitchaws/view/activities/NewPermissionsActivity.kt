/*
 * Asks for storage access and, once it is granted, sends the user to one of three screens chosen
 * by the "userFrom" extra. The Allow button calls requestStoragePermission. Below API 30 it
 * requests the read and write runtime permissions; from API 30 on it opens the all-files-access
 * settings through a launcher registered in onCreate. Results come back through
 * onRequestPermissionsResult or onActivityResult. Both repeat the same routing and finish this
 * activity on success. Outcomes are logged through EventLogger, and the last combined permission
 * check is kept in the shared permissionState field.
 */
package com.example.smartswitchaws.view.activities

import app.analytics.EventLogger

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.example.smartswitchaws.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import databinding.ActivityNewPermissionsBinding

import app.ui.deferred.BackClickListener

import app.transfer.ui.ButtonColorListener
import dialogs.DeniedDialogClickListener
import app.transfer.ui.DismissClickListener

import app.ui.handlers.NewPermissionsHandler
import app.ui.handlers.ThrottledClickListener

class NewPermissionsActivity : AppCompatActivity() {
    /**
     * Inflated lazily on first access, which happens in setContentView, so the views exist before
     * any listener is attached to them.
     */
    val binding: ActivityNewPermissionsBinding by lazy { ActivityNewPermissionsBinding.inflate(layoutInflater) }
    /**
     * Must be assigned in onCreate, because results launchers may only be registered before the
     * activity is started; reading it before assignment throws.
     */
    lateinit var manageAllFilesPermissionLauncher: ActivityResultLauncher<Intent>

    init {
        Handler()
    }

    /**
     * Chooses the next screen after access is granted; it is compared ignoring case against
     * "phoneclone" and "receiver", and null or any other value takes the default route.
     */
    var userFrom: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, NewPermissionsHandler(this))
        Dialog(this)

        EventLogger(this, 23).log("PermissionScreen_launched_v_89", "true")

        // getStringExtra yields null when the extra is absent, which leads to the default
        // DataSelectionActivity route.
        userFrom = intent.getStringExtra("userFrom")
        Log.e("TESTTAG", "userFrom: $userFrom")

        manageAllFilesPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), NewPermissionsHandler(this))
        binding.allowButton.setOnClickListener(ThrottledClickListener({ requestStoragePermission() }, 2))
        binding.backButton.setOnClickListener(BackClickListener(this, 7))
    }

    /**
     * Request code 100 ties the runtime request to the check in onRequestPermissionsResult. From
     * API 30 on, the app-specific settings page is tried first. If launching it throws, the
     * general all-files-access settings page is opened instead.
     */
    fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT < 30) {
            ActivityCompat.requestPermissions(this, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"), 100)
            return
        }
        try {
            val intent = Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION")
            intent.addCategory("android.intent.category.DEFAULT")
            intent.data = Uri.parse(String.format("package:%s", applicationContext.packageName))
            manageAllFilesPermissionLauncher.launch(intent)
        } catch (e: Exception) {
            manageAllFilesPermissionLauncher.launch(Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val bundle = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_up, R.anim.no_anim)

        // When all-files access is held, the runtime read and write checks below are never
        // consulted.
        val isExternalStorageManager = Environment.isExternalStorageManager()

        if (isExternalStorageManager) {

            // Kotlin's nullable String equals returns false for a null userFrom, so null falls
            // through to the else branch.
            if (userFrom.equals("phoneclone", false)) {
                startActivity(Intent(this, PhoneCloneActivity::class.java), bundle.toBundle())
                finish()
            } else if (userFrom.equals("receiver", false)) {
                startActivity(Intent(this, ActivitySelectConnection::class.java), bundle.toBundle())
                finish()
            } else {
                startActivity(Intent(this, DataSelectionActivity::class.java).putExtra("category", 0).putExtra("remote_transfer", false), bundle.toBundle())
                finish()
            }
            // finish() only schedules the end of the activity, so this log line still runs after
            // the next screen is started.
            EventLogger(this, 23).log("storage_permission_passed_v_89", "true  ")
            return
        }

        val storagePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
        val storagePermission2 = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
        // Keeps the first result that is not granted. For example, write granted (0) and read
        // denied (-1) gives -1. Write denied gives the write value, whatever read is. Both granted
        // gives 0.
        permissionState = if (storagePermission == 0) storagePermission2 else storagePermission

        // 0 is PackageManager.PERMISSION_GRANTED, so both permissions must be granted before
        // moving on.
        if (storagePermission == 0 && storagePermission2 == 0) {
            if (userFrom.equals("phoneclone", false)) {
                startActivity(Intent(this, PhoneCloneActivity::class.java), bundle.toBundle())
                finish()
            } else if (userFrom.equals("receiver", false)) {
                startActivity(Intent(this, ActivitySelectConnection::class.java), bundle.toBundle())
                finish()
            } else {
                startActivity(Intent(this, DataSelectionActivity::class.java).putExtra("category", 0).putExtra("remote_transfer", false), bundle.toBundle())
                finish()
            }

            EventLogger(this, 23).log("storage_permission_passed_v_89", "true  ")
            return
        }
        // On denial nothing else happens; the user stays on this screen and can press Allow again.
        EventLogger(this, 23).log("storage_permission_denied_v_89", "true  ")
    }

    override fun onPause() {
        Log.e("TESTTAG", "onPause: NewPermissionScreen")
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the answer to the request made with code 100 in requestStoragePermission is
        // handled; other codes are passed to super and otherwise ignored.
        if (requestCode == 100) {
            val bundle = ActivityOptionsCompat.makeCustomAnimation(this, R.anim.slide_in_up, R.anim.no_anim)
            // Only the first result decides success; it belongs to WRITE_EXTERNAL_STORAGE, as
            // ordered in the request. An empty grantResults, as after an interrupted request,
            // counts as denial.
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                EventLogger(this, 23).log("storage_permission_passed_v_89", "true  ")
                if (userFrom.equals("phoneclone", false)) {
                    startActivity(Intent(this, PhoneCloneActivity::class.java), bundle.toBundle())
                    finish()
                } else if (userFrom.equals("receiver", false)) {
                    startActivity(Intent(this, ActivitySelectConnection::class.java), bundle.toBundle())
                    finish()
                } else {
                    startActivity(Intent(this, DataSelectionActivity::class.java).putExtra("category", 0).putExtra("remote_transfer", false), bundle.toBundle())
                    finish()
                }

            } else {
                // Shown instead of navigating, so the activity stays open behind the dialog.
                val materialAlertDialogBuilder = MaterialAlertDialogBuilder(this)
                materialAlertDialogBuilder.setTitle("Storage Permission Denied")
                materialAlertDialogBuilder.setMessage("Permission Requires to Proceed with app")
                materialAlertDialogBuilder.setPositiveButton(getString(R.string.okay_button), DismissClickListener(1))
                materialAlertDialogBuilder.setNegativeButton(getString(R.string.cancel_button), DeniedDialogClickListener(this, 1))
                val materialAlertDialog = materialAlertDialogBuilder.create()
                materialAlertDialog.setOnShowListener(ButtonColorListener(materialAlertDialog, this, 1))
                materialAlertDialog.show()
            }
        }
    }

    override fun onResume() {
        Log.e("TESTTAG", "onResume: NewPermissionScreen")
        super.onResume()
    }

    companion object {
        /** The storage permission check's last answer (PackageManager.PERMISSION_*). */
        @JvmField
        var permissionState = 0
    }
}
