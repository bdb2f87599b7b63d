package app.browser

import app.action.ImageSelectCallback
import com.example.smartswitchaws.R

/**
 * Image rows of the photo browser: after a tick changed, the select-all icon follows whether every
 * image of the open folder is ticked.
 */
class ImageTickCallback(private val fragment: BrowserFragment) : ImageSelectCallback {
    override fun invoke(p1: Any?): Any? {
        val all = fragment.images.all { it.isSelected }
        fragment.ivSelected.isSelected = all
        fragment.ivSelected.setImageResource(
            if (all) R.drawable.ic_circle_tick else R.drawable.ic_circle_not_selected_icon
        )
        return Unit
    }
}
