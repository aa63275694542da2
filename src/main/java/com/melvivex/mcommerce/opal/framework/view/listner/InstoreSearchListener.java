/*
 * Declares one callback that receives the selected pills as a Bundle.
 */
package com.melvivex.mcommerce.opal.framework.view.listner;

import android.os.Bundle;

public interface InstoreSearchListener {

    public void reattachPMP(Bundle selectedPills);
}
