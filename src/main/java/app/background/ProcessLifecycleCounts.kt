package app.background

import androidx.lifecycle.LifecycleRegistry

/**
 * The process lifecycle: how many activities are started ([a]) and resumed ([b]), whether a pause
 * ([c]) and a stop ([d]) were dispatched, and the registry ([f]) they are dispatched to.
 */
class ProcessLifecycleCounts(@JvmField val f: LifecycleRegistry) {
    @JvmField
    var a = 0

    @JvmField
    var b = 0

    @JvmField
    var c = true

    @JvmField
    var d = true
}
