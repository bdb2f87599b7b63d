package Z5

import android.content.Context

/** Built from a Context. */
class a_2(@JvmField val a: Context)
