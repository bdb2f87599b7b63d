package app.ui.handlers

/** Action run by ThrottledClickListener mode 1 (400 ms window). */
typealias FastClickAction = () -> Any
