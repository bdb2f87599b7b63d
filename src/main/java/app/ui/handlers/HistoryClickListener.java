/*
 * Click handler for the history screen that picks its action from the index given at construction.
 * Index 0 closes the screen with a slide animation, and any other value opens the history popup
 * menu anchored to the binding's menu button. Before the popup is shown, its item titles are
 * restyled with a custom font when that font loads. Item clicks then go to a MenuItemClickHandler
 * bound to the same screen.
 */
package app.ui.handlers;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.AppCompatButton;

import com.example.smartswitchaws.R;
import com.example.smartswitchaws.view.activities.HistoryScreen;

import historybinding.HistoryBinding;
import androidx.core.content.res.ResourcesCompat;
import app.transfer.MenuItemClickHandler;

public final class HistoryClickListener implements android.view.View.OnClickListener {
    public final int index;
    public final HistoryScreen screen;

    public HistoryClickListener(HistoryScreen historyScreen, int i) {
        this.index = i;
        this.screen = historyScreen;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                int flag = HistoryScreen.DEFAULT_FLAG;
                // overridePendingTransition is called right after finish so that the slide
                // animations replace the default exit transition.
                this.screen.finish();
                this.screen.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            }
            default: {
                int flag = HistoryScreen.DEFAULT_FLAG;
                HistoryScreen historyScreen = this.screen;
                HistoryBinding historyBinding = historyScreen.binding;
                // When the binding is null, null is passed as the anchor view. The popup uses the
                // HistoryPopupMenu style.
                PopupMenu popupMenu = new PopupMenu(historyScreen, historyBinding != null ? (AppCompatButton) historyBinding.menuButton : null, 0, 0, R.style.HistoryPopupMenu);
                popupMenu.getMenuInflater().inflate(R.menu.history_menu, popupMenu.getMenu());
                // Any failure while loading or applying the font is swallowed, so the menu still
                // opens with its plain titles.
                try {
                    HistoryScreen historyScreen2 = this.screen;
                    // The font lookup is skipped for a restricted context, which leaves typeface
                    // null, so the titles keep the default font.
                    Typeface typeface = historyScreen2.isRestricted() ? null : ResourcesCompat.getFont(historyScreen2, R.font.menu_font);
                    if (typeface != null) {
                        int size = popupMenu.getMenu().size();
                        for (int i = 0; i < size; i++) {
                            MenuItem item = popupMenu.getMenu().getItem(i);
                            SpannableString spannableString = new SpannableString(item.getTitle());
                            // The span covers index 0 to the full title length, so the font
                            // applies to every character of each title.
                            spannableString.setSpan(new StyledTypefaceSpan(typeface), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            item.setTitle(spannableString);
                        }
                    }
                } catch (Exception unused) {
                }
                popupMenu.setOnMenuItemClickListener(new MenuItemClickHandler(historyScreen, 1));
                popupMenu.show();
                break;
            }
        }
    }
}
