// Stand-in for Chromium's WebView support-library boundary FeatureFlagHolderBoundaryInterface: the features an object supports.
package org.chromium.support_lib_boundary;

public interface FeatureFlagHolderBoundaryInterface {
    String[] getSupportedFeatures();
}
