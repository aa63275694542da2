package app.accessibility;

import android.os.Build;
import android.webkit.WebView;

import com.landalio.android.LandaLioCollector$1;
import com.landalio.android.BehavioWebView;
import com.landalio.android.IiikXx;
import com.landalio.android.WebSupportWebViewClient;

class ClientSwapper implements Runnable {
    ClientSwapper(WebViewAttacher outer, WebView webView) {
        this.outer = outer;
        this.webView = webView;
    }

    @Override
    public void run() {

            if (Build.VERSION.SDK_INT >= (LandaLioCollector$1.WhQbjV & 0xff ^ 0x15)) {
                if (webView.getWebViewClient().getClass().getName().equals(clientClassName.intern())) {
                    webView.setWebViewClient(new WebSupportWebViewClient());
                }
            } else {
                webView.setWebViewClient(new WebSupportWebViewClient());
            }
            if (webView instanceof BehavioWebView) {
                ((BehavioWebView) webView).loadTempUrl();
            }
    }

    final WebView webView;
    final WebViewAttacher outer;
    public static int swapStateA=3873;
    public static int swapStateB=9897;
    static String clientClassName = IiikXx.xXYjpf("", LandaLioCollector$1.IbcNP >>> 16 & 0xffff ^ 0xd730);
}
