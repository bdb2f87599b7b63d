/*
 * Keeps a single-choice selection over the language list. The tapped code is written to the
 * adapter, every row's flag is recomputed from it, and the whole list is redrawn so the previously
 * selected row also updates.
 */
package app.ui.deferred

import android.annotation.SuppressLint
import android.view.View
import app.ui.handlers.Language
import app.ui.handlers.LanguageAdapter
import app.ui.handlers.LanguageViewHolder
import com.example.smartswitchaws.view.activities.LocalizationScreen

/** Tap on a language row (kind 1): it becomes the selected language and the save button wakes up. */
class ItemClickListener(
    val adapter: LanguageAdapter,
    val language: Language,
    val holder: LanguageViewHolder,
    val kind: Int,
) : View.OnClickListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(view: View?) {
        adapter.selectedLanguageCode = language.lanCode
        // Rows are compared by lanCode, so rows that share a code would all be marked selected.
        for (item in adapter.languages) item.selected = item.lanCode == language.lanCode
        adapter.notifyDataSetChanged()
        holder.continueButton.isEnabled = true
        holder.continueButton.alpha = 1f
        LocalizationScreen.languageChanged = true
        // The callback runs last, after the adapter and the screen flag already reflect the new
        // choice.
        adapter.onLanguageSelected(language)
    }
}
