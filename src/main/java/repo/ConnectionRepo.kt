package repo

/** A repository: its log [i] and its connection [c]. */
class ConnectionRepo(@JvmField val i: PersistentConnection.Logger, @JvmField val c: PersistentConnection)
