package billing

/* ---------------- Models ---------------- */

data class PricingUi(
    val mainPrice: String,
    val topUpPrice: String?,
    val trialText: String?,
    val cylces: String?
)
