// Stand-in for Chromium's WebView support-library boundary IsomorphicObjectBoundaryInterface: an object with one support-library peer.
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface IsomorphicObjectBoundaryInterface {
    Object getOrCreatePeer(Callable<Object> peerCreator);
}
