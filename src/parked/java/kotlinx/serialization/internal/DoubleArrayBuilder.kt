package kotlinx.serialization.internal

/**
 * Appends go after the data already in the passed array, since size starts at its length and the
 * array becomes the initial buffer.
 */
internal class DoubleArrayBuilder(bufferWithData: DoubleArray) :
    PrimitiveArrayBuilder<DoubleArray>() {
    private var buffer: DoubleArray = bufferWithData
    override var size: Int = bufferWithData.size
        private set

    init {
        // Start with room for at least 10 elements.
        ensureCapacity(10)
    }

    override fun ensureCapacity(requested: Int) {
        // Grow to the requested capacity or to twice the current one, whichever is larger.
        if (buffer.size < requested)
            // With 4 slots and 5 requested, the copy has 8 slots; with 4 slots and 20 requested,
            // it has 20.
            this.buffer = buffer.copyOf(requested.coerceAtLeast(buffer.size * 2))
    }

    fun append(value: Double) {
        ensureCapacity()
        buffer[size++] = value;
    }

    /**
     * Trims to the filled prefix, so spare capacity never appears in the result.
     */
    override fun build(): DoubleArray = buffer.copyOf(size)
}
