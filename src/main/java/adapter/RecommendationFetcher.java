package adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import app.typeface.Base64Encoder;
import com.google.gson.JsonSyntaxException;
import com.melvivex.mcommerce.opal.common.po.EDERecommendationsPO;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO;
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.recommendationscomponent.AdapterJsonHeaderParsingThread;
import com.melvivex.mcommerce.opal.recommendationscomponent.RecommendationResultListener;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * Fetches the recommendations of a page, the same way as EdeRecommendationsController: the page
 * id, its placements ("type|limit,..."), and the page's parameters flattened and Base64-encoded.
 * The answer goes to the listener together with the bundle ids parsed from the
 * "ede-bundle_params" header (null when there is none or it cannot be parsed).
 */
public class RecommendationFetcher extends AdapterListenerBase {

    private final Context context;

    private final RecommendationResultListener listener;

    private AdapterHelper adapterHelper;

    private EDERecommendationsVO recommendationsVo;

    public RecommendationFetcher(Context context, RecommendationResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressWarnings("rawtypes")
    public void fetchRecommendations(HashMap extraParams, String pageName, String placements) {
        EDERecommendationsPO po = new EDERecommendationsPO();
        po.setCid("AndroidApp");
        po.setPgid(pageName);
        if (extraParams != null && !extraParams.isEmpty()) {
            po.setCcp(Base64Encoder.INSTANCE.encode(UtilityMethods.mapToString(extraParams).getBytes(), Base64.NO_WRAP));
        }
        po.setPlids(placements);
        // Kept because onSuccess reads the response headers from this helper.
        adapterHelper = RestAdapterProxy.getAdapterHelper(AdapterProcedure.GET_EDE_RECOMMENDATIONS, po, this);
        adapterHelper.perform();
    }

    @Override
    public void onFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess(IValueObject response) {
        if (!(response instanceof EDERecommendationsVO)) {
            onFailure(null);
            return;
        }
        recommendationsVo = (EDERecommendationsVO) response;
        Header[] headers = adapterHelper != null ? adapterHelper.getmHeaderResponses() : null;
        if (headers != null) {
            for (Header header : headers) {
                if (header.getName().equalsIgnoreCase("ede-bundle_params")) {
                    parseHeader(header.getValue());
                    return;
                }
            }
        }
        deliver(null, null);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void parseHeader(String value) {
        try {
            new AdapterJsonHeaderParsingThread(EDERecommendationsHeaderVO.class, new AdapterJsonHeaderParsingThread.ParsingListener() {
                @Override
                public void onParseSuccess(HashMap headerHashMap, EDERecommendationsHeaderVO headerVO) {
                    deliver(headerHashMap, headerVO);
                }

                @Override
                public void onParseFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
                    deliver(null, null);
                }
            }, value).start();
        } catch (JsonSyntaxException exception) {
            deliver(null, null);
        }
    }

    /** On the main thread, as the header parsing delivers: the listener builds its views from the answer. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void deliver(HashMap bundleIds, EDERecommendationsHeaderVO headerVO) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(recommendationsVo, bundleIds, headerVO));
        }
    }

    @Override
    public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(IValueObject response) {
        return null;
    }
}
