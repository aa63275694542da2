package immutable

/**
 * An interface representing an immutable set.
 */
public interface ImmutableSet<out E> : Set<E>, ImmutableCollection<E>
