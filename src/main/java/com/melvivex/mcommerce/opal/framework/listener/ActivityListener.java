/*
 * Navigation callbacks an activity exposes so other components can ask it to attach a given screen
 * fragment, each with a Bundle of arguments, and can ask which fragment is currently on screen.
 */
package com.melvivex.mcommerce.opal.framework.listener;

import android.os.Bundle;

import com.melvivex.mcommerce.opal.framework.view.fragment.utility.FragmentOnScreen;

public interface ActivityListener {
    void attachWebProductModulesFragment(Bundle bundle, String title, String sectionId);
    void attachHomeFragment(Bundle bundle, boolean homeButtonPressed);
    void attachProductMatrixFragment(FragmentOnScreen className, Bundle bundle);
    FragmentOnScreen getFragmentOnScreen();
    void attachMyMelvivexWalletScreen(Bundle bundle);
    void attachMelvivexChargeFragment(Bundle bundle);
    void attachHelpAndContactUsFragment(Bundle bundle);
}
