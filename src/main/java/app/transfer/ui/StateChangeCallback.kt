package app.transfer.ui

/** Value callback run by ObserverAdapter kind 2 (utils.ObserverActivity is one). */
typealias StateChangeCallback = (Any?) -> Any?
