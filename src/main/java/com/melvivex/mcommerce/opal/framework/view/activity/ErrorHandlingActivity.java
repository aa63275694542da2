/*
 * Full-screen error page that shows messages from ServerMessagesVO and offers a single route back
 * to HomeActivity. The back key and the button share that route. A page analytics event is sent
 * one second after creation.
 */
package com.melvivex.mcommerce.opal.framework.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;

public class ErrorHandlingActivity extends FragmentActivity {

    private void initViews() {

    }
    /**
     * Sends the home-click analytics event, opens HomeActivity and finishes this screen so it does
     * not stay in the back stack.
     */
    private void navigateToHome() {
        AnalyticsHelper.sendAnalyticsForHomePageClick();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it behaves exactly like the home button.
        navigateToHome();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exception_handling_layout);
        ((TextView) findViewById(R.id.error_msg)).setText(ServerMessagesVO.getProperties().getErrorhandlingMessage());
        ((TextView) findViewById(R.id.error_msg_desc)).setText(ServerMessagesVO.getProperties().getErrorhandlingSuggestionMessage());
        ((Button) findViewById(R.id.navigate_to_home_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateToHome();
            }
        });
        // The Handler is created in onCreate, so it binds to the main thread's looper.
        final Handler handler = new Handler();
        // The error-page analytics event is delayed by 1000 ms after creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnalyticsHelper.sendAnalyticsForErrorHandlingPage();
            }
        }, 1000);
        initViews();
    }
}
