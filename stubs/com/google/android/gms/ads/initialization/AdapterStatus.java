// Stand-in for Google Mobile Ads' AdapterStatus: the state of one mediation adapter after initialization.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
