/*
 * Shows a list of Language entries as selectable rows in a RecyclerView and reports the chosen
 * one. Selection is keyed by selectedLanguageCode: each bind recomputes an entry's selected flag
 * from that code and hands row clicks to ItemClickListener together with the adapter and the
 * entry. saveSelectedLanguage later reads back the first flagged entry, passes it to
 * onLanguageSelected and logs an analytics event. Because the flags are only written while
 * binding, it relies on the rows having been bound first.
 */
package app.ui.handlers

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.core.LocalizationPrefs
import app.transfer.ui.AnalyticsKeys
import utils.PrefsHelper
import app.analytics.EventLogger
import app.ui.deferred.ItemClickListener
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.LocalizationScreen

class LanguageAdapter(
    val activity: Activity,
    val languages: ArrayList<Language>,
    val continueButton: AppCompatButton,
    val onLanguageSelected: LocalizationPrefs


) : RecyclerView.Adapter<LanguageViewHolder>() {

    // Code of the selected language, loaded from the preferences
    var selectedLanguageCode: String = PrefsHelper.getString(activity, "selected_language_code")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_country_selection, parent, false)
        // The holder keeps this adapter, and onBindViewHolder reads the selected code back through
        // holder.adapter.
        return LanguageViewHolder(this, view, continueButton)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        holder.countryName.text = language.countryName
        holder.countryIcon.setBackgroundResource(language.countryIcon)

        // Set the selected state
        language.selected = language.lanCode == holder.adapter.selectedLanguageCode
        // This static flag on LocalizationScreen is set to true on every bind, whether or not this
        // row is selected, so it is true as soon as any row has been shown.
        LocalizationScreen.languageDefaulted = true
        // Show or hide the check icon based on selection
        holder.checkIcon.visibility = if (language.selected) View.VISIBLE else View.INVISIBLE

        // Update background based on selection state
        holder.itemView.background = if (language.selected) {
            // The selected row gets the highlighted drawable and every other row gets the normal
            // one. This also resets recycled views that were last bound to a selected entry.
            holder.itemView.context.getDrawable(R.drawable.selected_menu_item)
        } else {
            holder.itemView.context.getDrawable(R.drawable.menu_item_background)
        }

        // The id 1 is passed to ItemClickListener along with the adapter, the entry and the
        // holder.
        holder.itemView.setOnClickListener(ItemClickListener(holder.adapter, language, holder, 1))
    }

    override fun getItemCount(): Int = languages.size


    fun saveSelectedLanguage(context: Context) {
        // If no entry is flagged, for example because nothing has been bound yet or no code
        // matches, the callback and the event are both skipped.
        val selectedLanguage = languages.firstOrNull { it.selected }
        selectedLanguage?.let {
            // LocalizationPrefs is called with function syntax here, so it gets the Language entry
            // directly.
            onLanguageSelected(it) // Pass the selected language through the callback
            Log.e("TESTTAG", "saveSelectedLanguage: "+it.countryName )
            // The event name is the prefix joined to the country name and "_89". For example, a
            // country name of "France" gives the prefix followed by "France_89".
            EventLogger(context, 23).logEvent(
                AnalyticsKeys.languageEventPrefix+it.countryName  + "_89", value = "true")


        }
    }

    /**
     * This only forwards to saveSelectedLanguage, so both names have the same effect.
     */
    fun applySelectedLanguage(context: Context) = saveSelectedLanguage(context)
}
