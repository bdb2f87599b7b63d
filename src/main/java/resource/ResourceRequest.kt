package resource

/** What a resource loader is asked for. */
interface ResourceRequest
