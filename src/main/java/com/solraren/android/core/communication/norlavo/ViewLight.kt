package com.solraren.android.core.communication.norlavo

/**
 * A light copy of one node of the screen (an Android view or a Compose node) that the session
 * replay records: position, size, texts, flags, its children and the source of its bitmap.
 * Instances come from a pool (L.obtain) and go back to it with L.recycleRecursive.
 */
class ViewLight private constructor() {

    /** Unique id of the node (set with r0). */
    var id: Long = 0L
        private set

    /** Whether the node's content is masked; null when no masking rule applied. */
    var isMasked: Boolean? = null

    private var left = 0f
    private var top = 0f
    private var unclippedLeft = 0f
    private var unclippedTop = 0f
    private var width = 0f
    private var height = 0f
    private var shown = false
    private var clickable = false
    private var text: String? = null
    private var editableText: String? = null
    private var errorText: String? = null
    private var visible: Boolean? = null
    private var zIndex = 0f
    private var alpha = 1f
    private var compose = false
    private var bitmapSource: c_2? = null
    private val children = ArrayList<ViewLight>()

    fun r0(value: Long) { id = value }
    fun n0(value: Int) { left = value.toFloat() }
    fun p0(value: Int) { top = value.toFloat() }
    fun k0(value: Float) { unclippedLeft = value }
    fun l0(value: Float) { unclippedTop = value }
    fun A0(value: Int) { width = value.toFloat() }
    fun c0(value: Int) { height = value.toFloat() }
    fun o0(value: Float) { left = value }
    fun q0(value: Float) { top = value }
    fun B0(value: Float) { width = value }
    fun d0(value: Float) { height = value }

    /** Whether the node is attached and placed, so it can be shown. */
    fun y0(value: Boolean) { shown = value }
    fun W(value: Boolean) { clickable = value }
    fun t0(value: String?) { text = value }
    fun Z(value: String?) { editableText = value }
    fun b0(value: String?) { errorText = value }
    fun i0(value: Boolean?) { visible = value }
    fun Y(value: Float) { zIndex = value }
    fun v0(value: Float) { alpha = value }

    /** Marks the node as coming from Compose. */
    fun X(value: Boolean) { compose = value }
    fun s0(value: c_2?) { bitmapSource = value }

    /** Left, in pixels of the window. */
    fun v(): Float = left

    /** Top, in pixels of the window. */
    fun x(): Float = top

    /** Width, in pixels. */
    fun F(): Float = width

    /** Height, in pixels. */
    fun m(): Float = height

    /** Opacity, 0 to 1. */
    fun C(): Float = alpha

    /** True when the node holds editable text; null when it holds none. */
    fun M(): Boolean? = editableText?.let { true }

    /** Whether the node is attached and placed. */
    fun O(): Boolean = shown

    /** Whether the node's bitmap source is only a placeholder. */
    fun N(): Boolean = bitmapSource?.a() == true

    /** Whether the node is masked, so its bitmap is not drawn. */
    fun P(): Boolean = isMasked == true

    /** The node's bitmap source, or null. */
    fun A(): c_2? = bitmapSource

    /** The children, in drawing order; callers add to this list. */
    fun g(): MutableList<ViewLight> = children

    private fun reset() {
        id = 0L
        isMasked = null
        left = 0f; top = 0f; unclippedLeft = 0f; unclippedTop = 0f; width = 0f; height = 0f
        shown = false; clickable = false
        text = null; editableText = null; errorText = null
        visible = null; zIndex = 0f; alpha = 1f; compose = false
        bitmapSource = null
        children.clear()
    }

    override fun toString(): String =
        "ViewLight(id=$id, x=$left, y=$top, w=$width, h=$height, children=${children.size})"

    /** Pool of ViewLight instances. */
    companion object L {
        private const val MAX_POOL_SIZE = 500
        private val pool = ArrayDeque<ViewLight>()

        /** A cleared instance from the pool, or a new one when the pool is empty. */
        fun obtain(): ViewLight = synchronized(pool) { pool.removeLastOrNull() } ?: ViewLight()

        /** Clears the node and its whole subtree and returns them to the pool. */
        fun recycleRecursive(view: ViewLight) {
            for (child in view.children) {
                recycleRecursive(child)
            }
            view.reset()
            synchronized(pool) {
                if (pool.size < MAX_POOL_SIZE) pool.addLast(view)
            }
        }
    }
}
