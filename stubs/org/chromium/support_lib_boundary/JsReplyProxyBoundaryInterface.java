// Stand-in for Chromium's WebView support-library boundary JsReplyProxyBoundaryInterface: the reply proxy of a web message.
package org.chromium.support_lib_boundary;

public interface JsReplyProxyBoundaryInterface extends IsomorphicObjectBoundaryInterface {
}
