package delegates

import app.core.DelegatingWrapper

/** Adapter whose list calls go to [wrapper]. */
class DelegateAdapter(@JvmField val wrapper: DelegatingWrapper)
