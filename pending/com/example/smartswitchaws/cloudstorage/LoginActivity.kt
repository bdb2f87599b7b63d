package com.example.smartswitchaws.cloudstorage

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.ui.deferred.DeferredAction
import app.ui.handlers.BaseActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

/**
 * Google sign-in for cloud storage: DeferredAction 1 starts the sign-in intent (request 9001);
 * the account's id token then signs in to Firebase.
 */
class LoginActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeferredAction(this, 1).invoke()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != 9001) return
        try {
            val account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
            val credential = GoogleAuthProvider.getCredential(account.idToken, null)
            FirebaseAuth.getInstance().signInWithCredential(credential).addOnCompleteListener(this) { task ->
                if (!task.isSuccessful) {
                    Toast.makeText(this, "Sign-in failed", Toast.LENGTH_SHORT).show()
                }
                finish()
            }
        } catch (e: ApiException) {
            Toast.makeText(this, "Sign-in failed", Toast.LENGTH_SHORT).show()
            finish()
        }
    }
}
