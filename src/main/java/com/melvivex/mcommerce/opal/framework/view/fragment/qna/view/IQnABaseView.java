package com.melvivex.mcommerce.opal.framework.view.fragment.qna.view;

/**
 * Interface for the base view objects
 * These defines common methods to be implemented by the base view objets
 *
 */
public interface IQnABaseView {

    /**
     * This method will be implemented to update the VO objects to the View object
     * @param vo
     */
    void updateView(Object vo);
}
