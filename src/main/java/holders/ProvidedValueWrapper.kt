package holders

/** Built from the value it wraps. */
class ProvidedValueWrapper(@JvmField val value: ProvidedValue)
