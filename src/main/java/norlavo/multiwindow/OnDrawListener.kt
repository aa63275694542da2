package norlavo.multiwindow

/** Told before each draw of a window the recorder watches. */
fun interface OnDrawListener {
    fun onDraw()
}
