/*
 * Runs as a one-shot screen: sign-in starts in onCreate, and the activity always finishes once the
 * result for request 9001 arrives.
 */
package com.example.smartswitchaws.cloudstorage

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.ui.deferred.DeferredAction
import app.ui.handlers.BaseActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException

/**
 * Google sign-in for cloud storage: DeferredAction 1 starts the sign-in intent (request 9001);
 * its result ends this screen, RESULT_OK when an account was signed in.
 */
class LoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeferredAction(this, 1).invoke()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored and leave the screen open.
        if (requestCode != 9001) return
        try {
            // getResult throws ApiException on a failed sign-in; the account itself is not kept.
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            setResult(RESULT_OK)
        } catch (e: ApiException) {
            Toast.makeText(this, "Sign-in failed", Toast.LENGTH_SHORT).show()
        }
        // On failure no result is set, so the caller sees the default RESULT_CANCELED.
        finish()
    }
}
