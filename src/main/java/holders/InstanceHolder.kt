package holders

/** Holds one instance. */
class InstanceHolder(@JvmField val instance: Any?)
