package com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views;

/**
 * The host of LnRListSharingDialog as the dialog holds it (its public "callback" field). The
 * dialog calls nothing on it.
 */
public interface ShareDetailsCallback {
}
