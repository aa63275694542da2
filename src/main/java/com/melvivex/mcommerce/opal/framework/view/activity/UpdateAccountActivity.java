package com.melvivex.mcommerce.opal.framework.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The update account screen the web pages open (UpdateAccountPlugin): the member's account
 * information is edited on the app's My Info screen on the home screen ("open_account"), where a
 * signed-out user is asked to sign in first. The profile the member saves there is not handed
 * back, so this screen ends with RESULT_CANCELED and the page gets no result.
 */
public class UpdateAccountActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent home = new Intent(this, HomeActivity.class);
        home.putExtra("open_screen_key", "open_account");
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(home);
        setResult(RESULT_CANCELED);
        finish();
    }
}
