package tasks

/** A task state paired with a value. */
class TaskResult(val state: TaskState, val value: Any?)
