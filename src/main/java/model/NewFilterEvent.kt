package model

/**
 * The model a product title is set from, or that one swatch item is wrapped in when the color
 * palette dispatches it. It only carries the item it was built from.
 */
class NewFilterEvent private constructor(private val item: Any?) {

    companion object {
        @JvmStatic
        fun from(item: Any?): NewFilterEvent = NewFilterEvent(item)
    }
}
