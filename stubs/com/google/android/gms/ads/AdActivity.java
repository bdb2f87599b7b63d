// Stand-in for Google Mobile Ads' AdActivity: the activity the SDK shows full-screen ads in (named by class only).
package com.google.android.gms.ads;

import android.app.Activity;

/**
 * An empty activity here; the SDK's AdActivity hosts the full-screen ad content.
 */
public final class AdActivity extends Activity {
}
