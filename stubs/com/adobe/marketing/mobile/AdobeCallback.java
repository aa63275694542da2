// Stand-in for the Adobe Mobile SDK's AdobeCallback (not served by any registry here).
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
