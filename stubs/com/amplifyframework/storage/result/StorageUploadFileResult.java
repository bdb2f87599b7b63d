// Stand-in for Amplify's com.amplifyframework.storage.result.StorageUploadFileResult.
package com.amplifyframework.storage.result;

public final class StorageUploadFileResult {
    private final String key;

    public StorageUploadFileResult(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
