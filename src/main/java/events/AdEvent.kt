/*
 * Each constant is one outcome of loading or showing an app-open ad.
 */
package events

/**
 * App-open ad state, posted on the EventBus.
 */
enum class AdEvent {
    AD_FAILED,
    AD_DISMISSED,
    AD_LOADED,
    AD_SHOWED
}
