package adapter;

/**
 * Base of the question-and-answer controllers: each one is the adapter listener of the requests
 * it makes and reports their results to its fragment.
 */
public abstract class BaseQnAController extends AdapterListenerBase {
}
