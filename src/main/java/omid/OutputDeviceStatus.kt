/*
 * Two states: UNKNOWN before detection, NOT_DETECTED when none was found.
 */
package omid

enum class OutputDeviceStatus { UNKNOWN, NOT_DETECTED }
