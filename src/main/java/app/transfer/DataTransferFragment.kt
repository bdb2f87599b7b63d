package app.transfer

/** The "Data Transfer" tab of HistoryScreen: the local transfer history. */
class DataTransferFragment : HistoryFragment()
