// Stand-in for Amplify's com.amplifyframework.storage.StorageException.
package com.amplifyframework.storage;

public class StorageException extends Exception {
    private final String recoverySuggestion;

    public StorageException(String message, Throwable cause, String recoverySuggestion) {
        super(message, cause);
        this.recoverySuggestion = recoverySuggestion;
    }

    public String getRecoverySuggestion() {
        return recoverySuggestion;
    }
}
