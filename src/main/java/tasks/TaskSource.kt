package tasks

/** Completes a task; holds its state. */
class TaskSource(@JvmField val state: Any?)
