/*
 * Base for adapter-listening controllers; each subclass gets a TAG holding its own runtime simple
 * class name.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;

/**
 * Abstract implementation of the IAdapterListener.
 *
 */
public abstract class BaseControllerImpl implements IAdapterListener {

    protected final String TAG = getClass().getSimpleName();

}
