package session

/** A subscriber to session changes; held by app.sync.Dependency. */
interface SessionSubscriber
