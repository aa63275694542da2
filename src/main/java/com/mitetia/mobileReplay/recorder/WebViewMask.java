package com.mitetia.mobileReplay.recorder;

import android.graphics.Paint;
import android.graphics.Rect;
import android.webkit.WebView;

import com.mitetia.sdk.Logging;

public class WebViewMask extends Mask<WebView> {
    private WebViewRegistry webViewRegistry;
    private MaskSet maskSet;
    private int[] offset;
    private float scale;

    /**
     * An empty rect used as a marker: a mask holding only this means skip the frame, not "nothing
     * to mask".
     */
    public static final Rect SKIP_MASK = new Rect(0,0,0,0);

    /**
     * Creates a mask for the given WebView, recording its location in the root view
     * and its current scale.
     *
     * @param view            The view that is being masked
     * @param webViewRegistry The registry tracking the WebView's masking state
     */
    WebViewMask(WebView view, WebViewRegistry webViewRegistry) {
        super(view);
        this.webViewRegistry = webViewRegistry;
        Logging.log(Logging.LogLevel.INFO, "FORESEE_MASKING", String.format("WebView mask on: %s", view.toString()));

        offset = new int[2];
        // Offset is taken once, here. update() replaces it with the offset of a newer mask for the
        // same view.
        getLocationInRoot(view, offset);

        // Scale is read only at construction; update() does not refresh it.
        scale = webViewRegistry.getScaleForView(view);
    }

    @Override
    protected void update(Mask<WebView> comparableClass) {
        if(comparableClass instanceof WebViewMask) {
            WebViewMask webViewMask = (WebViewMask)comparableClass;
            this.offset = webViewMask.getOffset();
        }
    }

    @Override
    Rect[] getRects(Paint paint) {
        // Stays empty when the view is registered and steady but has no MaskSet or no web masks
        // yet.
        Rect[] returnRects = new Rect[0];
        
        // First sight of this WebView: use the base mask rects from Mask and mark the view valid.
        if(!webViewRegistry.isWebViewRegistered(getView())) {
            // send the mask for transmission
            returnRects = super.getRects(paint);
            webViewRegistry.setWebViewValid(getView(), true);
        } else {
        	if(!webViewRegistry.isWebViewReady(getView()) || !webViewRegistry.isWebViewMaskingSteady(getView()) || !webViewRegistry.isWebViewValid(getView())) {
        		// the WebView's masks are not usable yet...so do not apply anything now
                Logging.log(Logging.LogLevel.INFO, "FORESEE_MASKING", "Webview not ready - skipping frame");
        		// One SKIP_MASK tells the caller to drop this frame rather than draw it with no
        		// web masks.
        		returnRects = new Rect[] {SKIP_MASK};
                webViewRegistry.setWebViewValid(getView(), true);
        	} else {
	            maskSet = webViewRegistry.lastMaskSetForView(getView());
	            if(maskSet != null) {
                    if(maskSet.getWebMasks() != null) {
                        Logging.log(Logging.LogLevel.INFO, "FORESEE_MASKING", String.format("applying MaskSet (%d)", maskSet.getTimestamp()));
                        // the web masks are relative to the WebView and have to be translated
                        // onto the device canvas
                        Rect[] masks = maskSet.getWebMasks();
                        returnRects = new Rect[masks.length];

                        for(int i=0; i < masks.length; i++) {
                            returnRects[i] = adjustMaskRect(getView(), masks[i]);
                        }

                        webViewRegistry.setWebViewValid(getView(), true);
                    }
                }
            }
        }

        return returnRects;
    }

    public int[] getOffset() {
        return this.offset;
    }

    /**
     * This method translates a WebView relative Rect into one that is suitable for drawing
     * on the Android device canvas (i.e. translates the rect to the WebView's location
     * in the root view, subtracts off its scroll x,y offset positions  and
     * scales the rect according to the zoom level).
     *
     * @param view      the WebView the rect belongs to
     * @param inputMask input rect in the WebView's relative coordinate space
     *
     * @return returns a rect suitable for drawing onto a canvas
     */
    private Rect adjustMaskRect(WebView view, Rect inputMask) {

        // scale the rect by the WebView's scale factor
        int top = Math.round(inputMask.top*scale);
        // Order: scale, then offset into the root, then scroll, then clip. For example,
        // (10,20,110,70) at scale 2.0 with offset (0,100) gives (20,140,220,240). A scrollY of 50
        // then gives (20,90,220,190).
        int left = Math.round(inputMask.left*scale);
        int right = Math.round(inputMask.right*scale);
        int bottom = Math.round(inputMask.bottom*scale);

        top += offset[1];
        left += offset[0];
        right += offset[0];
        bottom += offset[1];

        Rect maskRect = new Rect(left, top, right, bottom);

        // shift by the WebView's scroll position
        int scrollOffsetY = Math.round(view.getScrollY());
        int scrollOffsetX = Math.round(view.getScrollX());

        maskRect.offset(-scrollOffsetX, -scrollOffsetY);

        Rect parentRect = getClippingRect(view);
        // Clipped to the view's clipping rect, so a scrolled mask cannot spill outside the
        // WebView's visible area.
        maskRect = getRectInsideBounds(maskRect, parentRect);
        return maskRect;
    }

}
