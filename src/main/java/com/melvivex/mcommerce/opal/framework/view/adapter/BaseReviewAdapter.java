/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

public abstract class BaseReviewAdapter {

}
