package com.melvivex.mcommerce.opal.wallet.util;

import android.content.Context;
import android.view.View;
import android.widget.ZoomButton;

/**
 * Plus and minus of the points-share screen: the two buttons come from the layout and get the
 * step listeners given here (a button not yet set gets its listener when it is set).
 */
public class ZoomControls {

    private ZoomButton zoomInButton;
    private ZoomButton zoomOutButton;
    private View.OnClickListener zoomInListener;
    private View.OnClickListener zoomOutListener;

    public ZoomControls(Context context) {
    }

    public void setZoomInButton(ZoomButton button) {
        zoomInButton = button;
        if (zoomInButton != null) {
            zoomInButton.setOnClickListener(zoomInListener);
        }
    }

    public void setZoomOutButton(ZoomButton button) {
        zoomOutButton = button;
        if (zoomOutButton != null) {
            zoomOutButton.setOnClickListener(zoomOutListener);
        }
    }

    public void setOnZoomInClickListener(View.OnClickListener listener) {
        zoomInListener = listener;
        if (zoomInButton != null) {
            zoomInButton.setOnClickListener(listener);
        }
    }

    public void setOnZoomOutClickListener(View.OnClickListener listener) {
        zoomOutListener = listener;
        if (zoomOutButton != null) {
            zoomOutButton.setOnClickListener(listener);
        }
    }
}
