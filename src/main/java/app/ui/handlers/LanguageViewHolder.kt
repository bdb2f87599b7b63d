/*
 * Keeps a row view of LanguageAdapter together with the adapter and the screen's continue button,
 * and looks up the row's name, flag and check views once.
 */
package app.ui.handlers

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.smartswitchaws.R

/** Row of LanguageAdapter (item_country_selection): name, flag and check mark. */
class LanguageViewHolder(
    val adapter: LanguageAdapter,
    itemView: View,
    val continueButton: AppCompatButton,
) : RecyclerView.ViewHolder(itemView) {
    /**
     * requireViewById throws while the holder is built if the row layout lacks one of these ids.
     */
    val countryName: TextView = ViewCompat.requireViewById(itemView, R.id.countryName)
    val countryIcon: View = ViewCompat.requireViewById(itemView, R.id.countryIcon)
    val checkIcon: View = ViewCompat.requireViewById(itemView, R.id.checkIcon)
}
