/*
 * Keeps the last CMSResponseVO delivered on success so callers can read it later through the
 * getter; it stays null until one arrives.
 */
package com.melvivex.mcommerce.opal.bralerio.util;

import com.melvivex.mcommerce.opal.framework.vo.CMSResponseVO;
import com.melvivex.mcommerce.opal.bralerio.listener.DataListener;

public class CMSDataListener implements DataListener {
	private CMSResponseVO mCMSResponseVO;

	public CMSResponseVO getCMSResponseVO() {
		return mCMSResponseVO;
	}

	@Override
	public void notifyViewOnSuccess(Object object) {
		// Other payload types and failures leave the earlier value in place.
		if (object instanceof CMSResponseVO) mCMSResponseVO = (CMSResponseVO) object;
	}

	@Override
	public void notifyViewOnFailure(Object object) {
	}
}
