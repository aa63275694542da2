package app.accessibility;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.landalio.android.LandaLioCollector$1;
import com.landalio.android.IiikXx;
import com.landalio.android.LogBridge;

import java.util.HashSet;
import java.util.Set;

class WebViewAttacher {
    protected WebViewAttacher(@NonNull Context activity) {
        activity_name = activity.getClass().getSimpleName();
    }

    protected void clearAttached() {
        attachedViews.clear();
    }

    protected void attach(@NonNull WebView view) {

        if (!CollectorSettings.isDataReady()) {
            LogBridge.d(logTag.intern(),  "".intern() + activity_name + skipMsg.intern());
            return;
        }

        LogBridge.d(logTag.intern(), "".intern() + activity_name + viewAttachMsg.intern() + view.getId());

        if (attachedViews.contains(view)) {
            LogBridge.i(logTag.intern(), "".intern() + activity_name + alreadyAttachedMsg.intern() + view.getId());
            return;
        }

        LogBridge.i(logTag.intern(), "".intern() + activity_name + attachingMsg.intern() + view.getId());
        view.post(new ClientSwapper(this, view));
        attachedViews.add(view);
    }

    protected void detach(@NonNull WebView view) {

        if (attachedViews.contains(view)) {
            LogBridge.v(logTag.intern(), "".intern() + activity_name + detachMsg.intern() + view.getId());
            attachedViews.remove(view);
        }
    }

    private final Set<WebView> attachedViews = new HashSet<>();
    private String activity_name;
    public static int magicSeed=5278;
    public static int stateCounter=8786;

    /**
     * Debug Strings
     */
    static String logTag = IiikXx.uwTqVV("", LandaLioCollector$1.nYparl & 0xffff ^ 0x2ff5);
    static String detachMsg = IiikXx.xXYjpf("", LandaLioCollector$1.SSPjZf >>> 16 & 0xffff ^ 0x56a4);
    static String alreadyAttachedMsg = IiikXx.TRcVXj("", LandaLioCollector$1.pEzAPf & 0xffff ^ 0x3091);
    static String attachingMsg = IiikXx.NXZzvb("", LandaLioCollector$1.SSPjZf >>> 16 & 0xffff ^ 0x577a);
    static String skipMsg = IiikXx.uwTqVV("", 103);
    static String viewAttachMsg = IiikXx.xXYjpf("", LandaLioCollector$1.pEzAPf & 0xffff ^ 0x3011);
    private static String logTagCopy = logTag;
}
