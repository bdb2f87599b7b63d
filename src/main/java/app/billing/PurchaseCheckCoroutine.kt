/*
 * Asks the shared purchase manager to fetch SKU details.
 */
package app.billing

private suspend fun checkPurchases() {
    BillingState.purchaseManager.fetchSkus()
}
