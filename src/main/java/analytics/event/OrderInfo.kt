package analytics.event

/**
 * The completed order the coherent order-completion event is sent for. The event body
 * (tracking.OrderCompletionEvent) carries no fields yet, so nothing is read from it.
 */
class OrderInfo
