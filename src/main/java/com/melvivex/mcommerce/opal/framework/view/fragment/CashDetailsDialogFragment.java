/*
 * Shows a dialog whose web view loads the page named by the "detailUrl" argument, with a close
 * image that dismisses it. onCreateView inflates the layout, then stores and configures the web
 * view, and onActivityCreated loads the URL into it, so the load relies on onCreateView having run
 * first.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dynatrace.android.agent.t;
import com.melvivex.mcommerce.opal.R;

public class CashDetailsDialogFragment extends DialogFragment {

    public static String TAG = "com.melvivex.mcommerce.opal.framework.view.fragment.i";
    private WebView webView;

    /**
     * Turns on JavaScript and DOM storage so script-driven pages work, and allows zoom while
     * hiding the on-screen zoom buttons. It also fits the page to the view width and pins text
     * scaling at 100 percent.
     */
    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setTextZoom(100);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments nothing is loaded and the web view stays blank; a missing detailUrl
        // key gives null from getString.
        if (arguments != null) {
            String detailUrl = arguments.getString("detailUrl");
            t.g(webView);
            webView.loadUrl(detailUrl);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.melvivex_cash_details_dialog, container, false);

        webView = inflate.findViewById(R.id.webView);
        configureWebView(webView);
        View viewById = inflate.findViewById(R.id.imgClose);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.dynatrace.android.callback.a_2.s(v);
                // The try/finally keeps the call after dismiss paired with the one before it, even
                // if dismiss throws.
                try {
                    dismiss();
                } finally {
                    com.dynatrace.android.callback.a_2.t();
                }
            }
        });

        return inflate;
    }

}
