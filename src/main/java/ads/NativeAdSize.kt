package ads

/**
 * Native ad layout variant.
 */
enum class NativeAdSize {
    SMALL,
    MEDIUM,
    LARGE
}
