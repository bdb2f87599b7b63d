// Stand-in for Facebook Audience Network's MediaView: the view a native ad's media plays in (named as a listener parameter).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
