package gesture

/**
 * A gesture the touch recognizer made out: its [type] code (6 tap, 8 long press, 9 drag,
 * 10 flick), where it happened ([x], [y], window pixels) and, for drags and flicks, its
 * [direction] code (1 up, 2 down, 3 left, 4 right).
 */
class TouchResult(
    val type: Int,
    val x: Float,
    val y: Float,
    val direction: Int,
)
