/*
 * Receives modified CMS data as a two-level, integer-keyed map of payload entries.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import com.melvivex.mcommerce.opal.framework.vo.CMSResponseVO;

import java.util.Map;

public interface CMSDataModificationListener {
		public void onCMSModifiedWithTargetData(Map<Integer,Map<Integer,CMSResponseVO.Payload.Entries>> targetData);
}
