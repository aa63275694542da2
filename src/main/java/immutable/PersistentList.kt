package immutable

/**
 * An immutable [List] that can produce new [PersistentList] instances through [addAll]
 * and through its [builder].
 */
public interface PersistentList<out E> : ImmutableList<E>, ImmutableCollection<E> {

    public fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    /**
     * Creates a builder for this [PersistentList].
     */
    public fun builder(): PersistentListBuilder<@UnsafeVariance E>

    /**
     * A mutable builder for a [PersistentList].
     */
    public interface PersistentListBuilder<E> : MutableList<E> {
        /**
         * Builds the resultant [PersistentList] using the changes that were made to the builder.
         */
        public fun build(): PersistentList<E>
    }
}
