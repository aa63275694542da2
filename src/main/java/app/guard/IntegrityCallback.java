package app.guard;

import com.lormeto.cyfsecurity.SDKInitFailure;

public interface IntegrityCallback {
    void onComplete();

    void onFailure(String callback, SDKInitFailure failure);
}
