package com.melvivex.mcommerce.opal.framework.view.helper;

/**
 * Turns a product response into the display rows of a product list (PMP, recommendations).
 *
 * @param <R> the rows built, e.g. ArrayList of PMPProductDisplayData
 * @param <S> the source the rows come from
 * @param <T> one row
 */
public interface IProductDisplayDataHelper<R, S, T> {

    /** Builds the rows; the arguments are the helper's own (the response, offsets, …). */
    R createProductDisplayData(Object... args);
}
