package app.ui.handlers

/** Value callback run by ObserverAdapter kind 3. */
typealias UiStateCallback = (Any?) -> Any?
