package com.melvivex.mcommerce.opal.framework.view.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melvivex.mcommerce.opal.R;

/**
 * Sales alert sign-up for guests ("screenToLoad" = SALES_ALERT_SIGNUP). The sign-up screen comes
 * first; once the e-mail is subscribed the confirmation screen asks for optional name and ZIP code.
 * When that is done the activity finishes with RESULT_OK (the home screen then shows home again).
 */
public class SalesAlertsActivity extends AppCompatActivity {

    private static final String SIGNUP_FRAGMENT =
            "com.melvivex.mcommerce.opal.framework.view.fragment.SalesAlertsSignupFragment";
    private static final String CONFIRMATION_FRAGMENT =
            "com.melvivex.mcommerce.opal.framework.view.fragment.SalesAlertSignupConfirmationFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content_detail);
        setContentView(content);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            showFragment(SIGNUP_FRAGMENT, extras != null ? extras : new Bundle(), "sales_alert_signup");
        }
    }

    /** The e-mail is subscribed; args carry it ("sales_alert_user_email_id") to the confirmation. */
    public void onSignupSuccess(Bundle args) {
        showFragment(CONFIRMATION_FRAGMENT, args, "sales_alert_confirmation");
    }

    /** The optional details were sent or skipped: the sign-up is complete. */
    public void onAdditionalInfoDone(Bundle args) {
        setResult(RESULT_OK);
        finish();
    }

    private void showFragment(String className, Bundle args, String tag) {
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), className);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_detail, fragment, tag).commit();
    }
}
