/*
 * Shows one of two transfer fragments in frameContainer, picked by the "navigation" string extra,
 * and sets the title text to match. Both fragments are created on each onCreate, but showFragment
 * places only the chosen one. The back icon and the title get HistoryClickListener instances with
 * indices 0 and 1.
 */
package com.example.smartswitchaws.view.activities

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.example.smartswitchaws.R
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.enableEdgeToEdge
import app.transfer.DataTransferFragment
import app.transfer.HistoryFragment
import app.transfer.RemoteTransferFragment
import app.ui.handlers.CallbackAdapter
import app.ui.handlers.HistoryClickListener
import historybinding.HistoryBinding
import app.transfer.ui.PermissionUtils
import androidx.core.view.ViewCompat

class HistoryScreen : AppCompatActivity() {

    lateinit var binding: HistoryBinding
    var dataTransferFragment: DataTransferFragment? = null
    var remoteTransferFragment: RemoteTransferFragment? = null
    @SuppressLint("SuspiciousIndentation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HistoryBinding.inflate(layoutInflater, null)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 3))

        // If setting the bar colors fails, the error is swallowed so the screen still opens.
        try {
            PermissionUtils.setSystemBarColors(this, 2131099685, 2131099685, true)
        } catch (e: Exception) {
        }
        // A null stateListAnimator removes the view's state-driven animations, such as elevation
        // changes on press.
        binding.txtTitle.stateListAnimator = null
        // Null when the screen starts without the extra. In that case no fragment is shown and the
        // title keeps its layout text.
        val navigation = this.intent.getStringExtra("navigation")

        dataTransferFragment = DataTransferFragment()
        remoteTransferFragment = RemoteTransferFragment()

        HistoryFragment()

        if (navigation != null) {

            // Failures while placing the fragment or setting the title are swallowed.
            try {
            // Only the exact value "RemoteTransfer" picks remote transfer. Any other non-null
            // value, such as "DataTransfer" or "", falls through to data transfer.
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

    /**
     * replace removes whatever fragment frameContainer holds. The transaction is not added to the
     * back stack, so Back does not restore the earlier fragment. commit runs asynchronously, on a
     * later main-thread pass.
     */
    fun showFragment(fragment: Fragment) {
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.frameContainer, fragment)
        transaction.commit()

    }


    companion object {
        /** Flag read (and not used) by HistoryClickListener's branches. */
        @JvmField
        var DEFAULT_FLAG = 0
    }
}
