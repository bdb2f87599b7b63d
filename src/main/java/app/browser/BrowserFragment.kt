package app.browser

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.ActionHandler
import app.model.MediaItem
import app.onboarding.CallbackDispatcher
import app.transfer.ui.PermissionUtils
import app.ui.deferred.DeferredAction
import app.viewmodel.PermissionViewModel
import app.viewmodel.SlideViewModel
import com.example.smartswitchaws.R
import com.facebook.shimmer.ShimmerFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * A picker tab of the data selection screen. By default the photo browser: image folders, then
 * the images of the tapped folder with ticks and select-all, once storage access is there. With
 * argument ARG_MODE = MODE_CONTACTS the contacts picker: the phone book with ticks.
 */
class BrowserFragment : Fragment(R.layout.fragment_browser) {

    lateinit var browserViewModel: BrowserViewModel
    lateinit var permissionViewModel: PermissionViewModel

    /** Back while a folder is open returns to the folder list. */
    val loadingController = FolderBackCallback { browserViewModel.showBuckets() }

    val selectionHandler: FolderBackCallback
        get() = loadingController

    lateinit var ivSelected: ImageView
    lateinit var layouytBeforePer: View
    lateinit var imageAdapter: ItemAdapter
    lateinit var manageAllFilesPermissionLauncher: ActivityResultLauncher<Intent>

    var images: List<MediaItem> = emptyList()
    var imageCount = 0
    var contactCount = 0

    var progressDialog: Dialog? = null
    var progressView: ShimmerFrameLayout? = null

    private val contactAdapter = ContactRowAdapter { showContactTicks() }

    private val contactsMode: Boolean
        get() = arguments?.getInt(ARG_MODE) == MODE_CONTACTS

    fun contentView(): View = requireView().findViewById(R.id.browserContent)

    fun emptyView(): View = requireView().findViewById(R.id.browserEmpty)

    fun actionView(): View = requireView().findViewById(R.id.browserSelectBar)

    fun progressContainer(): View = requireView().findViewById(R.id.browserLists)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manageAllFilesPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CallbackDispatcher(this, 2)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        browserViewModel = ViewModelProvider(this).get(BrowserViewModel::class.java)
        permissionViewModel = ViewModelProvider(requireActivity()).get(PermissionViewModel::class.java)

        layouytBeforePer = view.findViewById(R.id.browserPermissionLayout)
        ivSelected = view.findViewById(R.id.browserSelectAll)
        val title = view.findViewById<TextView>(R.id.browserTitle)
        val count = view.findViewById<TextView>(R.id.browserCount)
        val bar = view.findViewById<ConstraintLayout>(R.id.browserSelectBar)
        val bucketList = view.findViewById<RecyclerView>(R.id.browserBuckets)
        val imageList = view.findViewById<RecyclerView>(R.id.browserImages)
        bucketList.layoutManager = LinearLayoutManager(requireContext())

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, loadingController)

        if (contactsMode) {
            bucketList.adapter = contactAdapter
            val render = ActionHandler(bar, this, title, count, 1)
            browserViewModel.contactsState.observe(viewLifecycleOwner) { state ->
                render(state)
                if (state is BrowserLoaded) {
                    contactAdapter.contacts = state.contacts
                    emptyView().visibility = if (state.contacts.isEmpty()) View.VISIBLE else View.GONE
                }
            }
            ivSelected.setOnClickListener {
                val all = !ivSelected.isSelected
                contactAdapter.contacts.forEach { it.selected = all }
                contactAdapter.notifyDataSetChanged()
                showContactTicks()
            }
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                loadData()
            } else {
                requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), CONTACTS_REQUEST)
            }
            return
        }

        imageAdapter = ItemAdapter(ImageTickCallback(this))
        val bucketAdapter = ItemAdapter(BrowserCallback(this, 1))
        bucketList.adapter = bucketAdapter
        val render = BrowserUiStateObserver(this, bucketList, imageList, bar, title, bucketAdapter, count)
        browserViewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (state is ImagesState) {
                images = state.images
            }
            render(state)
        }

        ivSelected.setOnClickListener {
            val all = !ivSelected.isSelected
            images.forEach { it.isSelected = all }
            val selection = ViewModelProvider(requireActivity())[SlideViewModel::class.java]
            images.forEach { selection.onTickChanged(it.path, all) }
            ivSelected.isSelected = all
            ivSelected.setImageResource(if (all) R.drawable.ic_circle_tick else R.drawable.ic_circle_not_selected_icon)
            BrowserCallback(this, 2).invoke(null)
        }
        view.findViewById<View>(R.id.browserGrant).setOnClickListener { DeferredAction(this, 21).invoke() }

        val permissionObserver = BrowserCallback(this, 0)
        permissionViewModel.permissionState.observe(viewLifecycleOwner) { permissionObserver(it) }
        if (hasStorageAccess()) {
            showProgress()
            permissionViewModel.refreshPermissions()
        } else {
            layouytBeforePer.visibility = View.VISIBLE
            contentView().visibility = View.INVISIBLE
        }
    }

    /** Loads the tab's data again: the image folders, or the contacts. */
    fun loadData() {
        if (contactsMode) {
            val tabTitle = getString(R.string.browser_contacts_title)
            browserViewModel.viewModelScope.launch(Dispatchers.IO) { browserViewModel.loadContacts(tabTitle) }
        } else {
            browserViewModel.viewModelScope.launch(Dispatchers.IO, block = CacheReloadJob(this))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        if (requestCode == CONTACTS_REQUEST && granted) {
            loadData()
        } else if (requestCode == STORAGE_REQUEST && granted) {
            permissionViewModel.onPermissionGranted()
        }
    }

    override fun onDestroyView() {
        progressDialog?.dismiss()
        progressDialog = null
        progressView = null
        super.onDestroyView()
    }

    private fun hasStorageAccess(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            PermissionUtils.hasStoragePermission(requireContext())
        }

    /** Shimmering progress until the folders are shown (ActionRunnable 14 takes it down). */
    private fun showProgress() {
        val shimmer = ShimmerFrameLayout(requireContext())
        shimmer.addView(ProgressBar(requireContext()))
        progressView = shimmer
        progressDialog = Dialog(requireContext()).apply {
            setContentView(shimmer)
            setCancelable(false)
            show()
        }
        shimmer.startShimmer()
        progressContainer().visibility = View.INVISIBLE
    }

    private fun showContactTicks() {
        val all = contactAdapter.contacts.all { it.selected }
        ivSelected.isSelected = all
        ivSelected.setImageResource(if (all) R.drawable.ic_true else R.drawable.ic_false)
        val selection = ViewModelProvider(requireActivity())[SlideViewModel::class.java]
        contactAdapter.contacts.forEach { selection.onTickChanged(contactCard(it), it.selected) }
    }

    /** The contact as a vCard file in the cache (written when ticked): the form in which it is sent. */
    private fun contactCard(contact: PhoneContact): String {
        val dir = File(requireContext().cacheDir, "contacts").apply { mkdirs() }
        val file = File(dir, (contact.name + "_" + contact.number).replace(Regex("[^A-Za-z0-9_+]"), "_") + ".vcf")
        if (contact.selected) {
            file.writeText("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:" + contact.name + "\r\nTEL;TYPE=CELL:" + (contact.number ?: "") + "\r\nEND:VCARD\r\n")
        }
        return file.path
    }

    companion object {
        const val ARG_MODE = "mode"
        const val MODE_PHOTOS = 0
        const val MODE_CONTACTS = 1
        const val STORAGE_REQUEST = 100
        const val CONTACTS_REQUEST = 101
    }
}
