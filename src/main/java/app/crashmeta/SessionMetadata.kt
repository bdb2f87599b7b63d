package app.crashmeta

import app.crashstore.MetadataStore

/** The store a session's metadata is written to, and the session's id. */
class SessionMetadata(@JvmField val store: MetadataStore, @JvmField val sessionId: String)
