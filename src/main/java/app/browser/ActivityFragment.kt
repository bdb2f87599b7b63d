package app.browser

import androidx.fragment.app.Fragment

/**
 * A plain fragment whose activity-scoped view models are produced by ActivityViewModelSupplier.
 */
class ActivityFragment : Fragment()
