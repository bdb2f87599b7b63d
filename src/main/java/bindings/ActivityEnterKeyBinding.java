/*
 * Looks up the key field and the receive button once, in the constructor, through
 * RequiredViews.find. The base binding holds the root and binds no variables.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import com.example.smartswitchaws.R;

/** Data binding of layout activity_enter_key.xml. */
public class ActivityEnterKeyBinding extends LayoutDataBinding {
    public final EditText etKey;
    public final Button btnReceive;

    public ActivityEnterKeyBinding(View root) {
        super(root);
        etKey = RequiredViews.find(root, R.id.etKey);
        btnReceive = RequiredViews.find(root, R.id.btnReceive);
    }
}
