/*
 * Callback contract for the V1 config fetch, reporting either a config, possibly null, or a
 * failure.
 */
package com.melvivex.mcommerce.opal.helper.testandtarget

import com.melvivex.mcommerce.opal.framework.vo.TargetConfigVO

interface TestAndTargetV1UpdateObserver {
    fun onTargetV1ConfigUpdated(targetConfigVO: TargetConfigVO?)
    fun onTargetV1ConfigUpdateFailure()
}
