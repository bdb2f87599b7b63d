/*
 * Environment kinds; a value is exactly one of these three.
 */
package omid

enum class OmidEnvironment { MOBILE, CTV, OTHER }
