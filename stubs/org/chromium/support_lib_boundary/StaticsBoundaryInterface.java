// Stand-in for Chromium's WebView support-library boundary StaticsBoundaryInterface (named as a type).
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
