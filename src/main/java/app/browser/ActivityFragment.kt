package app.browser

import androidx.fragment.app.Fragment

/** A plain fragment of a host activity, whose view models are the activity's. */
open class ActivityFragment : Fragment()
