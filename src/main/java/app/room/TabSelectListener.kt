package app.room

/**
 * Told which tab of the read-receipt screen was chosen: 0 unread members, 1 read members.
 */
interface TabSelectListener {
    fun onTabSelected(position: Int)
}
