package holders

/** A value that a ProvidedValueWrapper is built from. */
class ProvidedValue
