package appcheck

/** A stored token string. */
class TokenRecord(@JvmField val token: String?)
