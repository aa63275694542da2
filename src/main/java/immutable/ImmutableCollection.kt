package immutable

/**
 * An interface representing a general immutable collection of items.
 */
public interface ImmutableCollection<out E> : Collection<E>
