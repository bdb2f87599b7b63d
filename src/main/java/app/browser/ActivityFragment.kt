package app.browser

import androidx.fragment.app.Fragment

/**
 * A fragment whose activity-scoped view models are produced by ActivityViewModelSupplier.
 */
typealias ActivityFragment = Fragment
