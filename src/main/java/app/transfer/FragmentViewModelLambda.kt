/*
 * Supplies, from the fragment's host activity, its view-model store for kind 0, its default
 * creation extras for kind 1 or its default factory for other kinds.
 */
package app.transfer

import com.example.smartswitchaws.fragments.DataSelectionFragment
import kotlin.jvm.internal.Lambda

class FragmentViewModelLambda(
    val fragment: DataSelectionFragment, val kind: Int,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
