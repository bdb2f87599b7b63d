package com.example.smartswitchaws.view.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.a_2
import com.example.smartswitchaws.R
import compat.CompatActivity
import edgetoedge.EdgeToEdgeHelper
import app.transfer.DataTransferFragment
import fragments.HistoryFragment
import app.transfer.RemoteTransferFragment
import handlers.CallbackAdapter
import app.ui.handlers.HistoryClickListener
import historybinding.HistoryBinding
import app.transfer.ui.PermissionUtils
import viewcompat.ViewCompatStore

class HistoryScreen : CompatActivity() {

    lateinit var binding: HistoryBinding
    var dataTransferFragment: DataTransferFragment? = null
    var remoteTransferFragment: RemoteTransferFragment? = null
    @SuppressLint("SuspiciousIndentation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HistoryBinding.inflate(layoutInflater, null)
        EdgeToEdgeHelper.enable(this)
        setContentView(binding.root)
        ViewCompatStore.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 3))

        // A failure to colour the system bars is swallowed so the screen still opens.
        try {
            PermissionUtils.setSystemBarColors(this, 2131099685, 2131099685, true)
        } catch (e: Exception) {
        }
        binding.txtTitle.stateListAnimator = null
        // Without a "navigation" extra, no fragment is shown and the title keeps its layout text.
        val navigation = this.intent.getStringExtra("navigation")

        dataTransferFragment = DataTransferFragment()
        remoteTransferFragment = RemoteTransferFragment()

        HistoryFragment()

        if (navigation != null) {

            try {
            // Only the exact string "RemoteTransfer" selects the remote fragment. Any other
            // non-null value falls through to the data transfer fragment.
            if (navigation == "RemoteTransfer") {
                remoteTransferFragment?.let { showFragment(it) }
                title = SpannableString(title)
                binding.txtTitle.setText("Remote Transfer")
            } else {
                dataTransferFragment?.let { showFragment(it) }
                title = SpannableString(title)
                binding.txtTitle.setText("Data Transfer")
            }
            } catch (e: Exception) {
            }

        }

        binding.imgBack.setOnClickListener(HistoryClickListener(this, 0))
        binding.txtTitle.setOnClickListener(HistoryClickListener(this, 1))

    }

    fun showFragment(fragment: Fragment) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction = a_2(fragmentManager)
        transaction.d(fragment, R.id.frameContainer)
        transaction.g()

    }


}
