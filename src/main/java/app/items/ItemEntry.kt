package app.items

/** An item of a list. */
interface ItemEntry
