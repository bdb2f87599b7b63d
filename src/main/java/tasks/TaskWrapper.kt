package tasks

/** A task with the source that completes it. */
class TaskWrapper(@JvmField val source: Any?)
