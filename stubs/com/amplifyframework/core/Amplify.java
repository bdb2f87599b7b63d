// Stand-in for Amplify's com.amplifyframework.core.Amplify: Auth signs in on this machine, Storage keeps files in a local folder.
package com.amplifyframework.core;

import android.content.Context;
import com.amplifyframework.auth.AuthCategory;
import com.amplifyframework.storage.StorageCategory;
import java.io.File;

public final class Amplify {
    public static final AuthCategory Auth = new AuthCategory();
    public static final StorageCategory Storage = new StorageCategory();

    private Amplify() {
    }

    /** Readies the categories; Storage keeps its objects under the app's files dir, in amplify-storage. */
    public static void configure(Context context) {
        Storage.configure(new File(context.getApplicationContext().getFilesDir(), "amplify-storage"));
    }
}
