package app.ui.handlers

/** Action run by ThrottledClickListener's default mode (2000 ms window). */
typealias SlowClickAction = () -> Any
