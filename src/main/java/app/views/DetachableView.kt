package app.views

import android.view.View

/** A view that can be taken out of its parent. */
class DetachableView(@JvmField val view: View)
