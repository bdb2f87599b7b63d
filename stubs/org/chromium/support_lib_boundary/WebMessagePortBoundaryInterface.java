// Stand-in for Chromium's WebView support-library boundary WebMessagePortBoundaryInterface: a web message port (named as a type).
package org.chromium.support_lib_boundary;

public interface WebMessagePortBoundaryInterface {
}
