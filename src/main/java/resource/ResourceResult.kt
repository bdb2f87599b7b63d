package resource

/** A loader handed back for a resource request. */
interface ResourceResult
