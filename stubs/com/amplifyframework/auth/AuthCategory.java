// Stand-in for Amplify's com.amplifyframework.auth.AuthCategory: the session on this machine is signed in.
package com.amplifyframework.auth;

import com.amplifyframework.core.Consumer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AuthCategory {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "amplify-auth");
        thread.setDaemon(true);
        return thread;
    });

    public AuthCategory() {
    }

    /** Answers on a worker thread, as the SDK does. */
    public void fetchAuthSession(Consumer<AuthSession> onSuccess, Consumer<AuthException> onError) {
        executor.execute(() -> onSuccess.accept(new AuthSession(true)));
    }
}
