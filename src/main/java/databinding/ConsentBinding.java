/*
 * Looks up the privacy text button, start button and version label of consent_screen in its
 * constructor, after handing the root to the LayoutDataBinding constructor. The three fields are
 * final, so they are set once and never change.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import bindings.LayoutDataBinding;
import bindings.RequiredViews;
import com.example.smartswitchaws.R;

/** Data binding of layout consent_screen.xml. */
public class ConsentBinding extends LayoutDataBinding {
    public final TextView privacyButton;
    public final AppCompatButton btnStart;
    public final TextView versionText;

    public ConsentBinding(View root) {
        super(root);
        privacyButton = RequiredViews.find(root, R.id.privacyButton);
        btnStart = RequiredViews.find(root, R.id.btnStart);
        versionText = RequiredViews.find(root, R.id.versionText);
    }
}
