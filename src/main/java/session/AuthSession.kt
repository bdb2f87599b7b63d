/*
 * Holds the Firebase Auth instance and signed-in user for the whole process; both stay null until
 * assigned.
 */
package session

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

/**
 * The app's Firebase Auth instance and its signed-in user.
 */
object AuthSession {
    var firebaseAuth: FirebaseAuth? = null

    var currentUser: FirebaseUser? = null
}
