/*
 * Shows a share list screen that first checks storage access and hides its content until access is
 * granted. onCreateView inflates the binding, and onViewCreated then wires everything: it takes
 * the host activity's share button, observes the activity-scoped PermissionViewModel, registers an
 * activity-result launcher and sets layout visibility from the permission check. On Android R and
 * above the check is all-files access; below R it goes through PermissionUtils.
 */
package app.browser

import app.ui.deferred.DeferredAction
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.transfer.ui.PermissionUtils
import app.transfer.ui.ShareButtonHelper
import app.ui.handlers.ContactsObserver
import app.onboarding.CallbackDispatcher
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.DataSelectionActivity
import databinding.ShareLayoutBinding
import listeners.OpenPathListener
import app.viewmodel.PermissionViewModel
import app.viewmodel.SlideViewModel

class ShareListFragment : Fragment(), OpenPathListener {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ShareLayoutBinding

    /**
     * Only its emptiness is read here, to decide whether selectionLayout is shown.
     */
    val items = ArrayList<Any>()

    val selectedItems = ArrayList<Any>()

    val pendingItems = ArrayList<Any>()

    lateinit var viewModel: PermissionViewModel

    val slideViewModel: SlideViewModel by activityViewModels()

    /**
     * Stays null until onViewCreated registers it, so manageAllFilesPermissionLauncher throws
     * NullPointerException if read before that.
     */
    var storagePermissionLauncher: ActivityResultLauncher<Intent>? = null

    lateinit var btnShare: TextView

    var permissionRequested = false

    /**
     * Returns the lateinit viewModel, so it throws if read before onViewCreated assigns it.
     */
    val permissionViewModel: PermissionViewModel
        get() = viewModel

    val manageAllFilesPermissionLauncher: ActivityResultLauncher<Intent>
        get() = storagePermissionLauncher!!

    fun binding(): ShareLayoutBinding = binding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ShareLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The safe cast gives null when the host is not a DataSelectionActivity.
        val activity = activity as? DataSelectionActivity


        // Looks up the share button in the activity's layout, not this fragment's; the !! throws
        // if the host is the wrong type or has no such view.
        btnShare = activity?.findViewById<TextView>(R.id.share)!!


        // Activity scope shares one instance with other fragments of the same activity; observing
        // with viewLifecycleOwner drops the observer when the view is destroyed.
        viewModel = ViewModelProvider(requireActivity()).get(PermissionViewModel::class.java)
        viewModel.permissionState.observe(viewLifecycleOwner, ContactsObserver(PermissionLauncherLambda(this, 0), 4))



        // Registering here is allowed because the fragment has not reached STARTED yet;
        // registering later throws IllegalStateException.
        storagePermissionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher(this, 3))



        // Show the permission prompt and hide the share button until storage access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // All-files access replaces the legacy storage permission check from Android R onward.
            if (Environment.isExternalStorageManager()) {
                binding.permissionLayout.visibility = View.GONE
                // With an empty items list this gives GONE, and it does so in every branch.
                binding.selectionLayout.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            } else {
                binding.permissionLayout.visibility = View.VISIBLE
                binding.filesLayout.visibility = View.GONE
                binding.selectionLayout.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
                // INVISIBLE keeps the button's space in the layout, unlike GONE.
                btnShare.visibility = View.INVISIBLE

            }

        } else if (PermissionUtils.hasStoragePermission(requireContext())) {
            binding.permissionLayout.visibility = View.GONE
            binding.selectionLayout.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        } else {
            binding.permissionLayout.visibility = View.VISIBLE
            binding.selectionLayout.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            binding.filesLayout.visibility = View.GONE
            btnShare.visibility = View.INVISIBLE

        }


        ShareButtonHelper.setClickListener(binding.container, DeferredAction(this, 23))


    }




    override fun open(path: String) {
        // Nothing happens here when a path is opened.
    }

}
