package loading

import app.delegate.TypedDelegate
import resource.ResourceResult

/** The loader made for a resource request; it loads through [delegate]. */
class CacheLoader(@JvmField val delegate: TypedDelegate) : ResourceResult
