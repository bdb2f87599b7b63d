/*
 * Holds the header icon and six row layouts of the navigation drawer header so click listeners can
 * be attached to them; every field is final and set once in the constructor.
 */
package transfer;

import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/** Click targets of the navigation drawer header (layout nav_header.xml). */
public final class NavHeaderBinding {
    public final ImageView headerIcon;
    public final ConstraintLayout firstRow;
    public final ConstraintLayout secondRow;
    public final ConstraintLayout thirdRow;
    public final ConstraintLayout fourthRow;
    public final ConstraintLayout fifthRow;
    public final ConstraintLayout sixthRow;

    /**
     * The trailing variant argument is accepted but not stored; each view is kept exactly as the
     * caller passes it, null included, since nothing is checked.
     */
    public NavHeaderBinding(ImageView headerIcon, ConstraintLayout firstRow, ConstraintLayout secondRow,
            ConstraintLayout thirdRow, ConstraintLayout fourthRow, ConstraintLayout fifthRow, ConstraintLayout sixthRow,
            int variant) {
        this.headerIcon = headerIcon;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.fourthRow = fourthRow;
        this.fifthRow = fifthRow;
        this.sixthRow = sixthRow;
    }
}
