/*
 * One process-wide, mutable output device status shared by all callers.
 */
package omidutil

import omid.OutputDeviceStatus

object OmidDeviceConstants {
    /** The detected state of an output device; UNKNOWN until one is detected. */
    @JvmStatic
    var outputDeviceStatus: OutputDeviceStatus = OutputDeviceStatus.UNKNOWN
}
