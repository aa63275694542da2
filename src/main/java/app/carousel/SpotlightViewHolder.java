/*
 * Shows a remote spotlight page in a WebView inside a list row. The constructor hides the view
 * when the spotlight id or the configured base URL is empty, and otherwise starts the load. The
 * page stays hidden until the web client reports an HTTP status through checkHttpErrorCode, which
 * shows it only for a valid status.
 */
package app.carousel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.dynatrace.android.agent.t;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.HttpCodeStatusHelper;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.deeplink.model.WebModuleClient;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;

public class SpotlightViewHolder extends BaseViewHolder implements HttpCodeStatusHelper {
    private WebView spotlightWebView;
    private Context context;
    private String spotlightId;

    public SpotlightViewHolder(Context context, @NonNull View itemView, String spotlightId) {
        super(itemView);
        this.spotlightWebView = itemView.findViewById(R.id.id_spotlight);
        this.context = context;
        this.spotlightId = spotlightId;

        if (TextUtils.isEmpty(this.spotlightId) || TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getAppUtils().getPmpConfig().getPMPSpotlightBaseURL())) {
            spotlightWebView.setVisibility(View.GONE);
        } else {
            loadSpotlight();
        }
    }

    private void loadSpotlight() {
        // Base URL B and id 42 give "B/42/?channel=android".
        final String url = MelvivexPhoneApplication.getInstance().getAppUtils().getPmpConfig().getPMPSpotlightBaseURL() + "/" + spotlightId + "/?channel=android";
        spotlightWebView.getSettings().setJavaScriptEnabled(true);
        spotlightWebView.setVisibility(View.GONE);
        // The context is cast to HomeActivity, so this holder must be created with that activity
        // as its context; this holder is passed in as the status callback.
        WebModuleClient webModuleClient = new WebModuleClient((HomeActivity) context, this, true, true, null);
        webModuleClient.setIsfromInternalWebViewDeepLink();
        spotlightWebView.setWebViewClient(webModuleClient);
        WebView webView = spotlightWebView;
        t.g(webView);
        spotlightWebView.loadUrl(url);
    }

    @Override
    public void checkHttpErrorCode(int httpCode) {
        if (UtilityMethods.isValidHttpStatus(httpCode))
            spotlightWebView.setVisibility(View.VISIBLE);
        else
            spotlightWebView.setVisibility(View.GONE);
    }
}
