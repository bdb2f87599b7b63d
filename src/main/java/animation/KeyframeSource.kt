package animation

import com.airbnb.lottie.value.Keyframe

/** The keyframes an animation reads its current value from. */
interface KeyframeSource {
    fun isEmpty(): Boolean
    fun isValueChanged(value: Float): Boolean
    fun getCurrentKeyframe(): Keyframe<*>
    fun getStartDelayProgress(): Float
    fun getEndProgress(): Float
    fun isCachedValueEnabled(value: Float): Boolean
}
