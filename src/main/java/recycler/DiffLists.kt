package recycler

/** A list diff: old list [c], new list [d] and the differ's config [e]. */
class DiffLists(@JvmField val c: Any?, @JvmField val d: Any?, @JvmField val e: Any?)
