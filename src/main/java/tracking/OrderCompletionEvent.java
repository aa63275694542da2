package tracking;

/**
 * Body of the order-completion tracking call. No caller fills one yet, so it carries no fields.
 */
public class OrderCompletionEvent {
}
