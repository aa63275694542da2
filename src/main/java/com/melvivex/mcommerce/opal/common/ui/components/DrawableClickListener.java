package com.melvivex.mcommerce.opal.common.ui.components;

/**
 * @description Listener for clicks on TextView drawables
 */
public interface DrawableClickListener {

    public static enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT };
    /**
     * Receives the side of the view whose drawable was clicked.
     */
    public void onClick(DrawablePosition target);
    
}
