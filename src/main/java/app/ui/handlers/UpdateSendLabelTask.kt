/*
 * Sets the send button label from the size of the shared cloneItems list, so it reads "Send" for
 * none and "Send (2) Files" for two.
 */
package app.ui.handlers

import com.example.smartswitchaws.view.activities.PhoneCloneActivity

/**
 * Updates send label.
 */
@Suppress("UNCHECKED_CAST")
fun PhoneCloneActivity.updateSendLabelTask() {
    binding.sendButton.text = if (PhoneCloneActivity.cloneItems.isEmpty()) "Send" else "Send (" + PhoneCloneActivity.cloneItems.size + ") Files"
}
