package app.browser

import kotlin.jvm.internal.Lambda

class ActivityViewModelSupplier(
    val fragment: ActivityFragment,
    val kind: Int
) : Lambda<Any>(0), () -> Any {
    // Supplies the activity's view model store, creation extras or factory, chosen by kind.
    override fun invoke(): Any {
        // Any kind other than 0 or 1 yields the factory. requireActivity throws when the fragment
        // is detached.
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
