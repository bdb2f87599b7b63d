package holders

import android.content.Context

/** Built from a Context. */
class ContextHolder(@JvmField val context: Context)
