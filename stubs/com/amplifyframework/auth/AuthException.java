// Stand-in for Amplify's com.amplifyframework.auth.AuthException.
package com.amplifyframework.auth;

/**
 * Unlike Amplify's, extends Exception rather than AmplifyException.
 */
public class AuthException extends Exception {
    private final String recoverySuggestion;

    public AuthException(String message, Throwable cause, String recoverySuggestion) {
        super(message, cause);
        this.recoverySuggestion = recoverySuggestion;
    }

    public String getRecoverySuggestion() {
        return recoverySuggestion;
    }
}
