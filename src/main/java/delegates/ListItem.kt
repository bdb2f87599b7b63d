package delegates

/** An item of a delegated list. */
interface ListItem
