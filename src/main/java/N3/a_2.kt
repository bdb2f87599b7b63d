package N3

interface a_2 {
    fun onItemSelected(position: Int)
}
