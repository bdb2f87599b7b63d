package app.core

/**
 * Holder kept by the application for its locale handling; the work is done by [LocaleContext].
 */
class LocaleDelegate
