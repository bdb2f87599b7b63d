/*
 * Wraps a token in a Play services Task that has already completed.
 */
package com.example.smartswitchaws.util

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Runs a call that needs a verification token: [withToken] completes with the token it is given. */
class RecaptchaTokenCall {

    /**
     * Completes immediately with the token it is given, null included.
     */
    fun withToken(token: String?): Task<String?> = Tasks.forResult(token)
}
