// Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks: reads the link from the intent that opened the app,
// or else the pending link of a click made before the app was opened (set only by a test).
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    /** The link of a click made before the app was opened; answered once, when an intent carries none. Only a test sets it. */
    public static Uri testPendingLink;

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /** The intent's data Uri, else the pending link, as the link (the deep link inside it when it is a built dynamic link), or null data when there is none. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            data = testPendingLink;
            testPendingLink = null;
        }
        if (data == null) {
            return Tasks.forResult(null);
        }
        // Any hierarchical Uri with a link parameter is unwrapped here, whatever its host, and no
        // server is asked, as Firebase asks one for short links.
        String deepLink = data.isHierarchical() ? data.getQueryParameter("link") : null;
        return Tasks.forResult(new PendingDynamicLinkData(deepLink != null ? Uri.parse(deepLink) : data));
    }
}
