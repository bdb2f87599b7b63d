package app.util

import features.FeatureFlags

/** Crash-report settings: when they expire, session limits, feature flags and on-demand upload pacing. */
class Settings(
    val expiresAtMillis: Long,
    val sessionData: SessionData,
    val featureFlags: FeatureFlags,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int
)
