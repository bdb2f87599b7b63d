// Stand-in for Amplify's com.amplifyframework.storage.options.StorageUploadFileOptions.
package com.amplifyframework.storage.options;

public class StorageUploadFileOptions {
    private static final StorageUploadFileOptions DEFAULT = new StorageUploadFileOptions();

    private StorageUploadFileOptions() {
    }

    public static StorageUploadFileOptions defaultInstance() {
        return DEFAULT;
    }
}
