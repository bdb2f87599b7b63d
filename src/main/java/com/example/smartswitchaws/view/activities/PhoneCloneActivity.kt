/*
 * Shows the transferable data categories (messages, SIM contacts, apps, call logs, alarms,
 * contacts), tracks which of them are selected, and totals their sizes. onCreate builds the
 * binding by looking up each child view, then routes row clicks to PhoneCloneSelectionAction
 * handlers. Once storage access exists, updateUiState, stopShimmers and observeViewModel run;
 * observeViewModel registers LiveData observers on ContactsViewModel and launches IO coroutines
 * that load each category. Selection lives in the isSelected flags of the check image views.
 * Premium or reward state gates select-all, and checkRewardExpiry either expires the reward or
 * starts a countdown.
 */
package com.example.smartswitchaws.view.activities

import ads.BannerAds
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.analytics.EventLogger
import bindings.PhoneCloneBinding
import kotlinx.coroutines.CoroutineScope
import app.ui.handlers.ThrottledClickListener as ClickWrapper
import androidx.core.view.ViewCompat
import listeners.OpenPathListener
import app.transfer.ui.AnalyticsKeys
import app.transfer.ui.PermissionUtils
import utils.PrefsHelper as SharedPrefUtils
import kotlinx.coroutines.Dispatchers
import app.ui.handlers.ContactsObserver
import app.ui.handlers.CountdownTimer
import app.ui.handlers.DeferredPhoneCloneTask
import app.ui.handlers.LoadAlarmsTask
import app.ui.handlers.LoadAppsTask
import app.ui.handlers.LoadCallLogsTask
import app.ui.handlers.LoadContactsAction
import app.ui.handlers.LoadMessagesTask
import app.ui.handlers.LoadSimContactsTask
import app.ui.handlers.PhoneCloneCallback
import app.ui.handlers.PhoneCloneCallbacks
import app.ui.handlers.PhoneCloneHistoryCoroutine
import app.ui.handlers.PhoneCloneSelectionAction
import app.ui.handlers.PremiumDialogClickListener
import app.ui.handlers.ToggleSelectAllCoroutine
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import com.example.smartswitchaws.view.activities.PremiumScreenNew as PlanPriceActivity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import com.airbnb.lottie.LottieAnimationView
import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.imageview.ShapeableImageView
import app.viewmodel.ContactsViewModel
import androidx.appcompat.app.AppCompatActivity
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

class PhoneCloneActivity : AppCompatActivity(), OpenPathListener {
    /**
     * Assigned by hand in onCreate, so any method that touches it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PhoneCloneBinding

    /**
     * Activity-scoped through viewModels(), so it survives configuration changes; it supplies the
     * per-category LiveData and the sizes that updateSelectedSize sums.
     */
    val viewModel: ContactsViewModel by viewModels()
    /**
     * resetSelection empties it before it launches PhoneCloneHistoryCoroutine.
     */
    val pendingFiles= mutableListOf<Any>()
    val selectedPaths = mutableListOf<Any>()
    var confirmDialog: Dialog? = null
    var prefs: SharedPreferences? = null
    /**
     * Raised by one on each onLoadingCompleted call and only logged here.
     */
    var loadingCount = 0
    /**
     * Registered in onCreate, because registerForActivityResult must run before the activity
     * reaches STARTED; results go to PhoneCloneCallbacks.
     */
    lateinit var manageAllFilesPermissionLauncher: ActivityResultLauncher<Intent>
    /**
     * Loaded in onCreate from the SharedPrefUtils key "isPCRewarded"; it is one of three flags
     * that each unlock toggleSelectAll.
     */
    var isPCRewarded = false
    /**
     * Set true once the load sequence has run from onCreate and false when storage access is
     * missing; it keeps onCreate from calling observeViewModel twice.
     */
    var isContentReady = false
    var isNavigating = false
    private val handler = Handler(Looper.getMainLooper())
    // The reward unlock of this screen, as the handlers name it.
    var isPremium: Boolean
        get() = isPCRewarded
        set(value) { isPCRewarded = value }
    var isContacts = false
    lateinit var contactPremDialog: Dialog
    /**
     * At most one timer is live: checkRewardExpiry cancels the old one before it creates a new
     * one, and onDestroy cancels the last one.
     */
    var countdownTimer: CountdownTimer? = null

    companion object {
        /**
         * The companion makes this list shared by every instance in the process; onCreate clears
         * it so items from an earlier visit don't carry over.
         */
        val cloneItems = mutableListOf<Any>()
    }

    // Resolves a child view of the inflated layout, failing like generated view bindings do.
    private fun <T : View> lookup(view: View, id: Int): T {
        return ViewBindings.findChildViewById<T>(view, id) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }

    /**
     * Builds a dialog that offers either a purchase or a reward. Each option dismisses the dialog,
     * launches its screen and logs a click event. Back and outside touches are disabled, so only
     * the four views close it.
     */
    fun showConfirmDialog() {
        val dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            // A transparent window background lets the layout draw its own shape; setLayout after
            // setContentView gives a full-width window sized to its content.
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            setContentView(2131558476)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setCanceledOnTouchOutside(false)
        }

        // Only the close text is called through ?., so a layout without it is tolerated; the other
        // three views are dereferenced directly.
        val textView = dialog.findViewById<TextView>(R.id.tvoke)
        val ivmsg = dialog.findViewById<ConstraintLayout>(R.id.clrewrads)
        val ivmsg2 = dialog.findViewById<ConstraintLayout>(R.id.clgetpremium)
        val addimage = dialog.findViewById<ImageView>(R.id.addImage)

        textView?.setOnClickListener {
            dialog.dismiss()
        }
        // The purchase path passes isFrom=phoneClone as an intent extra. Because startActivity is
        // overridden, the launch sets isNavigating, so the next onPause logs the navigate event.
        ivmsg2.setOnClickListener {
            dialog.dismiss()
            val intent= Intent(this@PhoneCloneActivity, PlanPriceActivity::class.java)
            intent.putExtra("isFrom","phoneClone")
            startActivity(intent)

            val j = EventLogger(this, 23)

            j.logEvent(AnalyticsKeys.PHONE_CLONE_PREMIUM_CLICK, "true ")

        }

        // The reward path stores isFrom in preferences, not in the intent, before it starts
        // RewardActivity.
        ivmsg.setOnClickListener {
            dialog.dismiss()
            SharedPrefUtils.saveString("isFrom","phoneClone",this)
            val intent = Intent(this@PhoneCloneActivity, RewardActivity::class.java)
            startActivity(intent)

            val j = EventLogger(this, 23)

            j.logEvent(AnalyticsKeys.PHONE_CLONE_REWARD_CLICK, "true ")
        }

        addimage.setOnClickListener {
            dialog.dismiss()
        }
        // Dialog.show throws BadTokenException if the activity window is gone; the empty catch
        // turns that into a silent no-op.
        try {
            dialog.show()
        }catch (e:java.lang.Exception){

        }
    }

    override fun open(path: String) {

    }
    /**
     * Does nothing unless isPCRewarded, "is_premium" or "is_reward" in "my_prefs" is true. It
     * flips the contacts check, swaps its icon and launches ToggleSelectAllCoroutine.
     * updateSelectedSize runs right after the launch, not after the coroutine ends, so it sums the
     * check states as they are at that moment.
     */
    fun toggleSelectAll() {
        if (isPCRewarded || getSharedPreferences("my_prefs", MODE_PRIVATE).getBoolean(
                "is_premium",
                false
            ) || getSharedPreferences("my_prefs", MODE_PRIVATE).getBoolean(
                "is_reward",
                false
            )
        ) {
            try {
                // Example: the check starts unselected, becomes selected, and shows the first
                // drawable of the pair.
                binding.contactsCheck.isSelected = !binding.contactsCheck.isSelected
                val allSelected = binding.contactsCheck.isSelected
                val resId = if (allSelected) 2131231147 else 2131231329
                binding.contactsCheck.setImageResource(resId)

                // Each call makes a new scope not bound to the lifecycle, so onDestroy does not
                // cancel this job.
                CoroutineScope(Dispatchers.IO).launch(
                    Dispatchers.IO,
                    CoroutineStart.DEFAULT,
                    ToggleSelectAllCoroutine(this, null),
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            updateSelectedSize()
        }
    }

    /**
     * Reads "pcRewardExpiryTime" from "my_prefs"; an empty value means no reward timer and nothing
     * happens. The stored text must match the yyyy-MM-dd HH:mm:ss pattern, otherwise
     * LocalDateTime.parse throws, and nothing here catches it.
     */
    fun checkRewardExpiry() {
        val sharedPref = getSharedPreferences("my_prefs", MODE_PRIVATE)
        // A missing key yields "" through the default, which counts as no timer.
        val rewardTimeString = sharedPref.getString("pcRewardExpiryTime", "")!!

        if (rewardTimeString != "") {
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val expiryTime: LocalDateTime = LocalDateTime.parse(rewardTimeString, formatter)
            val now = LocalDateTime.now()

            // Both times are zone-less local times, and equality counts as expired. From onResume
            // (main thread) runOnUiThread runs the expiry task at once rather than posting it.
            if (now >= expiryTime) {
                runOnUiThread(DeferredPhoneCloneTask(this, 0))
            } else {
                // Example: with 90 seconds left, millisRemaining is 90000, and the new
                // CountdownTimer gets 1, 90000 and this activity.
                val millisRemaining = ChronoUnit.MILLIS.between(now, expiryTime)
                // Cancelling first keeps repeated onResume calls from stacking timers.
                countdownTimer?.cancel(); countdownTimer = CountdownTimer(1, millisRemaining, this).apply { start() }
            }
        }
    }

    /**
     * Starts the shimmer animation on the five non-contacts placeholders; the contacts shimmer is
     * left to updateUiState.
     */
    fun stopShimmers() { binding.messageShimmer.startShimmer(); binding.simContactsShimmer.startShimmer(); binding.appShimmer.startShimmer(); binding.callLogShimmer.startShimmer(); binding.alarmShimmer.startShimmer() }
    /**
     * Stops and hides the same five shimmers; onCreate calls it first, and the no-storage branches
     * call it again.
     */
    fun startShimmers() { binding.messageShimmer.stopShimmer(); binding.simContactsShimmer.stopShimmer(); binding.appShimmer.stopShimmer(); binding.callLogShimmer.stopShimmer(); binding.alarmShimmer.stopShimmer(); binding.messageShimmer.hideShimmer();
        binding.simContactsShimmer.hideShimmer(); binding.appShimmer.hideShimmer(); binding.callLogShimmer.hideShimmer(); binding.alarmShimmer.hideShimmer(); }

    /**
     * On Android 11 and later it asks for all-files access through the launcher. Earlier versions
     * get a runtime request with code 100, which onRequestPermissionsResult matches. If access is
     * already held, nothing is requested.
     */
    fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                PermissionUtils.requestManageAllFilesPermission(this, manageAllFilesPermissionLauncher)
            }
        } else {
            if (!PermissionUtils.hasStoragePermission(this)) {
                requestPermissions(
                    arrayOf(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    100
                )
            }
        }
    }

    /**
     * Uses the same version split as requestStoragePermission, so both agree on what counts as
     * granted.
     */
    fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            PermissionUtils.hasStoragePermission(this)
        }
    }

    /**
     * Both contacts permissions are needed; holding only read or only write returns false.
     */
    fun hasContactsPermission(): Boolean {
        val read = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_CONTACTS)
        val write = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_CONTACTS)
        return read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The no-storage layout: the empty-state view shows, the start button gets its alternate text,
     * and the selected total and all six progress bars are hidden.
     */
    fun showEmptyState() {
        binding.emptyStateLayout.setVisibility(View.VISIBLE)
        binding.startButton.text = getString(2132017439)

        binding.selectedSizeText.setVisibility(View.GONE)
        binding.messageProgress.setVisibility(View.GONE)
        binding.simContactsProgress.setVisibility(View.GONE)
        binding.appProgress.setVisibility(View.GONE)
        binding.callLogProgress.setVisibility(View.GONE)
        binding.alarmProgress.setVisibility(View.GONE)
        binding.contactsProgress.setVisibility(View.GONE)
    }

    /**
     * Restores full opacity together with the enabled state; the permission-denied branch calls
     * it.
     */
    fun enableStartButton() {
        binding.startButton.isEnabled = true
        binding.startButton.alpha = 1f
    }

    /**
     * Switches from the storage prompt to the category list. The five storage layouts are hidden,
     * and the contacts row depends on the contacts permission. The start button, titles and the
     * five non-contacts progress bars are then set in every case.
     */
    fun updateUiState() {
        binding.storagePermissionLayout.setVisibility(View.GONE)
        binding.storageHintLayout.setVisibility(View.GONE)
        binding.storageInfoLayout.setVisibility(View.GONE)
        binding.storageNoteLayout.setVisibility(View.GONE)
        binding.storageStepLayout.setVisibility(View.GONE)
        binding.selectedSizeText.setVisibility(View.VISIBLE)

        // With storage granted but contacts missing, the contacts permission prompt replaces the
        // progress bar. INVISIBLE keeps the reward animation's space in the layout, unlike GONE.
        if (hasStoragePermission() && !hasContactsPermission()) {
            binding.contactsPermissionLayout.setVisibility(View.VISIBLE)
            binding.rewardAnimation.setVisibility(View.INVISIBLE)
            binding.contactsPermissionContainer.setVisibility(View.VISIBLE)
            binding.contactsProgress.setVisibility(View.GONE)
        } else{
            binding.contactsPermissionLayout.setVisibility(View.GONE)
            binding.contactsPermissionContainer.setVisibility(View.GONE)
            binding.contactsProgress.setVisibility(View.VISIBLE)
            binding.contactsText.setText(getString(2132017321))
            binding.contactsShimmer.stopShimmer()
            binding.contactsShimmer.hideShimmer()
        }

        binding.startButton.setVisibility(View.VISIBLE)
        binding.emptyStateLayout.setVisibility(View.GONE)
        binding.startButton.text = getString(2132017778)

        binding.messageProgress.setVisibility(View.VISIBLE)
        binding.simContactsProgress.setVisibility(View.VISIBLE)
        binding.appProgress.setVisibility(View.VISIBLE)
        binding.callLogProgress.setVisibility(View.VISIBLE)
        binding.alarmProgress.setVisibility(View.VISIBLE)

        binding.contactsTitle.text = getString(2132017689)
        binding.simContactsTitle.text = getString(2132018000)
        binding.messageTitle.text = getString(2132017620)
        binding.callLogTitle.text = getString(2132017349)
        binding.alarmTitle.text = getString(2132017225)

    }

    /**
     * Logs the navigate event if startActivity ran since the last pause, otherwise the destroy
     * event. A press on the home button therefore logs the destroy event too. The flag is cleared
     * before super so each launch is counted once.
     */
    override fun onPause() {
        if (isNavigating) {
            Log.e("TESTTAG","Navigating from PhoneCloneActivity")
            val j = EventLogger(this, 23)
            j.logEvent(AnalyticsKeys.PHONE_CLONE_NAVIGATE, "true")

        } else {
            Log.e("TESTTAG","Destroying PhoneCloneActivity")
            val j = EventLogger(this, 23)
            j.logEvent(AnalyticsKeys.PHONE_CLONE_DESTROY, "true")
        }
        isNavigating = false
        super.onPause()
    }

    /**
     * Only calls through this one-argument overload set the flag; launches through the result
     * launcher don't pass through it.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        Log.e("TESTTAG", "startActivity: PhoneCloneActivity" )
        // Set after the launch call; onPause reads it and clears it.
        isNavigating = true
    }

    /**
     * Counts finished loads; the permission check's result is discarded.
     */
    fun onLoadingCompleted() {
        loadingCount++
        Log.d("TAG", "loadingCompleted: $loadingCount")
        hasContactsPermission()
    }

    /**
     * LiveData hands its latest value to an observer when that observer becomes active, so a value
     * posted by LoadContactsAction before observe runs still reaches selector 4 of
     * PhoneCloneCallback.
     */
    fun loadAccounts() {
        CoroutineScope(Dispatchers.IO).launch(
            Dispatchers.IO,
            CoroutineStart.DEFAULT,
            LoadContactsAction(this),
        )
        viewModel.contactsInfo
            .observe(this, ContactsObserver(PhoneCloneCallback(this, 4), 1))
    }

    /**
     * Adds the view model's size for each selected row and shows it through
     * PermissionUtils.formatSize. Example: messages at 2000000 and alarms at 500 selected, the
     * rest off, gives total 2000500. Sizes are read at call time, so a category still loading adds
     * whatever the view model holds then.
     */
    fun updateSelectedSize() {
        val vm = viewModel
        var total = 0L
        if (binding.messageCheck.isSelected) total += vm.messageSize
        if (binding.simContactsCheck.isSelected) total += vm.simContactsSize
        if (binding.appCheck.isSelected) total += vm.appSize
        if (binding.callLogCheck.isSelected) total += vm.callLogSize
        if (binding.alarmCheck.isSelected) total += vm.alarmSize
        if (binding.contactsCheck.isSelected) total += vm.contactsSize

        val texttu = "Selected: ${PermissionUtils.formatSize(total)}"
        binding.selectedSizeText.text = texttu
    }

    /**
     * The try catches only failures of the launch call itself; an exception thrown inside
     * PhoneCloneHistoryCoroutine goes to the scope, not to this catch.
     */
    fun resetSelection() {
        pendingFiles.clear()
        try {
            CoroutineScope(Dispatchers.IO).launch(
                Dispatchers.IO,
                CoroutineStart.DEFAULT,
                PhoneCloneHistoryCoroutine(this, null),
            )


        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * For each category it first attaches an observer, then launches its loader on IO, so the four
     * loads plus contacts and apps run concurrently. Callback selectors are 0 SIM contacts, 1
     * messages, 2 call logs, 3 alarms and 4 contacts; apps load with no observer here. Each call
     * adds one more observer per LiveData, all bound to this lifecycle.
     */
    fun observeViewModel() {
        Log.e("TESTTAG", "initialization: ")
        viewModel.simContactsInfo
            .observe(this, ContactsObserver(PhoneCloneCallback(this, 0), 1))
          CoroutineScope(Dispatchers.IO).launch(block = LoadSimContactsTask(this, null))

        viewModel.messagesInfo
            .observe(this, ContactsObserver(PhoneCloneCallback(this, 1), 1))
          CoroutineScope(Dispatchers.IO).launch(block = LoadMessagesTask(this, null))

        viewModel.callLogsInfo
            .observe(this, ContactsObserver(PhoneCloneCallback(this, 2), 1))
          CoroutineScope(Dispatchers.IO).launch(block = LoadCallLogsTask(this, null))

        viewModel.alarmsInfo
            .observe(this, ContactsObserver(PhoneCloneCallback(this, 3), 1))
          CoroutineScope(Dispatchers.IO).launch(block = LoadAlarmsTask(this, null))

        loadAccounts()
        CoroutineScope(Dispatchers.IO).launch(block = LoadAppsTask(this, null))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root must be a ConstraintLayout for the cast passed to
        // PhoneCloneBinding.
        val view = layoutInflater.inflate(2131558466, null, false)
        val alarmTitle = lookup<TextView>(view, 2131361913)
        val alarmLayout = lookup<ConstraintLayout>(view, 2131361918)
        val alarmCheck = lookup<ImageView>(view, 2131361919)
        val alarmShimmer = lookup<ShimmerFrameLayout>(view, 2131361921)
        val alarmProgress = lookup<ProgressBar>(view, 2131361922)
        val appCheck = lookup<ImageView>(view, 2131361929)
        // The result is discarded, but lookup still throws if the view is absent, so every id
        // listed here must exist in the layout.
        lookup<ShapeableImageView>(view, 2131361932)
        val appProgress = lookup<ProgressBar>(view, 2131361933)
        val appLayout = lookup<ConstraintLayout>(view, 2131361937)
        val bannerContainer = lookup<LinearLayout>(view, 2131361948)
        val startButton = lookup<TextView>(view, 2131362044)
        val contactsCheck = lookup<ImageView>(view, 2131362144)
        val contactsText = lookup<TextView>(view, 2131362146)
        val contactsShimmer = lookup<ShimmerFrameLayout>(view, 2131362147)
        lookup<ShapeableImageView>(view, 2131362148)
        val contactsLayout = lookup<ConstraintLayout>(view, 2131362155)
        lookup<TextView>(view, 2131362156)
        val contactsProgress = lookup<ProgressBar>(view, 2131362151)
        val callLogLayout = lookup<ConstraintLayout>(view, 2131362219)
        val callLogCheck = lookup<ImageView>(view, 2131362220)
        val callLogProgress = lookup<ProgressBar>(view, 2131362221)
        val callLogShimmer = lookup<ShimmerFrameLayout>(view, 2131362222)
        val callLogTitle = lookup<TextView>(view, 2131362267)
        val contactsPermissionLayout = lookup<ConstraintLayout>(view, 2131362300)
        val storagePermissionLayout = lookup<ConstraintLayout>(view, 2131362301)
        val storageHintLayout = lookup<ConstraintLayout>(view, 2131362302)
        val storageInfoLayout = lookup<ConstraintLayout>(view, 2131362303)
        val storageNoteLayout = lookup<ConstraintLayout>(view, 2131362304)
        val storageStepLayout = lookup<ConstraintLayout>(view, 2131362305)
        lookup<ShapeableImageView>(view, 2131362356)
        val messageCheck = lookup<ImageView>(view, 2131362358)
        val messageProgress = lookup<ProgressBar>(view, 2131362360)
        val messageShimmer = lookup<ShimmerFrameLayout>(view, 2131362379)
        val messageLayout = lookup<ConstraintLayout>(view, 2131362380)
        val headerIcon = lookup<ImageView>(view, 2131362417)
        val contactsPermissionContainer = lookup<LinearLayout>(view, 2131362549)
        val emptyStateLayout = lookup<LinearLayout>(view, 2131362555)
        lookup<TextView>(view, 2131362600)
        lookup<ScrollView>(view, 2131362610)
        val appShimmer = lookup<ShimmerFrameLayout>(view, 2131362865)
        val rewardAnimation = lookup<LottieAnimationView>(view, 2131362956)
        lookup<TextView>(view, 2131363147)
        lookup<TextView>(view, 2131363148)
        lookup<TextView>(view, 2131363149)
        lookup<TextView>(view, 2131363150)
        lookup<TextView>(view, 2131363151)
        lookup<ShapeableImageView>(view, 2131363167)
        lookup<ShapeableImageView>(view, 2131363168)
        val rewardText = lookup<TextView>(view, 2131363313)
        lookup<TextView>(view, 2131363314)
        lookup<TextView>(view, 2131363315)
        lookup<ConstraintLayout>(view, 2131363320)
        lookup<TextView>(view, 2131363355)
        val messageTitle = lookup<TextView>(view, 2131363356)
        lookup<TextView>(view, 2131363373)
        val contactsTitle = lookup<TextView>(view, 2131363374)
        val rewardTimeText = lookup<TextView>(view, 2131363485)
        val selectedSizeText = lookup<TextView>(view, 2131363421)
        lookup<TextView>(view, 2131363428)
        val simContactsTitle = lookup<TextView>(view, 2131363429)
        val simContactsCheck = lookup<ImageView>(view, 2131363554)
        val simContactsShimmer = lookup<ShimmerFrameLayout>(view, 2131363556)
        lookup<ShapeableImageView>(view, 2131363557)
        val simContactsProgress = lookup<ProgressBar>(view, 2131363558)
        val simContactsLayout = lookup<ConstraintLayout>(view, 2131363563)
        val divider1 = lookup<View>(view, 2131363577)
        val divider2 = lookup<View>(view, 2131363578)
        val divider3 = lookup<View>(view, 2131363579)
        val divider4 = lookup<View>(view, 2131363580)
        val divider5 = lookup<View>(view, 2131363581)
        val divider6 = lookup<View>(view, 2131363590)
        // Arguments are positional and many share a type, so swapping two views of the same type
        // compiles but wires the wrong widgets; keep the order of the PhoneCloneBinding
        // constructor.
        binding = PhoneCloneBinding(
            view as ConstraintLayout,
            alarmTitle,
            alarmLayout,
            alarmCheck,
            alarmShimmer,
            alarmProgress,
            appCheck,
            appProgress,
            appLayout,
            bannerContainer,
            startButton,
            contactsCheck,
            contactsText,
            contactsShimmer,
            contactsLayout,
            contactsProgress,
            callLogLayout,
            callLogCheck,
            callLogProgress,
            callLogShimmer,
            callLogTitle,
            contactsPermissionLayout,
            storagePermissionLayout,
            storageHintLayout,
            storageInfoLayout,
            storageNoteLayout,
            storageStepLayout,
            messageCheck,
            messageProgress,
            messageShimmer,
            messageLayout,
            headerIcon,
            contactsPermissionContainer,
            emptyStateLayout,
            appShimmer,
            rewardAnimation,
            rewardText,
            messageTitle,
            contactsTitle,
            rewardTimeText,
            selectedSizeText,
            simContactsTitle,
            simContactsCheck,
            simContactsShimmer,
            simContactsProgress,
            simContactsLayout,
            divider1,
            divider2,
            divider3,
            divider4,
            divider5,
            divider6
        )
        // Edge-to-edge is turned on before the content is set, and PhoneCloneCallbacks then
        // handles the root's window insets.
        enableEdgeToEdge()
        setContentView(binding.root)
        val h0 = PhoneCloneCallbacks(this)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root,h0)
        isPCRewarded=SharedPrefUtils.getBoolean(this,"isPCRewarded",false)
        Log.e("isPCRewarded", "onViewCreated isPCRewarded: $isPCRewarded")
        // Only a rewarded session shows the reward text and its remaining-time text.
        if (isPCRewarded){
            binding.rewardText.setVisibility(View.VISIBLE)
            binding.rewardTimeText.setVisibility(View.VISIBLE)
        }
        // Starts with all five shimmers stopped; the storage check below restarts them through
        // stopShimmers when access exists.
        startShimmers()

        val j = EventLogger(this, 23)
        j.logEvent(AnalyticsKeys.PHONE_CLONE_OPEN, "true ")
        // Logs whether storage access was held at open time, using the same version split as
        // hasStoragePermission.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            if(!Environment.isExternalStorageManager()) {
                val j = EventLogger(this, 23)
                j.logEvent(AnalyticsKeys.PHONE_CLONE_STORAGE_DENIED, "true ")
            }else{
                val j = EventLogger(this, 23)
                j.logEvent(AnalyticsKeys.PHONE_CLONE_STORAGE_GRANTED, "true ")
            }
        }else {
        if(!PermissionUtils.hasStoragePermission(this)){
            val j = EventLogger(this, 23)
            j.logEvent(AnalyticsKeys.PHONE_CLONE_STORAGE_DENIED, "true ")
        }else{
            val j = EventLogger(this, 23)
            j.logEvent(AnalyticsKeys.PHONE_CLONE_STORAGE_GRANTED, "true ")
        }
        }
        if(!SharedPrefUtils.getBoolean(this,"is_premium",false)){
            SharedPrefUtils.getBoolean(this,"is_reward",false)
        }
        // Failures while coloring the status bar are ignored, and setup continues.
        try {
            PermissionUtils.setStatusBarColors(this,2131100558,2131100558,true)
        }catch (e:Exception){

        }
        if (cloneItems.isNotEmpty()) {
            cloneItems.clear()
        }

        // PhoneCloneCallbacks also receives the all-files access result from the settings screen.
        manageAllFilesPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PhoneCloneCallbacks(this))

        binding.storagePermissionLayout.setOnClickListener(PremiumDialogClickListener(this, 2))
        binding.contactsPermissionLayout.setOnClickListener(PremiumDialogClickListener(this, 3))
        binding.headerIcon.setOnClickListener(PremiumDialogClickListener(this, 4))

        // Each row gets its own PhoneCloneSelectionAction selector, wrapped with 2: 7 messages, 8
        // SIM contacts, 0 apps, 1 call logs, 3 alarms, 5 contacts, 6 start button.
        binding.messageLayout.setOnClickListener(ClickWrapper(PhoneCloneSelectionAction(this, 7), 2))

        binding.simContactsLayout.setOnClickListener(ClickWrapper(PhoneCloneSelectionAction(this, 8), 2))

        binding.appLayout.setOnClickListener(
            ClickWrapper(
                PhoneCloneSelectionAction(
                    this,
                    0
                ), 2
            )
        )
        binding.callLogLayout.setOnClickListener(
            ClickWrapper(
                PhoneCloneSelectionAction(
                    this,
                    1
                ), 2
            )
        )
        binding.alarmLayout.setOnClickListener(
            ClickWrapper(
                PhoneCloneSelectionAction(
                    this,
                    3
                ), 2
            )
        )

        binding.contactsLayout.setOnClickListener(
            ClickWrapper(
                PhoneCloneSelectionAction(
                    this,
                    5
                ), 2
            )
        )
        // The lock that replaces the contacts row leads to the same choice: select all or the upsell.
        binding.contactsLockLayout.setOnClickListener(ClickWrapper(PhoneCloneSelectionAction(this, 5), 2))
        binding.startButton.setOnClickListener(
            ClickWrapper(
                PhoneCloneSelectionAction(
                    this,
                    6
                ), 2
            )
        )
        // A new instance starts with isContentReady false, so on the granted path onCreate always
        // runs the load sequence once. Without access it shows the empty state and leaves loading
        // to the permission result.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            if(Environment.isExternalStorageManager()){
                if (!isContentReady) {
                    updateUiState()
                    stopShimmers()
                    observeViewModel()
                    isContentReady = true
                }
            }else{
                showEmptyState()
                startShimmers()
                isContentReady = false
            }
        }else{
            if(PermissionUtils.hasStoragePermission(this)){
                if (!isContentReady) {
                    updateUiState()
                    stopShimmers()
                    observeViewModel()
                    isContentReady = true
                }
            }else{
                showEmptyState()
                startShimmers()
                isContentReady = false
            }
        }

    }
    /**
     * Called from onResume and from the grant branch, only when storage access is present.
     */
    fun loadBannerAd(){
        // The banner loads only while the selection banner is not collapsible; otherwise the container is hidden.
        if(!App.selectionBannerCollapsible) {
            BannerAds.loadBanner(this,binding.bannerContainer)
        }else{
            binding.bannerContainer.setVisibility(android.view.View.GONE)
        }
    }

    /**
     * The banner is hidden when premium, reward or no pending reward holds. loadBannerAd never
     * makes the container visible again, so a banner loaded later stays hidden. The expiry check
     * repeats on every resume, so returning from RewardActivity re-checks the timer.
     */
    override fun onResume() {
        if(getSharedPreferences ("my_prefs", MODE_PRIVATE).getBoolean("is_premium", false) ||
            getSharedPreferences ("my_prefs", MODE_PRIVATE).getBoolean("is_reward", false)||
            !App.isRewardPending){
            Log.e("TAG", "onResume called: ")

            binding.bannerContainer.setVisibility(View.GONE)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if(Environment.isExternalStorageManager()){
                loadBannerAd()
            }

        } else {
            if(PermissionUtils.hasStoragePermission(this)){
                loadBannerAd()

            }

        }

        checkRewardExpiry()
        super.onResume()
    }

    /**
     * Stops the reward countdown so it does not keep running after the activity is gone.
     */
    override fun onDestroy() {
        countdownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * super finishes the activity before the event is logged. No startActivity preceded it, so
     * onPause also logs the destroy event.
     */
    override fun onBackPressed() {
        super.onBackPressed()


        val j = EventLogger(this, 23)

        j.logEvent(AnalyticsKeys.PHONE_CLONE_BACK, "true")

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 100, from requestStoragePermission, is handled; other codes are only logged.
        if (requestCode == 100) {
            // Only grantResults[0], the write permission listed first, is checked. An empty array,
            // as after an interrupted request, falls to the denied branch. The grant branch calls
            // observeViewModel without reading or setting isContentReady.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val j = EventLogger(this, 23)
                j.logEvent(AnalyticsKeys.PHONE_CLONE_PERMISSION_GRANTED, "true ")
                Log.e("TESTTAG", "onRequestPermissionsResult if: $requestCode")
                loadBannerAd()

                updateUiState()
                stopShimmers()

                observeViewModel()
            } else {
                // On denial the start button is enabled, the empty state and stopped shimmers are
                // restored, and the denial dialog is shown.
                enableStartButton()
                showEmptyState()
                startShimmers()
                PermissionUtils.showPermissionDeniedDialog(this)
            }
        } else {
            Log.e("TESTTAG", "onRequestPermissionsResult else : $requestCode")
        }
    }


}
