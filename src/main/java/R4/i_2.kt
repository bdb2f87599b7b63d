package R4

/** A subscriber to session changes; held by app.sync.Dependency. */
interface i_2
