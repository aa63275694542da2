/*
 * Callback contract for the V2 config fetch, reporting either a config, possibly null, or a
 * failure.
 */
package com.melvivex.mcommerce.opal.helper.testandtarget

import com.melvivex.mcommerce.opal.framework.vo.TargetConfigVO

interface TestAndTargetV2UpdateObserver {
    fun onTargetV2ConfigUpdated(targetConfigVO: TargetConfigVO?)
    fun onTargetV2ConfigUpdateFailure()
}
