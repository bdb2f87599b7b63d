/*
 * Finds the back button, the empty-state text and the file list once, in the constructor, and
 * keeps them as final fields. The base binding holds the root and ignores variables.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.example.smartswitchaws.R;

/** Data binding of layout activity_show_received_files.xml. */
public class ActivityShowReceivedFilesBinding extends LayoutDataBinding {
    public final ImageView backButton;
    public final TextView emptyView;
    public final RecyclerView recyclerView;

    public ActivityShowReceivedFilesBinding(View root) {
        super(root);
        backButton = RequiredViews.find(root, R.id.backButton);
        emptyView = RequiredViews.find(root, R.id.emptyView);
        recyclerView = RequiredViews.find(root, R.id.recyclerView);
    }
}
