package saveforlater

/**
 * State of the cart-and-checkout screen's order summary as the cart view model holds it. The view
 * model only keeps one instance; no caller reads fields from it yet.
 */
class OrderSummaryState
