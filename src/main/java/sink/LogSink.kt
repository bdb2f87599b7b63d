package sink

/** Marks an object that log output may be handed to. */
interface LogSink
