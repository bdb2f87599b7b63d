// Stand-in for the AWS mobile client's com.amazonaws.mobile.client.AWSMobileClient: initializing signs in on this machine.
package com.amazonaws.mobile.client;

import android.content.Context;
import java.util.Collections;

public final class AWSMobileClient {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();

    private AWSMobileClient() {
    }

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    /** Signs in and answers SIGNED_IN on a worker thread, as the SDK does. */
    public void initialize(Context context, Callback<UserStateDetails> callback) {
        Thread thread = new Thread(
                () -> callback.onResult(new UserStateDetails(UserState.SIGNED_IN, Collections.emptyMap())),
                "aws-mobile-client-init");
        thread.setDaemon(true);
        thread.start();
    }
}
