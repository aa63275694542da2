/*
 * Callbacks by which a banner source reports failure or delivers display data.
 */
package com.melvivex.mcommerce.opal.ebbanner.listner

import earlybird.EBDisplayDataObject

interface IEBBannerListner {
    fun onEBError()
    fun onEBSuccess(ebDataObject: EBDisplayDataObject)
}
