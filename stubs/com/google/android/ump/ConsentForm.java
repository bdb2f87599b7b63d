// Stand-in for UMP's ConsentForm: holds the listener told when a consent form is dismissed.
package com.google.android.ump;

/**
 * This stub has no show method, unlike UMP, whose form can be shown with a dismissal listener.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
