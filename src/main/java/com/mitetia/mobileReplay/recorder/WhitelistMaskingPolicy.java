/*
 * Decides which views get a mask in recorded frames and keeps the shared masks map up to date.
 * inspectView first skips any view tagged unmasked or found in the unmasked list. It then masks
 * each EditText, WebView, Spinner, DatePicker or TimePicker and any view tagged as masked, and
 * leaves all other views alone. maskView and unmaskView let callers force either outcome, and an
 * unmask is remembered by weak reference so later inspections keep skipping that view.
 */
package com.mitetia.mobileReplay.recorder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.mitetia.sdk.Logging;

import java.lang.ref.WeakReference;

public class WhitelistMaskingPolicy extends AbstractMaskingPolicy {

    /**
     * Handed to every WebViewMask this policy creates, so a web mask can consult the registry for
     * its WebView.
     */
    private WebViewRegistry webViewRegistry;
    public WhitelistMaskingPolicy(WebViewRegistry webViewRegistry) {
        this.webViewRegistry = webViewRegistry;
    }

    @Override
    public boolean inspectView(View view) {

        synchronized (masks) {

            // The unmask check runs before any type test, so an explicitly unmasked EditText or
            // WebView is left unmasked.
            if (isTaggedUnMasked(view) || inWeakViewCollection(unmaskedList, view)) {
                return false;
            }

            if (view instanceof EditText) {
                int gravity = ((EditText)view).getGravity();

                if (((EditText)view).getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                }
                int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

                // This branch puts a fresh mask directly, replacing any existing one, while the
                // branches below go through addMask and update an existing mask instead.
                masks.put(view, new ViewMask(view));
                return true;

            } else if (view instanceof WebView) {
                WebView webView = (WebView) view;
                WebViewMask webViewMask = new WebViewMask(webView, webViewRegistry);
                addMask(view, webViewMask);

                return true;

            }
            else if (view instanceof Spinner || view instanceof DatePicker || view instanceof TimePicker) {
                addMask(view, new ViewMask(view));
                return true;
            }
            else if (isTaggedMasked(view)) {
                addMask(view, new ViewMask(view));
                return true;
            }

        }

        return false;
    }

    /**
     * Updates an existing mask for the view in place from the new one, or stores the new one if
     * none exists; the monitor is reentrant, so callers already holding masks can call this.
     */
    private void addMask(View view, Mask mask) {
        synchronized (masks) {
            if (masks.containsKey(view)) {
                Mask oldMask = masks.get(view);
                oldMask.update(mask);
            } else {
                masks.put(view, mask);
            }
        }
    }

    @Override
    public void maskView(View view) {
        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_MASKING", String.format("Masking view: %s [0x%x]", view.getClass(), view.hashCode()));
        synchronized (masks) {
            addMask(view, new ViewMask(view));
        }
    }

    @Override
    public void unmaskView(View view) {
        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_MASKING", String.format("Unmasking view: %s [0x%x]", view.getClass(), view.hashCode()));
        // The membership check keeps repeated unmasks of one view from adding a second weak
        // reference.
        synchronized (unmaskedList) {
            if (!inWeakViewCollection(unmaskedList, view)) {
                unmaskedList.add(new WeakReference<>(view));
            }
        }
        removeMask(view);
    }

}
