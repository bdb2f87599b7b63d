// Stand-in for reCAPTCHA's RecaptchaAction: the action a reCAPTCHA task is run for (named as a type).
package com.google.android.recaptcha;

public final class RecaptchaAction {
    private RecaptchaAction() {
    }
}
