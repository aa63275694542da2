package norlavo.view;

/**
 * A scrollable node found in a view or compose tree (see ScrollerProvider); the kinds of node
 * (FrameSource, BoundsFrameSource) declare what can be done with it.
 */
public interface ViewNode {
}
