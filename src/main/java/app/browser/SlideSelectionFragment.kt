/*
 * Shows presentation files for selection, but only once storage access is granted. With access it
 * starts a background load. Without it, it shows a grant banner and hides both the select-all bar
 * and the host activity's status text. onViewCreated wires the views, a SelectionViewModel built
 * on SlideViewModel, the PermissionViewModel from the activity's provider, two SlideAdapter
 * instances for the two RecyclerViews, and LiveData observers wrapped in Transmitter. onResume
 * checks access again each time the fragment returns, and onRequestPermissionsResult and
 * onActivityResult handle the outcome of a runtime request and of a launched activity.
 */
package app.browser

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.deferred.DeferredAction
import app.ui.handlers.ContactsObserver as Transmitter
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.handlers.ResultHandler
import app.media.ContextFileSource
import app.media.ThumbnailSource
import app.transfer.BackCallback
import app.transfer.callbacks.TransferCallbacks
import app.transfer.ui.AnalyticsKeys
import app.transfer.ui.PermissionUtils
import app.transfer.ui.ShareButtonHelper
import app.analytics.EventLogger
import app.viewmodel.PermissionViewModel
import app.viewmodel.SlideViewModel
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.DataSelectionActivity
import databinding.ActivityViewPressentationBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SlideSelectionFragment : Fragment(R.layout.activity_view_pressentation) {

    var selectedPosition = -1
    lateinit var gridLayout: GridLayoutManager

    var pendingCount: Int = 0
    lateinit var constraintSelectAll: ConstraintLayout
    /**
     * Resolved on the first read of value, and the same instance is returned after that; the
     * store, factory and extras come from ActivityViewModelSupplier instances told apart by their
     * second argument and cast to the function types ViewModelLazy expects.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModelLazy = ViewModelLazy(
        SlideViewModel::class,
        ActivityViewModelSupplier(this, 0) as () -> ViewModelStore,
        ActivityViewModelSupplier(this, 2) as () -> ViewModelProvider.Factory,
        ActivityViewModelSupplier(this, 1) as () -> CreationExtras
    )
    var listController: SelectionViewModel? = null
    var slideAdapter: SlideAdapter? = null
    lateinit var permissionViewModel: PermissionViewModel
    lateinit var selectAllIcon: ImageView

    var statusText:TextView?=null

    var grantLayout:LinearLayout?=null
    lateinit var btnGrant:ConstraintLayout
    val backCallback = BackCallback(7, this, false)

    lateinit var activityLauncher: ActivityResultLauncher<Intent>

    /**
     * Alias of the lateinit activityLauncher, so reading it before onViewCreated assigns the
     * launcher throws UninitializedPropertyAccessException.
     */
    val manageAllFilesPermissionLauncher: ActivityResultLauncher<Intent>
        get() = activityLauncher

    val ivSelected: ImageView
        get() = selectAllIcon

    /**
     * Returns the activity's status TextView found in onViewCreated under this name; the !! throws
     * if that lookup has not yet run.
     */
    val btnShare: TextView
        get() = statusText!!

    /**
     * Binds a new binding object on every call against the current view, so it works only while
     * requireView() succeeds, between onViewCreated and onDestroyView.
     */
    fun binding(): ActivityViewPressentationBinding = ActivityViewPressentationBinding.bind(requireView())


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // --- Views ---
        val tabOnDeviceText = view.findViewById<TextView>(R.id.tabOnDevice)
        val tabSlidesRecycler = view.findViewById<RecyclerView>(R.id.slideTabRecyclerView)
        val slideTabRecycler = view.findViewById<RecyclerView>(R.id.recycler_view)
        val tabPresentations = view.findViewById<TextView>(R.id.tabPresentations)
        selectAllIcon = view.findViewById(R.id.selectAllIcon)
        btnGrant = view.findViewById(R.id.ivChildBack)
        grantLayout = view.findViewById(R.id.permissionLayout1)
        constraintSelectAll = view.findViewById(R.id.select_all)
        // Found in the hosting activity's layout, not in this fragment's view; the !! throws if
        // the host is not a DataSelectionActivity or has no such view.
        statusText = (activity as? DataSelectionActivity)?.findViewById<TextView>(R.id.status)!!

        val selectAllLayout = view.findViewById<ConstraintLayout>(R.id.selectAllLayout)
        val selectAllLayoutInner = view.findViewById<ConstraintLayout>(R.id.layout_select_all)


        // --- ViewModel setup ---
        val repo = TransferCallbacks(
            24,
            ContextFileSource(requireContext()),
            ThumbnailSource(requireContext())
        )
        // Reading viewModelLazy.value here creates or fetches the SlideViewModel that the
        // selectionUpdates observer later reads again.
        listController = SelectionViewModel(repo, viewModelLazy.value, 1)

        // Obtained from the activity's ViewModelProvider, so the instance is shared with the
        // activity and is not owned by this fragment.
        permissionViewModel = ViewModelProvider(
            requireActivity()
        ).get(PermissionViewModel::class.java)
        permissionViewModel.permissionState.observe(viewLifecycleOwner, Transmitter(
            SlideCallback(this, 0),
            5
        ))

        tabPresentations.setSelected(true)

        // Registered in onViewCreated, which runs before the fragment reaches STARTED, as
        // registerForActivityResult requires; each new view registers a new launcher.
        activityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ResultHandler(17, this, selectAllLayout)
        )
        // On API 30 and above, access means all-files access through
        // Environment.isExternalStorageManager; below that it is PermissionUtils' storage
        // permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                permissionViewModel.onPermissionGranted()
                // The load runs in a new IO-dispatcher scope that is not bound to the fragment's
                // lifecycle.
                CoroutineScope(Dispatchers.IO).launch(block = StorageLoadTask(this, null))
                grantLayout?.setVisibility(View.GONE)
            } else {
                grantLayout?.setVisibility(View.VISIBLE)
                // Without access the select-all bar is removed from layout, while the status text
                // is made INVISIBLE and keeps its space.
                selectAllLayout.visibility = View.GONE
                statusText?.setVisibility(View.INVISIBLE)

            }
        } else {
            val proceed = PermissionUtils.hasStoragePermission(requireContext())
            if (proceed) {
                permissionViewModel.onPermissionGranted()
                CoroutineScope(Dispatchers.IO).launch(block = StorageLoadTask(this, null))
                grantLayout?.setVisibility(View.GONE)
            } else {
                grantLayout?.setVisibility(View.VISIBLE)
                selectAllLayout.visibility = View.GONE
                statusText?.setVisibility(View.INVISIBLE)
            }
        }

        ShareButtonHelper.setClickAction(btnGrant, DeferredAction(this, 24))

        // --- Adapter ---
        val binder = SelectionStateObserver(
            tabOnDeviceText,
            tabPresentations,
            selectAllLayoutInner,
            tabSlidesRecycler,
            this
        )
        // slideAdapter serves tabSlidesRecycler through the SelectionStateObserver binder;
        // mediaAdapter serves slideTabRecycler and is also handed to the list-state observer and
        // the select-all listener.
        slideAdapter = SlideAdapter(binder)

        val mediaAdapter = SlideAdapter(SlideCallback(
            this,
            1
        ))

        slideAdapter!!.notifyDataSetChanged()
        tabSlidesRecycler.adapter = slideAdapter

        // A span count of 1 makes the grid a single column; the manager is kept in a field so its
        // scroll state can be saved and restored.
        gridLayout = GridLayoutManager(requireActivity(), 1)
        slideTabRecycler.layoutManager = gridLayout
        slideTabRecycler.adapter = mediaAdapter

        // --- Data state ---
        listController?.let {
            // bucketData is nullable; when it is null no observer is registered and
            // SlideListStateObserver never runs.
            it.bucketData?.observe(viewLifecycleOwner, Transmitter(
                SlideListStateObserver(
                    slideTabRecycler,
                    tabSlidesRecycler,
                    selectAllLayout,
                    selectAllLayoutInner,
                    this,
                    tabOnDeviceText,
                    mediaAdapter,
                    tabPresentations
                ),
                5
            ))
        }

        // --- Select all logic ---
        constraintSelectAll.setOnClickListener(
            FilterToggleListener(
                tabOnDeviceText,
                tabPresentations,
                selectAllLayoutInner,
                tabSlidesRecycler,
                mediaAdapter,
                this
            )
        )

        // Every observer uses viewLifecycleOwner, so it is dropped when the view is destroyed and
        // is not stacked up when the view is recreated.
        viewModelLazy.value.selectionUpdates.observe(viewLifecycleOwner, Transmitter(
            SlideCallback(this, 2),
            5
        ))

    }

    override fun onResume() {
        // Unlike onViewCreated, this path starts no load; it only changes visibility and reports a
        // grant to the PermissionViewModel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+
            if (Environment.isExternalStorageManager()) {
                statusText?.setVisibility(View.VISIBLE)
                // The static DataSelectionActivity.isBannerHidden flag limits the grant report:
                // once it is true, later resumes only show the status text.
                if(DataSelectionActivity.isBannerHidden.not()) {
                    permissionViewModel.onPermissionGranted()
                    DataSelectionActivity.isBannerHidden = true
                    grantLayout?.visibility = View.GONE

                }
            } else {
                grantLayout?.visibility = View.VISIBLE
                statusText?.setVisibility(View.INVISIBLE)

            }
        } else {
            // Android 10 and below
            if (PermissionUtils.hasStoragePermission(requireContext())) {
                statusText?.setVisibility(View.VISIBLE)
                if(DataSelectionActivity.isBannerHidden.not()) {
                    permissionViewModel.onPermissionGranted()
                    grantLayout?.visibility = View.GONE

                }
            } else {
                grantLayout?.visibility = View.VISIBLE
                statusText?.setVisibility(View.INVISIBLE)

            }
        }


        // Added with viewLifecycleOwner on each resume and removed in onPause, so back handling is
        // active only while the fragment is resumed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        backCallback.remove()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            // Request code 100 is the storage request. An empty
            // result array means the request was cancelled, which is handled as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission granted
                EventLogger(
                    requireContext(),
                    23
                ).log(AnalyticsKeys.STORAGE_PERMISSION, "true  ")
                // Setting isBannerHidden here stops the next onResume from calling
                // onPermissionGranted again.
                permissionViewModel.onPermissionGranted()
                DataSelectionActivity.isBannerHidden = true
                grantLayout?.setVisibility(View.GONE)
                statusText!!.setVisibility(View.VISIBLE)
            } else {
                statusText?.setVisibility(View.INVISIBLE)

                // The grant banner's visibility is left as it was on denial.
                PermissionUtils.onPermissionDenied(requireContext())


            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The outcome is read from the current all-files access state, not from requestCode,
        // resultCode or data, so returning from settings with access on counts as a grant.
        if (Environment.isExternalStorageManager()) {
            // permission granted
            permissionViewModel.onPermissionGranted()
            EventLogger(requireContext(), 23).log(AnalyticsKeys.STORAGE_PERMISSION, "true  ")
            grantLayout?.setVisibility(View.GONE)
            // Unlike the grant path in onResume, a grant here also starts the storage load.
            CoroutineScope(Dispatchers.IO).launch(block = StorageLoadTask(this, null))
        } else {
            statusText?.setVisibility(View.INVISIBLE)

        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the layout manager's scroll state under the key that onViewStateRestored reads.
        val listState = gridLayout.onSaveInstanceState()
        outState.putParcelable("recycler_view_state", listState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // This runs after onViewCreated, so gridLayout is already assigned; a null bundle or a
        // missing key leaves the scroll position unchanged.
        super.onViewStateRestored(savedInstanceState)
        // Restore the grid layout state saved in onSaveInstanceState
        savedInstanceState?.getParcelable<Parcelable>("recycler_view_state")?.let { state ->
            gridLayout.onRestoreInstanceState(state)
        }
    }
}
