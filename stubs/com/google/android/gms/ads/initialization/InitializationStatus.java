// Stand-in for Google Mobile Ads' InitializationStatus: the mediation adapters' states by adapter name.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
