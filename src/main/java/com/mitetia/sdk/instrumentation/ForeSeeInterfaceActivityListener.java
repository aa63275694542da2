package com.mitetia.sdk.instrumentation;

/**
 * Told when the user interacts with the interface: any activity, a scroll, or a key press.
 */
public interface ForeSeeInterfaceActivityListener {
    void onInterfaceActivity();

    void onScroll();

    void onKeyPress();
}
