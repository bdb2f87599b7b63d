package transport

/** A batch of events sent in one request. */
interface BatchedPayload
