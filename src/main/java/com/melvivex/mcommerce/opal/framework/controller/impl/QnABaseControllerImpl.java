package com.melvivex.mcommerce.opal.framework.controller.impl;

/**
 * Common base of the Q&A controllers: each one is the adapter listener of the Q&A requests it
 * issues for its fragment.
 */
public abstract class QnABaseControllerImpl extends BaseControllerImpl {
}
