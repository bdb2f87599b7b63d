package tasks

/** The state of a task. */
class TaskState
