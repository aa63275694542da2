package events

/**
 * A tap placed for the heatmap: the element it landed on and its position in dp inside it.
 */
data class TapEvent(val target: Target) {

    data class Target(val element: String, val position: Position)

    data class Position(val x: Int, val y: Int)
}
