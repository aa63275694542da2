/*
 * Asks the recommendations service for zero-result recommendations for a search term. The reply,
 * together with data parsed from a response header, goes to a ZeroResultListener held by a weak
 * reference. requestZeroResults builds the request and sends it through an AdapterHelper kept in a
 * field. onSuccess then stores the parsed body and reads that helper's header array. The
 * ede-bundle_params header is parsed by AdapterJsonHeaderParsingThread, whose callbacks deliver
 * the stored body either with the header data or without it.
 */
package adapter;

import android.util.Base64;

import app.typeface.Base64Encoder;
import com.google.gson.JsonSyntaxException;
import com.melvivex.mcommerce.opal.common.po.EDERecommendationsPO;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.ZeroResultListener;
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO;
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.recommendationscomponent.AdapterJsonHeaderParsingThread;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * EdeRecommendationsController class will perform actions related to EDE Recommendations.
 */

public class EdeRecommendationsController extends AdapterListenerBase{

	/**
	 * Every callback checks both the reference and its target before casting the target to
	 * ZeroResultListener.
	 */
	private WeakReference listenerRef;
    private AdapterHelper adapterHelper;

    /**
     * Assigned in onSuccess and read later by the parsing callbacks, so it must be set before
     * parseHeaders runs.
     */
    private EDERecommendationsVO recommendationsVo;

    private static final Object horizontalSection = "Horizontal" ;
    private static final Object horizontalSection1 = "Horizontal1" ;

    private static final String horizontalDataCount = "4";
    /**
     * Expands to "Horizontal|4,Horizontal1|4": two placement ids, each paired with the count 4.
     */
    private static final String plids = horizontalSection + "|" + horizontalDataCount + ","+ horizontalSection1 + "|" + horizontalDataCount;

    public EdeRecommendationsController(WeakReference listenerRef) {
        this.listenerRef = listenerRef;
    }

    public void requestZeroResults(String query) {
        requestRecommendations("ZeroSearch", query);
    }

    private void requestRecommendations(String pgid, String query) {

        EDERecommendationsPO edeRecommendationsPO = new EDERecommendationsPO();
        edeRecommendationsPO.setCid("AndroidApp");
        edeRecommendationsPO.setPgid(pgid);
        HashMap<String, String> ccp = new HashMap<>();
        ccp.put("searchTerm", query);
        // The search term goes into a one-entry map, is turned into a string by
        // UtilityMethods.mapToString, and is Base64 encoded with NO_WRAP so the value holds no
        // line breaks.
        edeRecommendationsPO.setCcp(Base64Encoder.INSTANCE.encode(UtilityMethods.mapToString(ccp).getBytes(), Base64.NO_WRAP));
        edeRecommendationsPO.setPlids(plids);

        // The helper is kept in a field because onSuccess reads its response headers afterwards;
        // each new request replaces it.
        adapterHelper = RestAdapterProxy.getAdapterHelper(AdapterProcedure.GET_EDE_RECOMMENDATIONS, edeRecommendationsPO, this);
        adapterHelper.perform();
    }


    @Override
    public void onFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
        if(listenerRef != null && listenerRef.get() != null){
            ((ZeroResultListener) listenerRef.get()).onFailure();
        }
    }

    @Override
    public void onSuccess(IValueObject response) {
        
        if (response instanceof EDERecommendationsVO) {
            // The body is stored and the headers parsed only when the helper and its header array
            // both exist; otherwise no listener call follows.
            if (adapterHelper != null && adapterHelper.getmHeaderResponses() != null) {
                recommendationsVo = (EDERecommendationsVO) response;
                parseHeaders(adapterHelper.getmHeaderResponses());
            }
        }
    }

    private void parseHeaders(Header[] headers) {
        if (headers != null) {
            for (Header header : headers) {
                // Header names are compared without regard to case, and the loop breaks after the
                // first match, so at most one parse is started.
                if (header.getName().equalsIgnoreCase("ede-bundle_params")) {
                    String value = header.getValue();
                    AdapterJsonHeaderParsingThread adapterJsonHeaderParsingThread = null;
                    try {
                        // Both parse outcomes reach onResponse. Success passes the header map and
                        // header object, and failure passes null for both.
                        adapterJsonHeaderParsingThread = new AdapterJsonHeaderParsingThread(EDERecommendationsHeaderVO.class, new AdapterJsonHeaderParsingThread.ParsingListener() {
                            @Override
                            public void onParseSuccess(HashMap headerHashMap, EDERecommendationsHeaderVO headerVO) {
                                if(listenerRef != null && listenerRef.get() != null) {
                                    ((ZeroResultListener) listenerRef.get()).onResponse(recommendationsVo, headerHashMap, headerVO);
                                }
                            }

                            @Override
                            public void onParseFailure(com.melvivex.mcommerce.opal.helper.error.Error error) {
                                if(listenerRef != null && listenerRef.get() != null) {
                                    ((ZeroResultListener) listenerRef.get()).onResponse(recommendationsVo, null, null);
                                }
                            }
                        }, value);
                        adapterJsonHeaderParsingThread.start();
                    } catch (JsonSyntaxException exception){
                        new Error(exception);
                        if(listenerRef != null && listenerRef.get() != null) {
                            ((ZeroResultListener) listenerRef.get()).onResponse(recommendationsVo, null, null);
                        }
                    }

                    break;
                }
            }
        }else{
            // With no header array at all, the body is delivered without header data.
            if(listenerRef != null && listenerRef.get() != null) {
                ((ZeroResultListener) listenerRef.get()).onResponse(recommendationsVo, null, null);
            }
        }

    }

    @Override
    public com.melvivex.mcommerce.opal.helper.error.Error getPayloadError(IValueObject response) {
        return null;
    }
}
