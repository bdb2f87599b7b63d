// Stand-in for Amplify's com.amplifyframework.storage.result.StorageGetUrlResult.
package com.amplifyframework.storage.result;

import java.net.URL;

public final class StorageGetUrlResult {
    private final URL url;

    public StorageGetUrlResult(URL url) {
        this.url = url;
    }

    public URL getUrl() {
        return url;
    }
}
