package immutable

/**
 * An immutable [Map] that can produce new [PersistentMap] instances through [putAll]
 * and through its [builder].
 */
public interface PersistentMap<K, out V> : ImmutableMap<K, V> {

    public fun putAll(map: Map<out @UnsafeVariance K, @UnsafeVariance V>): PersistentMap<K, V>

    /**
     * Creates a builder for this [PersistentMap].
     */
    public fun builder(): PersistentMapBuilder<K, @UnsafeVariance V>

    /**
     * A mutable builder for a [PersistentMap].
     */
    public interface PersistentMapBuilder<K, V> : MutableMap<K, V> {
        /**
         * Builds the resultant [PersistentMap] using the changes that were made to the builder.
         */
        public fun build(): PersistentMap<K, V>
    }
}
