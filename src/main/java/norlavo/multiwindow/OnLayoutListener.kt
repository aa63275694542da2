package norlavo.multiwindow

/** Told after each layout pass of a window the recorder watches. */
fun interface OnLayoutListener {
    fun onLayout()
}
