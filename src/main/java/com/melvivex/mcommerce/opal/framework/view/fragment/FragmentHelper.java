package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.fragment.utility.MelvivexCashBreakDownFragment;
import com.melvivex.mcommerce.opal.loyalty.LoyaltyEnrollmentActivity;
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInForgotPasswordFragment;
import com.melvivex.mcommerce.opal.reminderoverlay.ReminderOverlayFragment;
import com.melvivex.mcommerce.opal.remedy.fragment.AccountLockedFragment;
import com.melvivex.mcommerce.opal.sephora.model.BILinkAccountLayoutIdentifier;
import com.melvivex.mcommerce.opal.sephora.model.RegistrationTab;
import com.melvivex.mcommerce.opal.sephora.view.BILinkAccountFragment;
import com.melvivex.mcommerce.opal.sephora.view.BILinkAccountSuccessFragment;
import com.melvivex.mcommerce.opal.sephora.view.BIOTPFragment;
import com.melvivex.mcommerce.opal.sephora.view.BIRegistrationFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.navigation.FragmentNavigator2;

/**
 * Opens the app's screens that are shown as fragments in an activity's content_detail container,
 * and the overlays shown as dialogs. Screens of the home shell go through its navigation graph.
 */
public final class FragmentHelper {

    private FragmentHelper() {
    }

    /** Help and contact us, a destination of the home shell's navigation graph. */
    public static void showHelpAndContactUs(FragmentActivity activity, Bundle bundle) {
        Navigation.findNavController(activity, R.id.content_detail)
                .navigate(R.id.helpAndContactUsFragment, bundle);
    }

    /** The account locked screen of the remedy flow; it is the activity's only screen. */
    public static void attach(FragmentActivity activity, Bundle bundle) {
        FragmentNavigator2.replaceWithoutTag(new WeakReference<>(activity), new AccountLockedFragment(), bundle);
    }

    /** PDP cash breakdown; the bundle carries the product's cash model. */
    public static void showPdpBreakdownFragment(FragmentActivity activity, Bundle bundle) {
        FragmentNavigator2.replaceWithoutTag(new WeakReference<>(activity), new MelvivexCashBreakDownFragment(), bundle);
    }

    /** Instant-buy cash breakdown; the bundle carries the instant-buy model. */
    public static void showMelvivexCashBreakdownFragment(FragmentActivity activity, Bundle bundle) {
        FragmentNavigator2.replaceWithoutTag(new WeakReference<>(activity), new InstantBuyMelvivexCashBreakDownFragment(), bundle);
    }

    // The rewards-link screens stack on the back stack, so back returns to the previous one and the
    // host finishes on the first.
    public static void showLinkAccountFragment(FragmentActivity activity) {
        FragmentNavigator2.replaceAndAddToBackStack(new WeakReference<>(activity),
                BILinkAccountFragment.newInstance(BILinkAccountLayoutIdentifier.SOLO), null,
                "bi_linkaccount_fragment");
    }

    public static void showOtpFragment(FragmentActivity activity, String email) {
        FragmentNavigator2.replaceAndAddToBackStack(new WeakReference<>(activity),
                BIOTPFragment.newInstance(email), null, "bi_otp_fragment");
    }

    public static void showLinkAccountSuccessFragment(FragmentActivity activity, String name,
                                                      HashMap<String, String> otherData) {
        FragmentNavigator2.replaceAndAddToBackStack(new WeakReference<>(activity),
                BILinkAccountSuccessFragment.newInstance(name != null ? name : "",
                        otherData != null ? otherData : new HashMap<>()),
                null, "bi_linkaccount_success_fragment");
    }

    public static void showRegistrationFragment(FragmentActivity activity, String firstName,
                                                String lastName, String email, RegistrationTab tab) {
        FragmentNavigator2.replaceAndAddToBackStack(new WeakReference<>(activity),
                BIRegistrationFragment.newInstance(firstName != null ? firstName : "",
                        lastName != null ? lastName : "", email != null ? email : "", tab),
                null, "bi_registration_fragment");
    }

    /** The welcome overlay for signed-in members, shown as a dialog. */
    public static void showWelcomeOverlay(FragmentActivity activity) {
        new WelcomeOverlayFragment().show(activity.getSupportFragmentManager(), "WelcomeOverlayFragment");
    }

    /** The cash reminder overlay, with the wallet data its launch extras carry. */
    public static void showWithBundle(FragmentActivity activity, Bundle bundle) {
        ReminderOverlayFragment overlay = new ReminderOverlayFragment();
        overlay.setArguments(bundle != null ? bundle : new Bundle());
        overlay.show(activity.getSupportFragmentManager(), "ReminderOverlayFragment");
    }

    /** Rewards enrolment, under the tag the home shell looks for when it forwards request 2's result. */
    public static void showEnrollRewards(FragmentActivity activity, Bundle bundle) {
        FragmentNavigator2.replaceAndAddToBackStack(new WeakReference<>(activity),
                new LoyaltyEnrollmentActivity(), bundle, "loyalty_enrollment_frag");
    }

    /** The forgot-password screen, the only content of its activity; the extras go to the fragment. */
    public static void showForgotPasswordFragment(FragmentActivity activity, Bundle bundle) {
        FragmentNavigator2.replaceWithoutTag(new WeakReference<>(activity), new GuidedSignInForgotPasswordFragment(), bundle);
    }

    /** The licence agreement, the EULA screen's only content. */
    public static void showEulaFragment(FragmentActivity activity, Bundle bundle) {
        FragmentNavigator2.replaceWithoutTag(new WeakReference<>(activity), new EulaFragment(), bundle);
    }

    /** A review photo over the screen: the picture and its caption; a tap outside closes it. */
    public static void showPhotoPopup(FragmentActivity activity, String imageUrl, String caption) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        android.widget.LinearLayout content = new android.widget.LinearLayout(activity);
        content.setOrientation(android.widget.LinearLayout.VERTICAL);
        android.widget.ImageView photo = new android.widget.ImageView(activity);
        photo.setAdjustViewBounds(true);
        content.addView(photo);
        com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask.getInstance()
                .loadImage(imageUrl, photo, R.drawable.loader_image, R.drawable.loader_image);
        if (caption != null && !caption.isEmpty()) {
            android.widget.TextView captionView = new android.widget.TextView(activity);
            captionView.setText(caption);
            content.addView(captionView);
        }
        new android.app.AlertDialog.Builder(activity).setView(content).setCancelable(true).show();
    }
}
