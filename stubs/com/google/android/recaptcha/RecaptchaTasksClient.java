// Stand-in for reCAPTCHA's RecaptchaTasksClient: runs an action and gives its token.
package com.google.android.recaptcha;

import com.google.android.gms.tasks.Task;

public interface RecaptchaTasksClient {
    Task<String> executeTask(RecaptchaAction action);
}
