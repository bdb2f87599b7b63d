package app.core

/**
 * Action run once a pending ad step is over.
 */
interface AdLoaderCallback : () -> Any?
