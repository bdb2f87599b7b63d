/*
 * Holds one session id, with value equality and copy support from the data class.
 */
package app.sync

data class SessionDetails(val sessionId: String)
