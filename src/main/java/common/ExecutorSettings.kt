package common

/** Settings of a scheduled executor; passed as an argument only. */
class ExecutorSettings
