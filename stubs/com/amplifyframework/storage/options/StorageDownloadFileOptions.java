// Stand-in for Amplify's com.amplifyframework.storage.options.StorageDownloadFileOptions.
package com.amplifyframework.storage.options;

public class StorageDownloadFileOptions {
    private static final StorageDownloadFileOptions DEFAULT = new StorageDownloadFileOptions();

    private StorageDownloadFileOptions() {
    }

    public static StorageDownloadFileOptions defaultInstance() {
        return DEFAULT;
    }
}
