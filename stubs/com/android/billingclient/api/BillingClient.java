// Stand-in for Play Billing's com.android.billingclient.api.BillingClient: connects, answers each asked product with a placeholder price, ends every purchase flow unpaid.
// As in Play Billing, a flow's result reaches the purchases listener of every connected client of the app.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    /** The purchases the account holds: none unless a test adds one. No app code adds to it. */
    public static final List<Purchase> testPurchases = new CopyOnWriteArrayList<>();

    private static final List<BillingClient> connected = new CopyOnWriteArrayList<>();

    private static final String PLACEHOLDER_PRICE = "$1.00";
    private static final long PLACEHOLDER_PRICE_MICROS = 1_000_000L;
    private static final String PLACEHOLDER_CURRENCY = "USD";
    private static final String PLACEHOLDER_PERIOD = "P1M";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        if (!connected.contains(this)) {
            connected.add(this);
        }
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                details.add(placeholderProduct(product.productId, product.productType));
            }
        }
        BillingResult result = connectionResult();
        mainHandler.post(() -> listener.onProductDetailsResponse(result, details));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        if (ready) {
            for (String sku : params.getSkusList()) {
                details.add(placeholderSku(sku, params.getSkuType()));
            }
        }
        BillingResult result = connectionResult();
        mainHandler.post(() -> listener.onSkuDetailsResponse(result, details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        queryPurchasesAsync(params.productType, listener);
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
        List<Purchase> held = ready ? new ArrayList<>(testPurchases) : new ArrayList<>();
        BillingResult result = connectionResult();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, held));
    }

    /** Opens the purchase flow; the buyer never pays, so every connected client's listener hears USER_CANCELED and no purchases. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return connectionResult();
        }
        for (BillingClient client : connected) {
            mainHandler.post(() -> client.purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED, "The user cancelled the purchase flow."), null));
        }
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result = connectionResult();
        if (ready) {
            result = result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token.");
            for (Purchase purchase : testPurchases) {
                if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                    purchase.acknowledge();
                    result = result(BillingResponseCode.OK, "");
                    break;
                }
            }
        }
        BillingResult answer = result;
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    private BillingResult connectionResult() {
        return ready ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready. Call startConnection first.");
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static ProductDetails placeholderProduct(String productId, String productType) {
        List<ProductDetails.SubscriptionOfferDetails> offers = null;
        if (ProductType.SUBS.equals(productType)) {
            ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(PLACEHOLDER_PRICE,
                    PLACEHOLDER_PRICE_MICROS, PLACEHOLDER_PERIOD, 0, 1);
            offers = Collections.singletonList(new ProductDetails.SubscriptionOfferDetails(productId + ":offer",
                    new ProductDetails.PricingPhases(Collections.singletonList(phase))));
        }
        return new ProductDetails(productId, productType, offers);
    }

    private static SkuDetails placeholderSku(String sku, String type) {
        try {
            JSONObject json = new JSONObject()
                    .put("productId", sku)
                    .put("type", type)
                    .put("price", PLACEHOLDER_PRICE)
                    .put("price_amount_micros", PLACEHOLDER_PRICE_MICROS)
                    .put("price_currency_code", PLACEHOLDER_CURRENCY);
            return new SkuDetails(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
            }
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
