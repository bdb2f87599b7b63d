// Stand-in for Firebase Auth's com.google.firebase.auth.FirebaseAuth: signs in on this machine, with a locally made user id.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null before a sign-in. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        FirebaseUser user = currentUser;
        if (user == null) {
            // Made here and kept only in memory, unlike Firebase Auth, whose server issues the id
            // and keeps it across restarts.
            user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
            currentUser = user;
        }
        FirebaseUser signedIn = user;
        return Tasks.forResult(() -> signedIn);
    }
}
