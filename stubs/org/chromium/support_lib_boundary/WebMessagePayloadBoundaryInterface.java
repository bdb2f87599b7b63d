// Stand-in for Chromium's WebView support-library boundary WebMessagePayloadBoundaryInterface: a string or array-buffer payload.
package org.chromium.support_lib_boundary;

public interface WebMessagePayloadBoundaryInterface extends FeatureFlagHolderBoundaryInterface {
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
