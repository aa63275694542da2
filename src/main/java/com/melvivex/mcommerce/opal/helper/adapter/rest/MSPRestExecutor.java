/*
 * Turns each AdapterProcedure into one asynchronous Retrofit call and routes the outcome to an
 * IAdapterListener. execute switches on the procedure and builds query maps, header maps and JSON
 * or multipart bodies from the passed object, the HeaderObject and app-wide session, preference
 * and remote-config state, then enqueues the call on a service taken from ServiceHolder. Most
 * callbacks hand the response to a small set of handlers: handleResponse for typed value objects,
 * handleStringResponse for raw bodies, and handleKMNResponse, handleCoherentResponse and
 * handleStoreItemLookupResponse; transport failures go to handleError. getError is the shared rule
 * that maps an error body and HTTP status to an Error, or to null for a plain 200 or 207.
 * getQueryMapFromPO and getRequestBody are the two converters from request objects to query
 * parameters and JSON bodies, and most cases rely on them.
 */
package com.melvivex.mcommerce.opal.helper.adapter.rest;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.coherentPathEvents.model.BrowserIDVO;
import com.melvivex.mcommerce.opal.coherentPathEvents.model.IdentityIDVO;
import com.melvivex.mcommerce.opal.coherentPathEvents.model.SessionIDVO;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.AddressValidationPO;
import com.melvivex.mcommerce.opal.common.po.AvailabilityPO;
import com.melvivex.mcommerce.opal.common.po.BILinkAccountPO;
import com.melvivex.mcommerce.opal.common.po.BIProfileAttributesPO;
import com.melvivex.mcommerce.opal.common.po.BIRegisterAccountPO;
import com.melvivex.mcommerce.opal.common.po.BIValidateOTPPO;
import com.melvivex.mcommerce.opal.common.po.CategoryPO;
import com.melvivex.mcommerce.opal.common.po.CreateLoyaltyPO;
import com.melvivex.mcommerce.opal.common.po.EDERecommendationsPO;
import com.melvivex.mcommerce.opal.common.po.FlushCachePO;
import com.melvivex.mcommerce.opal.common.po.ForgotPasswordInitiateOTPPO;
import com.melvivex.mcommerce.opal.common.po.ForgotPasswordOTPStatusPO;
import com.melvivex.mcommerce.opal.common.po.ForgotPasswordPO;
import com.melvivex.mcommerce.opal.common.po.GetCustomerProfilePO;
import com.melvivex.mcommerce.opal.common.po.KCCMCobrandSummaryPO;
import com.melvivex.mcommerce.opal.common.po.KCCMGenerateOtpPO;
import com.melvivex.mcommerce.opal.common.po.KCCMSubmitOtpAndIncomeAmountPO;
import com.melvivex.mcommerce.opal.common.po.MelvivexCardLinkPO;
import com.melvivex.mcommerce.opal.common.po.MelvivexCardLinkResponse;
import com.melvivex.mcommerce.opal.common.po.LinkLoyaltyPO;
import com.melvivex.mcommerce.opal.common.po.LockProfilePO;
import com.melvivex.mcommerce.opal.common.po.LoyaltyCharityPO;
import com.melvivex.mcommerce.opal.common.po.LoyaltyProfileActivitiesPO;
import com.melvivex.mcommerce.opal.common.po.LoyaltyProfilePO;
import com.melvivex.mcommerce.opal.common.po.LoyaltyTransactionPO;
import com.melvivex.mcommerce.opal.common.po.PrequalEligibilityPO;
import com.melvivex.mcommerce.opal.common.po.ProductDetailPO;
import com.melvivex.mcommerce.opal.common.po.ProductMelvivexCashPO;
import com.melvivex.mcommerce.opal.common.po.ProductMatrixPO;
import com.melvivex.mcommerce.opal.common.po.ProductPricePO;
import com.melvivex.mcommerce.opal.common.po.QRStorePO;
import com.melvivex.mcommerce.opal.common.po.QnADetailPO;
import com.melvivex.mcommerce.opal.common.po.ReferFriendPO;
import com.melvivex.mcommerce.opal.common.po.RegisterEventPO;
import com.melvivex.mcommerce.opal.common.po.ResetMyPasswordPO;
import com.melvivex.mcommerce.opal.common.po.RewardMiniTrackerPO;
import com.melvivex.mcommerce.opal.common.po.SignInInfoPO;
import com.melvivex.mcommerce.opal.common.po.StoreInventoryPO;
import com.melvivex.mcommerce.opal.common.po.StoreProductCountPO;
import com.melvivex.mcommerce.opal.common.po.SubscribeSalesAlertPO;
import com.melvivex.mcommerce.opal.common.po.TLDOfferPO;
import com.melvivex.mcommerce.opal.common.po.UpdateLoyaltyProfilePO;
import com.melvivex.mcommerce.opal.common.po.UpdatePreferredPaymentTypePO;
import com.melvivex.mcommerce.opal.common.po.UpdateShippingAddressPO;
import com.melvivex.mcommerce.opal.common.po.ValidateOrderPO;
import com.melvivex.mcommerce.opal.common.po.WalletTokenPO;
import com.melvivex.mcommerce.opal.common.po.WelcomeOverlayPo;
import com.melvivex.mcommerce.opal.common.po.WriteReviewPO;
import com.melvivex.mcommerce.opal.common.util.StoreUtils;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.vo.AddressValidationVO;
import com.melvivex.mcommerce.opal.framework.vo.AuthorsByIdsVO;
import com.melvivex.mcommerce.opal.framework.vo.AvailabilityVO;
import com.melvivex.mcommerce.opal.framework.vo.BILinkAcccountVO;
import com.melvivex.mcommerce.opal.framework.vo.BIProfileAttributesVO;
import com.melvivex.mcommerce.opal.framework.vo.BIRegisterAccountVO;
import com.melvivex.mcommerce.opal.framework.vo.BISephoraDetailsVO;
import com.melvivex.mcommerce.opal.framework.vo.CMSResponseVO;
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO;
import com.melvivex.mcommerce.opal.framework.vo.CreateLoyaltyProfileVO;
import com.melvivex.mcommerce.opal.framework.vo.DeliveryInfoVO;
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO;
import com.melvivex.mcommerce.opal.framework.vo.FlushdataVO;
import com.melvivex.mcommerce.opal.framework.vo.ForgotPasswordInitiateOTPVO;
import com.melvivex.mcommerce.opal.framework.vo.ForgotPasswordOTPStatusVO;
import com.melvivex.mcommerce.opal.framework.vo.ForgotPasswordVO;
import com.melvivex.mcommerce.opal.framework.vo.GetCustomerProfileVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.KCCMCobrandSummaryVO;
import com.melvivex.mcommerce.opal.framework.vo.KCCMGenerateOtpResponseVO;
import com.melvivex.mcommerce.opal.framework.vo.LinkLoyaltyVO;
import com.melvivex.mcommerce.opal.framework.vo.LockProfileVO;
import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;
import com.melvivex.mcommerce.opal.framework.vo.MySavedListsVO;
import com.melvivex.mcommerce.opal.framework.vo.OffersVO;
import com.melvivex.mcommerce.opal.framework.vo.PrequalEligibilityVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductCountVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductMelvivexCashVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO;
import com.melvivex.mcommerce.opal.framework.vo.QnAAnswerVO;
import com.melvivex.mcommerce.opal.framework.vo.QnADetailVO;
import com.melvivex.mcommerce.opal.framework.vo.QnALikeDislikeVO;
import com.melvivex.mcommerce.opal.framework.vo.QnAQuestionVO;
import com.melvivex.mcommerce.opal.framework.vo.RegistryAddToCartVO;
import com.melvivex.mcommerce.opal.framework.vo.RewardMiniTrackerVO;
import com.melvivex.mcommerce.opal.framework.vo.SecretApiKeyVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesWCSMapper;
import com.melvivex.mcommerce.opal.framework.vo.StoreInventoryVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreItemLookupVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLookupVO;
import com.melvivex.mcommerce.opal.framework.vo.StoresQuadrantVO;
import com.melvivex.mcommerce.opal.framework.vo.SubCategoryVO;
import com.melvivex.mcommerce.opal.framework.vo.SubscribeSalesAlertsVO;
import com.melvivex.mcommerce.opal.framework.vo.TLDOfferVO;
import com.melvivex.mcommerce.opal.framework.vo.UpdateAccountVO;
import com.melvivex.mcommerce.opal.framework.vo.UpdatePreferredPaymentTypeVO;
import com.melvivex.mcommerce.opal.framework.vo.UploadPhotoVO;
import com.melvivex.mcommerce.opal.framework.vo.WalletTokenVO;
import com.melvivex.mcommerce.opal.framework.vo.WriteReviewVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.services.KCCMAPIService;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.HeaderObject;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.ErrorMSP;
import com.melvivex.mcommerce.opal.kmn.models.PromotionMultiRequestV2;
import com.melvivex.mcommerce.opal.kmn.models.PromotionMultiResponseV2;
import com.melvivex.mcommerce.opal.bralerio.model.CardStatusPO;
import com.melvivex.mcommerce.opal.bralerio.model.KPEducationScreenPO;
import com.melvivex.mcommerce.opal.bralerio.model.MelvivexCobrandPO;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.UpdateShippingAddressVO;
import com.melvivex.mcommerce.opal.modules.lnr.framework.vo.ValidateOrderVO;
import com.melvivex.mcommerce.opal.pmp.data.YourPriceResponse;
import com.melvivex.mcommerce.opal.sephora.BIUtility;
import com.melvivex.mcommerce.opal.wallet.rest.containers.ActivityDetailResponse;
import com.melvivex.mcommerce.opal.wallet.rest.containers.ActivityHistoryResponse;
import com.melvivex.mcommerce.opal.wallet.rest.containers.AllCharityResponse;
import com.melvivex.mcommerce.opal.wallet.rest.containers.LoyaltyProfileResponse;
import com.melvivex.mcommerce.opal.wallet.rest.containers.PointsAdjustmentResponse;
import com.melvivex.mcommerce.opal.wallet.rest.containers.PointsRequestObj;
import com.melvivex.mcommerce.opal.wallet.rest.containers.ReferFriendResponse;
import com.melvivex.mcommerce.opal.wallet.rest.containers.RegisterEventResponse;

import app.ui.dimens.DeviceIdentity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.data.product.YourPriceRequest;

import app.account.model.UpdatePasswordRequest;

import app.msp.MspUrls;

import session.SessionManager;

import botmanager.SensorDataProvider;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import analytics.event.IdentityRequest;
import analytics.event.BrowserRequest;
import analytics.event.PDPPageViewEventPO;
import analytics.event.ProductSearchEventPO;
import analytics.event.SessionIDPO;
import tracking.OrderCompletionEvent;

import auth.AuthTokenProvider;

/**
 * Holds only static members and no instance fields, so nothing is kept between calls here. The
 * state that requests share lives elsewhere: the application singleton with its preferences,
 * session helper and remote config, plus StoreUtils, DeviceIdentity and SessionManager. execute
 * reads that state while building requests. Some callbacks write back to it: the registry id, the
 * cobrand-payment flag, saved session headers, the signed-in flag, the postal code and the
 * request-in-progress flag.
 */
public class MSPRestExecutor {


    private static final String TAG = "MSPRestExecutor";

    private static List PIQAudience() {
        List audience = new ArrayList();
        if (MelvivexPhoneApplication.getInstance().getSessionHelper() != null &&
                !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getSessionHelper().getLoyaltyId())) {
            audience.add("IsLoyaltyMember");
        }
        if (MelvivexPhoneApplication.getInstance() != null &&
                MelvivexPhoneApplication.getInstance().getPreferences() != null &&
                MelvivexPhoneApplication.getInstance().getPreferences().getMelvivexChargeEnableFlag()) {
            audience.add("HasMelvivexCharge");
        }
        return audience;
    }

    /**
     * Package-visible forwarder to checkForXAppPostalCode. CONFIGURATION_DATA calls it after
     * onResponseHeaders and before onGenericResponse, so the postal code from the response is
     * stored in StoreUtils before the listener's onSuccess runs. Code in onSuccess can therefore
     * read the updated value.
     */
    static void processPostalCodeHeader(Headers headers) {
        checkForXAppPostalCode(headers);
    }

    /**
     * Builds a new map on every call, so one tracking request's headers never carry over into
     * another. The Authorization value is read from AuthTokenProvider at call time, so a token
     * that changed between events is picked up. All six COHERENT_* cases pass this map; no other
     * case uses it.
     */
    private static Map<String, String> addHeaderVariables() {

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("Authorization", AuthTokenProvider.getAuthorization());
        hashMap.put("Content-Type", "application/json");
        hashMap.put("Accept", "application/json");

        return hashMap;
    }

    /**
     * Builds and enqueues the request, then returns before any response arrives. Results come back
     * later through listener, and for CONFIGURATION_DATA and GET_EDE_RECOMMENDATIONS also through
     * responseHeaderListener. The expected type of object depends on procedure. When object is
     * null or of another type, many cases still send the request with null or empty maps and
     * bodies. PMP_MONETIZATION_QUERY, YOUR_PRICE_API, INITIATE_OTP, GET_QR_STORES, OTP_STATUS,
     * REFER_FRIEND and the loyalty cases enqueue nothing in that situation and never call the
     * listener.
     */
    public static void execute(ServiceHolder serviceHolder, final AdapterProcedure procedure,
                               Object object, final HeaderObject headerObject, final IAdapterListener listener,
                               final MSPAdapterHelper.ResponseHeaderListener responseHeaderListener) {

        MelvivexPhoneApplication.getInstance().getRemoteConfigManager().getRemoteConfig();

        // Each case declares its own locals inside braces, so names like queryMap, headers and
        // requestBody are reused without clashing. A handled case ends with return once its call
        // is enqueued. A procedure with no matching case reaches default and throws on the
        // caller's thread instead of reporting through the listener.
        switch (procedure) {

            // Uses neither object nor headerObject. The CMSResponseVO goes through handleResponse,
            // which asks getError first. Any status other than 200 or 207 becomes an error even
            // when there is no error body, so a 204 reaches the listener as an ADAPTER_ERROR whose
            // code is "204".
            case EDE_CONFIG: {

                Call<CMSResponseVO> execute = serviceHolder.getCmsEdeConfigService().getEdeConfigData();
                execute.enqueue(new Callback<CMSResponseVO>() {
                    @Override
                    public void onResponse(Call<CMSResponseVO> call, Response<CMSResponseVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<CMSResponseVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }
            case APP_MESSAGES: {
                // A TreeMap iterates its keys in sorted order, so the parameters come out as
                // channel, environment, previewdate when present, and x_channel, whatever order
                // they were put in. channel and x_channel are fixed literals; only environment and
                // previewdate come from MspUrls.
                Map<String, String> queryMap = new TreeMap<>();
                queryMap.put("channel", "nativeapp");
                queryMap.put("environment", MspUrls.getEnvironment());
                queryMap.put("x_channel", "android");
                // previewdate is added only when MspUrls has a non-empty value, so normal requests
                // carry just the three fixed parameters.
                if (!TextUtils.isEmpty(MspUrls.getPreviewDate())) {
                    queryMap.put("previewdate", MspUrls.getPreviewDate());
                }
                Call<ServerMessagesWCSMapper> executeServerMessagesCall = serviceHolder.getWcsServerMessageService().getWcsAppMessageData(queryMap);
                executeServerMessagesCall.enqueue(new Callback<ServerMessagesWCSMapper>() {
                    @Override
                    public void onResponse(Call<ServerMessagesWCSMapper> call, Response<ServerMessagesWCSMapper> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<ServerMessagesWCSMapper> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }

            // Only a PromotionMultiRequestV2 payload sends anything. For any other object, or
            // null, the case returns without enqueueing, and the listener gets no callback.
            // headerObject and its page id are read without a null check below, so callers must
            // supply both for this procedure.
            case PMP_MONETIZATION_QUERY: {
                if (object != null && object instanceof PromotionMultiRequestV2) {
                    PromotionMultiRequestV2 promotionMultiRequestV2 = (PromotionMultiRequestV2) object;
                    Map<String, String> queryMap = new TreeMap<>();

                    Map<String, String> headerMap = new TreeMap<>();

                    // pid is skipped when it is empty, while vid is skipped only when the visitor
                    // id is null. A blank visitor id would therefore still be added.
                    String pid = MelvivexPhoneApplication.getInstance().getSessionHelper().getProfileId();
                    if (!TextUtils.isEmpty(pid))
                        queryMap.put("pid", pid);
                    if (MelvivexPhoneApplication.getInstance().getPreferences().getVisitorId() != null)
                        queryMap.put("vid", MelvivexPhoneApplication.getInstance().getPreferences().getVisitorId());
                    // The page id is encoded as UTF-8 bytes, then Base64, and goes out as the
                    // request-url header. For example, a page id of "abc" is sent as "YWJj".
                    // Base64 output is plain ASCII, so building the String with the platform
                    // charset on the next line leaves it unchanged.
                    byte[] encode = Base64.getEncoder().encode(headerObject.getPageID().getBytes(StandardCharsets.UTF_8));

                    String pageId = new String(encode);

                    queryMap.put("channel", "android");
                    headerMap.put("request-url", pageId);
                    // The request object is passed straight to the service as the body. headerMap
                    // holds only request-url, and queryMap holds pid and vid when available plus
                    // channel=android.
                    serviceHolder.getPMPBannersService().getPMPBanners(headerMap, queryMap, promotionMultiRequestV2).enqueue(new Callback<PromotionMultiResponseV2>() {
                        @Override
                        public void onResponse(Call<PromotionMultiResponseV2> call, Response<PromotionMultiResponseV2> response) {
                            // handleKMNResponse rejects a body with no banner responses. Even a
                            // 200 with an empty banner list reaches the listener as
                            // EMPTY_RESPONSE, not as a success.
                            onKmnResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<PromotionMultiResponseV2> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                }
                return;
            }
            // Picks one of four getProductDetails overloads from two facts: whether webId is
            // non-empty and whether queryMap has entries. partialFields stays null when object is
            // not a ProductDetailPO, so the service then receives a null map for those fields.
            case PRODUCT_DETAIL: {

                String webId = null;
                Map<String, String> partialFields;
                Map<String, String> queryMap = null;
                if (object != null && object instanceof ProductDetailPO) {
                    ProductDetailPO productDetailPO = (ProductDetailPO) object;
                    webId = productDetailPO.getWebID();
                    Map<String, String> stringStringTreeMap = new TreeMap<>();
                    // allSkus and skuDetail are added only when true, so a false value is never
                    // sent and the server sees the parameter as absent. invFilter is always sent,
                    // as "true" or "false". skuCode, storeNum and upc are added only when
                    // non-null.
                    if (productDetailPO.getallSkus())
                        stringStringTreeMap.put("allSkus", "" + productDetailPO.getallSkus());
                    stringStringTreeMap.put("invFilter", String.valueOf(productDetailPO.isInvFilter()));
                    if (productDetailPO.getSkuCode() != null)
                        stringStringTreeMap.put("skuCode", productDetailPO.getSkuCode());
                    if (productDetailPO.getSkuDetail())
                        stringStringTreeMap.put("skuDetail", "" + productDetailPO.getSkuDetail());
                    if (productDetailPO.getStoreNum() != null)
                        stringStringTreeMap.put("storeNum", productDetailPO.getStoreNum());
                    if (productDetailPO.getUpc() != null)
                        stringStringTreeMap.put("upc", productDetailPO.getUpc());

                    partialFields = stringStringTreeMap;
                } else {
                    partialFields = null;
                }

                // The query map comes from reflecting over the HeaderObject's own fields through
                // getQueryMapFromPO. A HeaderObject with no non-null String fields, no primitive
                // boolean fields and no Map fields yields an empty map, and that selects the same
                // overloads as having no HeaderObject at all.
                if (headerObject != null)
                    queryMap = getQueryMapFromPO(headerObject);

                // Worked example: with webId "123" and a HeaderObject that yields {pageType=...},
                // the call is getProductDetails(queryMap, "123", partialFields). With webId "123"
                // and no HeaderObject, it is getProductDetails("123", partialFields). With no
                // webId and no HeaderObject, only partialFields is sent.
                if (!TextUtils.isEmpty(webId)) {
                    if (queryMap != null && queryMap.size() > 0) {
                        serviceHolder.getProductDetailService().getProductDetails(queryMap, webId, partialFields).enqueue(new Callback<ProductDetailVO>() {
                            @Override
                            public void onResponse(Call<ProductDetailVO> call, Response<ProductDetailVO> response) {
                                onGenericResponse(response, listener, procedure);
                            }

                            @Override
                            public void onFailure(Call<ProductDetailVO> call, Throwable t) {
                                onRequestError(t, listener);
                            }

                        });
                    } else {
                        serviceHolder.getProductDetailService().getProductDetails(webId, partialFields).enqueue(new Callback<ProductDetailVO>() {
                            @Override
                            public void onResponse(Call<ProductDetailVO> call, Response<ProductDetailVO> response) {
                                onGenericResponse(response, listener, procedure);
                            }

                            @Override
                            public void onFailure(Call<ProductDetailVO> call, Throwable t) {
                                onRequestError(t, listener);
                            }
                        });
                    }
                } else {
                    if (queryMap != null && queryMap.size() > 0) {
                        serviceHolder.getProductDetailService().getProductDetails(queryMap, partialFields).enqueue(new Callback<ProductDetailVO>() {
                            @Override
                            public void onResponse(Call<ProductDetailVO> call, Response<ProductDetailVO> response) {
                                onGenericResponse(response, listener, procedure);
                            }

                            @Override
                            public void onFailure(Call<ProductDetailVO> call, Throwable t) {
                                onRequestError(t, listener);
                            }

                        });
                    } else {
                        serviceHolder.getProductDetailService().getProductDetails(partialFields).enqueue(new Callback<ProductDetailVO>() {
                            @Override
                            public void onResponse(Call<ProductDetailVO> call, Response<ProductDetailVO> response) {
                                onGenericResponse(response, listener, procedure);
                            }

                            @Override
                            public void onFailure(Call<ProductDetailVO> call, Throwable t) {
                                onRequestError(t, listener);
                            }

                        });
                    }
                }
                return;

            }
            // Product price lookup. The web id becomes a path value when present, flags and
            // identifiers become query fields, and the PO's separate body object is sent as JSON.
            case PRODUCT_PRICE: {

                String webId = null;
                Map<String, String> partialFields = null;
                RequestBody requestbody = null;

                if (object != null && object instanceof ProductPricePO) {
                    ProductPricePO productPricePO = (ProductPricePO) object;
                    webId = productPricePO.getWebId();
                    // The web id is copied out and then cleared on the caller's own
                    // ProductPricePO. A caller that reuses the same PO for a second request will
                    // find getWebId() null and get the overload without a path id.
                    productPricePO.setWebId(null);
                    Map<String, String> stringStringTreeMap = new TreeMap<>();
                    // These three flags are always sent as "true" or "false". skuCode, storeNum
                    // and upc are added only when non-null, and allSkus only when it is true.
                    stringStringTreeMap.put("inStoreEnabled", String.valueOf(productPricePO.isInStoreEnabled()));
                    stringStringTreeMap.put("invFilter", String.valueOf(productPricePO.isInvFilter()));
                    stringStringTreeMap.put("isClientDIEnabled", String.valueOf(productPricePO.isClientDIEnabled()));
                    if (productPricePO.getSkuCode() != null)
                        stringStringTreeMap.put("skuCode", productPricePO.getSkuCode());
                    if (productPricePO.getStoreNum() != null)
                        stringStringTreeMap.put("storeNum", productPricePO.getStoreNum());
                    if (productPricePO.getUpc() != null)
                        stringStringTreeMap.put("upc", productPricePO.getUpc());


                    if (productPricePO.getAllSkus())
                        stringStringTreeMap.put("allSkus", "" + productPricePO.getAllSkus());

                    partialFields = stringStringTreeMap;

                    // Only getBody() is serialized, not the whole PO. When getBody() is null,
                    // getRequestBody returns null and the request carries no body.
                    requestbody = getRequestBody(productPricePO.getBody());
                }
                // An empty or missing web id, which also covers a non-ProductPricePO object,
                // selects the overload without the path id. In that case partialFields and
                // requestbody are both null unless the PO was given.
                if (!TextUtils.isEmpty(webId)) {
                    serviceHolder.getMspProductPriceService().getProductPrice(webId, partialFields, requestbody).enqueue(new Callback<ProductPriceVO>() {
                        @Override
                        public void onResponse(Call<ProductPriceVO> call, Response<ProductPriceVO> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<ProductPriceVO> call, Throwable t) {
                            onRequestError(t, listener);
                        }

                    });
                } else {
                    serviceHolder.getMspProductPriceService().getProductPrice(partialFields, requestbody).enqueue(new Callback<ProductPriceVO>() {
                        @Override
                        public void onResponse(Call<ProductPriceVO> call, Response<ProductPriceVO> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<ProductPriceVO> call, Throwable t) {
                            onRequestError(t, listener);
                        }

                    });
                }
                return;
            }

            // Product matrix request. Dimension ids form a path value, a long list of optional
            // filters becomes query fields, and headers carry the visitor id, the page identity, a
            // fixed referer and sensor data when present.
            case PRODUCT_FOR_DIMENSIONS: {
                String dimensionId = null;
                Map<String, String> partialFields = null;
                Map<String, String> headers = null;

                if (object != null && object instanceof ProductMatrixPO) {
                    ProductMatrixPO productMatrixPO = (ProductMatrixPO) object;
                    // The dimension value ids are joined with "+": an array of "100" and "200"
                    // becomes "100+200". A null or empty array leaves dimensionId null, which
                    // selects the overload without a path id.
                    if (productMatrixPO.getdimensionValueID() != null && productMatrixPO.getdimensionValueID().length > 0) {
                        dimensionId = TextUtils.join("+", productMatrixPO.getdimensionValueID());
                    }

                    // headers is created here only for a ProductMatrixPO. For other objects it is
                    // created later, and only if a HeaderObject was given.
                    headers = new HashMap<>();
                    Map<String, String> stringStringTreeMap = new TreeMap<>();

                    // The visitor id header is set only when preferences hold a non-null visitor
                    // id.
                    if (MelvivexPhoneApplication.getInstance().getPreferences().getVisitorId() != null){
                        headers.put("X-APP-API-VISITORID",MelvivexPhoneApplication.getInstance().getPreferences().getVisitorId());
                    }

                    // inStoreEnabled, isDefaultStore and shipToStore are always sent as "true" or
                    // "false". The String filters that follow are added only when non-null.
                    stringStringTreeMap.put("inStoreEnabled", String.valueOf(productMatrixPO.isInStoreEnabled()));
                    stringStringTreeMap.put("isDefaultStore", String.valueOf(productMatrixPO.isDefaultStore()));
                    stringStringTreeMap.put("shipToStore", String.valueOf(productMatrixPO.isShipToStore()));
                    if (productMatrixPO.getKeyword() != null)
                        stringStringTreeMap.put("keyword", productMatrixPO.getKeyword());
                    if (productMatrixPO.getlimit() != null)
                        stringStringTreeMap.put("limit", productMatrixPO.getlimit());
                    if (productMatrixPO.getoffset() != null)
                        stringStringTreeMap.put("offset", productMatrixPO.getoffset());
                    if (productMatrixPO.getsortID() != null)
                        stringStringTreeMap.put("sortID", productMatrixPO.getsortID());
                    if (productMatrixPO.getStoreNum() != null)
                        stringStringTreeMap.put("storeNum", productMatrixPO.getStoreNum());
                    // sendRefinements is sent only to turn refinements off. When the PO asks for
                    // refinements, the parameter is left out entirely rather than sent as "true".
                    if(!productMatrixPO.isSendRefinements()){
                        stringStringTreeMap.put("sendRefinements", "false");
                    }
                    // The boosted product id map is merged only when the offset is exactly "1".
                    // putAll replaces any keys set above that share a name with its entries.
                    if (productMatrixPO.getBoostedProdIds() != null && productMatrixPO.getoffset().equals("1")) {
                        stringStringTreeMap.putAll(productMatrixPO.getBoostedProdIds());
                    }
                    // The remote-config GRS_2023 value takes precedence over the PO's spa. The PO
                    // value is used only when the config manager, the config or that value is
                    // missing or empty.
                    if(null!= MelvivexPhoneApplication.getInstance().getRemoteConfigManager() && null!= MelvivexPhoneApplication.getInstance().getRemoteConfigManager().getRemoteConfig() && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getRemoteConfigManager().getRemoteConfig().GRS_2023)) {
                        stringStringTreeMap.put("spa",MelvivexPhoneApplication.getInstance().getRemoteConfigManager().getRemoteConfig().GRS_2023);
                    }else{
                        if(productMatrixPO.getSpa() != null)
                            stringStringTreeMap.put("spa", productMatrixPO.getSpa());
                    }
                    if(null != productMatrixPO.getSkipSponsored()){
                        stringStringTreeMap.put("skipSponsored",productMatrixPO.getSkipSponsored());
                    }
                    // loyaltyMember and hasKcc are only ever sent as "true"; a non-member or a
                    // disabled charge flag omits them. The loyalty test checks for a non-empty
                    // loyalty id, and the charge test reads the preference flag.
                    if( null!= MelvivexPhoneApplication.getInstance().getSessionHelper() && !TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getSessionHelper().getLoyaltyId())) {
                        stringStringTreeMap.put("loyaltyMember","true");
                    }
                    if( null != MelvivexPhoneApplication.getInstance() && null != MelvivexPhoneApplication.getInstance().getPreferences() && MelvivexPhoneApplication.getInstance().getPreferences().getMelvivexChargeEnableFlag()) {
                        stringStringTreeMap.put("hasKcc","true");
                    }
                    // channel is put last, after the boosted-id merge, so it ends as "android"
                    // even if the boosted map held a channel key.
                    stringStringTreeMap.put("channel", "android");
                    partialFields = stringStringTreeMap;
                }

                // The header name comes from the HeaderObject's page type and its value from the
                // page id, so the header name varies per caller.
                if (headerObject != null) {
                    if (headers == null) {
                        headers = new HashMap<>();
                    }
                    headers.put(headerObject.getPageType(), headerObject.getPageID());
                }
                // headers is non-null here only if object was a ProductMatrixPO or headerObject
                // was non-null, so callers must supply at least one of them for this procedure.
                headers.put("referer", "PMP_PAGE");

                // Add sensor data to the header if available.
                if(SensorDataProvider.isAvailable()) {
                    headers.put("X-acf-sensor-data", SensorDataProvider.getSensorData());
                }
                if (!TextUtils.isEmpty(dimensionId)) {
                    serviceHolder.getProductForDimensionService().getProductForDimensions(dimensionId, partialFields, headers).enqueue(new Callback<ProductMatrixVO>() {
                        @Override
                        public void onResponse(Call<ProductMatrixVO> call, Response<ProductMatrixVO> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<ProductMatrixVO> call, Throwable t) {
                            onRequestError(t, listener);
                        }

                    });
                } else {
                    serviceHolder.getProductForDimensionService().getProductForDimensions(partialFields, headers).enqueue(new Callback<ProductMatrixVO>() {
                        @Override
                        public void onResponse(Call<ProductMatrixVO> call, Response<ProductMatrixVO> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<ProductMatrixVO> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                }
                return;
            }
            // Sends nothing unless object is a YourPriceRequest. The request goes through the
            // product-for-dimension service, and the typed response goes through handleResponse.
            case YOUR_PRICE_API: {

                if( null!= object && object instanceof YourPriceRequest){
                    YourPriceRequest yourPriceRequest = ((YourPriceRequest) object);
                    Map<String, String> headers = new HashMap<>();
                    // The message id header reuses DeviceIdentity's session id, so requests from
                    // the same session share one message id. The creation time on the next lines
                    // is generated fresh for each request.
                    headers.put("X-MELVIVEX-MessageID",DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getInstance()));
                    // ISO_INSTANT formats the current instant in UTC with a trailing "Z" and only
                    // as many fraction digits as the instant needs. The value is computed when the
                    // request is built, not when it is sent.
                    String currentUTCTime = Instant.now().atOffset(ZoneOffset.UTC).format(DateTimeFormatter.ISO_INSTANT);
                    headers.put("x-melvivex-createdatetime",currentUTCTime);
                    serviceHolder.getProductForDimensionService().getYourPrice(yourPriceRequest,headers).enqueue(new Callback<YourPriceResponse>() {
                        @Override
                        public void onResponse(Call<YourPriceResponse> call, Response<YourPriceResponse> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<YourPriceResponse> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                }

                return;
            }
            case PRODUCT_FOR_DEPARTMENTID: {
                String departmentID = null;
                Map<String, String> queryMap = null;
                if (object != null && object instanceof CategoryPO) {
                    CategoryPO categoryPO = (CategoryPO) object;

                    if (categoryPO.getCategoryID() != null)
                        departmentID = categoryPO.getCategoryID();

                    // The category id is cleared on the caller's PO. The department id comes from
                    // it, or from headerObject's page id when that is non-empty, and the call is
                    // still made with null when both are empty.
                    categoryPO.setCategoryID(null);

                }
                // When both sources give a value, the HeaderObject's non-empty page id replaces
                // the PO's category id.
                if (headerObject != null && !TextUtils.isEmpty(headerObject.getPageID()))
                    departmentID = headerObject.getPageID();


                // headers is always non-null here and may be empty. The query map always has
                // channel=nativeapp, plus previewdate when MspUrls provides one.
                Map<String, String> headers = new HashMap<>();
                Map<String, String> stringStringTreeMap = new TreeMap<>();

                queryMap = stringStringTreeMap;
                stringStringTreeMap.put("channel", "nativeapp");
                if (!TextUtils.isEmpty(MspUrls.getPreviewDate())) {
                    stringStringTreeMap.put("previewdate", MspUrls.getPreviewDate());
                }

                // Add sensor data to the header if available.
                if(SensorDataProvider.isAvailable()) {
                    headers.put("X-acf-sensor-data", SensorDataProvider.getSensorData());
                }

                serviceHolder.getProductForDepartmentIDService().getProductForDepartmentID(departmentID, queryMap, headers).enqueue(new Callback<SubCategoryVO>() {
                    @Override
                    public void onResponse(Call<SubCategoryVO> call, Response<SubCategoryVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<SubCategoryVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }


            // Product count request. A dimension value id, when present, becomes a path value, and
            // the remaining PO fields become query parameters through reflection.
            case PRODUCT_COUNT: {
                Map<String, String> queryMap = null;
                String dimensionValueID = null;
                if (object != null && object instanceof StoreProductCountPO) {
                    StoreProductCountPO storeProductCountPO = (StoreProductCountPO) object;

                    if (!TextUtils.isEmpty(storeProductCountPO.getDimensionValueId()))
                        dimensionValueID = storeProductCountPO.getDimensionValueId();

                    // The dimension id is cleared on the PO before getQueryMapFromPO reflects over
                    // it, so it travels only as the path value and not also as a query parameter.
                    // The caller's PO keeps the cleared value afterwards.
                    storeProductCountPO.setDimensionValueId(null);
                    queryMap = getQueryMapFromPO(storeProductCountPO);
                }
                // A non-empty id selects the path overload. Otherwise queryMap is sent alone, and
                // it is null when object was not a StoreProductCountPO.
                if (dimensionValueID != null) {
                    serviceHolder.getProductCountService().getProductCount(dimensionValueID, queryMap).enqueue(new Callback<ProductCountVO>() {
                        @Override
                        public void onResponse(Call<ProductCountVO> call, Response<ProductCountVO> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<ProductCountVO> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                } else {
                    serviceHolder.getProductCountService().getProductCount(queryMap).enqueue(new Callback<ProductCountVO>() {
                        @Override
                        public void onResponse(Call<ProductCountVO> call, Response<ProductCountVO> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<ProductCountVO> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                }

                return;
            }
            // Inventory search by SKU and location. The SKU is taken only when non-empty. channel,
            // latitude, longitude, radius and storeNum are added only when non-null, so absent
            // values are left out rather than sent as empty strings.
            case INVENTORY_BY_STORESEARCH: {
                Map<String, String> partialFields = null;
                String sku = null;
                if (object != null && object instanceof StoreInventoryPO) {
                    StoreInventoryPO storeInventoryPO = (StoreInventoryPO) object;
                    if (!TextUtils.isEmpty(storeInventoryPO.getSku()))
                        sku = storeInventoryPO.getSku();

                    Map<String, String> stringStringTreeMap = new TreeMap<>();

                    if (storeInventoryPO.getchannel() != null)
                        stringStringTreeMap.put("channel", storeInventoryPO.getchannel());

                    if (storeInventoryPO.getLatitude() != null)
                        stringStringTreeMap.put("latitude", storeInventoryPO.getLatitude());
                    if (storeInventoryPO.getLongitude() != null)
                        stringStringTreeMap.put("longitude", storeInventoryPO.getLongitude());
                    if (storeInventoryPO.getRadius() != null)
                        stringStringTreeMap.put("radius", storeInventoryPO.getRadius());
                    if (storeInventoryPO.getstoreNum() != null)
                        stringStringTreeMap.put("storeNum", storeInventoryPO.getstoreNum());

                    partialFields = stringStringTreeMap;
                }
                // A SKU selects the path overload. Otherwise only partialFields is sent, and it is
                // null when object was not a StoreInventoryPO.
                if (sku != null) {
                    serviceHolder.getInventoryStoreSearchService().getProductCount(sku, partialFields).enqueue(new Callback<StoreInventoryVO>() {
                        @Override
                        public void onResponse(Call<StoreInventoryVO> call, Response<StoreInventoryVO> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<StoreInventoryVO> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                } else {
                    serviceHolder.getInventoryStoreSearchService().getProductCount(partialFields).enqueue(new Callback<StoreInventoryVO>() {
                        @Override
                        public void onResponse(Call<StoreInventoryVO> call, Response<StoreInventoryVO> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<StoreInventoryVO> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                }
                return;
            }
            // Unlike most cases, this one calls getQueryMapFromPO even for a null object. That
            // returns an empty TreeMap, so the service always receives a map here, never null.
            case STORE_BY_OPENSEARCH: {
                Map<String, String> queryMap = getQueryMapFromPO(object);
                serviceHolder.getStoreLocatorService().getStoreDetails(queryMap).enqueue(new Callback<StoreLocatorVO>() {
                    @Override
                    public void onResponse(Call<StoreLocatorVO> call, Response<StoreLocatorVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<StoreLocatorVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }
            // Any non-null object is cast to ValidateOrderPO without a type check, so callers must
            // pass that type or null. Only the PO's params are serialized as the body, which is
            // null when params is null.
            case VALIDATE_ORDER: {
                RequestBody body = null;
                if (object != null) {
                    ValidateOrderPO validateOrderPO = (ValidateOrderPO) object;
                    if (validateOrderPO.getParams() != null)
                        body = getRequestBody(validateOrderPO.getParams());
                }


                serviceHolder.getValidateOrderService().validateOrder(body).enqueue(new Callback<ValidateOrderVO>() {
                    @Override
                    public void onResponse(Call<ValidateOrderVO> call, Response<ValidateOrderVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<ValidateOrderVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }

            // A null object leaves queryMap null rather than empty, so the service receives null.
            // The same holds for the reflection-based cases that follow.
            case PRODUCT_OFFERS: {
                Map<String, String> queryMap = null;

                if (object != null)
                    queryMap = getQueryMapFromPO(object);

                serviceHolder.getProductOfferService().getProductOffer(queryMap).enqueue(new Callback<OffersVO>() {
                    @Override
                    public void onResponse(Call<OffersVO> call, Response<OffersVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<OffersVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }

            // For a TLDOfferPO, the header and query maps are created empty and stay empty, and
            // the whole PO is serialized as the JSON body. For any other object, all three
            // arguments are null.
            case TLD_OFFERS: {
                Map<String, String> headerMap = null;
                Map<String, String> queryMap = null;
                RequestBody requestBody = null;
                if (object != null && object instanceof TLDOfferPO) {
                    TLDOfferPO tldOfferPO = (TLDOfferPO) object;
                    headerMap = new HashMap<>();
                    TreeMap<String, String> stringStringTreeMap = new TreeMap<>();

                    queryMap = stringStringTreeMap;
                    requestBody = getRequestBody(tldOfferPO);
                }

                serviceHolder.getTldOffersService().getTLDOffers(headerMap, queryMap, requestBody).enqueue(new Callback<TLDOfferVO>() {
                    @Override
                    public void onResponse(Call<TLDOfferVO> call, Response<TLDOfferVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<TLDOfferVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }

            case FETCH_ALL_STORES: {
                Map<String, String> queryMap = null;

                if (object != null)
                    queryMap = getQueryMapFromPO(object);

                serviceHolder.getFetchAllStoresService().fetchAllStores(queryMap).enqueue(new Callback<StoresQuadrantVO>() {
                    @Override
                    public void onResponse(Call<StoresQuadrantVO> call, Response<StoresQuadrantVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<StoresQuadrantVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }

            // The author lookup's parameters are the PO's reflected fields. Its AuthorsByIdsVO
            // result is handled like any typed response.
            case WRITE_REVIEWS_GET_AUTHER: {
                Map<String, String> queryMap = null;

                if (object != null)
                    queryMap = getQueryMapFromPO(object);

                serviceHolder.getReviewsGetAuthorService().getAuthor(queryMap).enqueue(new Callback<AuthorsByIdsVO>() {
                    @Override
                    public void onResponse(Call<AuthorsByIdsVO> call, Response<AuthorsByIdsVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<AuthorsByIdsVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }
            // The raw ResponseBody goes to handleStringResponse, which delivers the body as a
            // String only to a listener that is an AdapterValueListener. Other listener types get
            // no success callback.
            case RATING_REVIEWS: {
                Map<String, String> queryMap = null;
                if (object != null)
                    queryMap = getQueryMapFromPO(object);

                serviceHolder.getReviewsRatingService().getReviewsRating(queryMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        onStringResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }
            // Query parameters come from the PO's payload object, not from the WriteReviewPO
            // itself. action is left null unless it is non-empty.
            case WRITE_REVIEWS: {
                String action = null;
                Map<String, String> queryMap = null;

                if (object != null && object instanceof WriteReviewPO) {
                    WriteReviewPO writeReviewPO = (WriteReviewPO) object;
                    queryMap = getQueryMapFromPO(writeReviewPO.getPayload());

                    if (!TextUtils.isEmpty(writeReviewPO.getAction()))
                        action = writeReviewPO.getAction();
                }


                serviceHolder.getReviewsWriteService().writeReviews(action, queryMap).enqueue(new Callback<WriteReviewVO>() {
                    @Override
                    public void onResponse(Call<WriteReviewVO> call, Response<WriteReviewVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<WriteReviewVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }

            // Asks only for the question count: offset 0 and limit 1 fetch at most one record.
            // Stats=Questions and Include=Products request the totals alongside it.
            case QNA_COUNT: {
                Map<String, String> queryMap = null;
                if (object != null && object instanceof QnADetailPO) {
                    QnADetailPO qdPO = (QnADetailPO) object;
                    Map<String, String> stringStringTreeMap = new TreeMap<>();

                    queryMap = stringStringTreeMap;
                    stringStringTreeMap.put("Offset", "0");
                    stringStringTreeMap.put("Limit", "1");
                    // The filter value is built already percent-encoded, with "%3A" for the colon,
                    // so a product id of "42" becomes "productId%3A42".
                    stringStringTreeMap.put("Filter", "productId%3A" + qdPO.getProductID());
                    stringStringTreeMap.put("Stats", "Questions");
                    stringStringTreeMap.put("Include", "Products");
                }
                serviceHolder.getQnaCountService().getQNACount(queryMap).enqueue(new Callback<QnADetailVO>() {
                    @Override
                    public void onResponse(Call<QnADetailVO> call, Response<QnADetailVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<QnADetailVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }
            // This case and the four question-and-answer cases after it share one shape: every
            // non-null String field, every primitive boolean field and all Map field entries of
            // the PO become parameters. Adding a field to one of those POs therefore adds a
            // parameter to the request.
            case QNA_DETAIL: {
                Map<String, String> queryMap = null;

                if (object != null)
                    queryMap = getQueryMapFromPO(object);

                serviceHolder.getQnaDetailService().getQNADetail(queryMap).enqueue(new Callback<QnADetailVO>() {
                    @Override
                    public void onResponse(Call<QnADetailVO> call, Response<QnADetailVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<QnADetailVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }
            case QNA_GET_AUTHER: {
                Map<String, String> queryMap = null;

                if (object != null)
                    queryMap = getQueryMapFromPO(object);

                serviceHolder.getQnaGetAuthorService().getQNAAuthor(queryMap).enqueue(new Callback<AuthorsByIdsVO>() {
                    @Override
                    public void onResponse(Call<AuthorsByIdsVO> call, Response<AuthorsByIdsVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<AuthorsByIdsVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }
            // Submitting a question sends its fields as query parameters rather than a JSON body,
            // because the service receives only the reflected map.
            case QNA_SUBMIT_QUESTIONS: {
                Map<String, String> queryMap = null;

                if (object != null)
                    queryMap = getQueryMapFromPO(object);

                serviceHolder.getQnaSubmitQuestionsService().submitQNAQuestion(queryMap).enqueue(new Callback<QnAQuestionVO>() {
                    @Override
                    public void onResponse(Call<QnAQuestionVO> call, Response<QnAQuestionVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<QnAQuestionVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }
            case QNA_ANSWER_QUESTION: {
                Map<String, String> queryMap = null;

                if (object != null)
                    queryMap = getQueryMapFromPO(object);

                serviceHolder.getQnaAnswerQuestionsService().submitQNAAnswer(queryMap).enqueue(new Callback<QnAAnswerVO>() {
                    @Override
                    public void onResponse(Call<QnAAnswerVO> call, Response<QnAAnswerVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<QnAAnswerVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;

            }

            case QNA_LIKE_DISLIKE: {
                Map<String, String> queryMap = null;

                if (object != null)
                    queryMap = getQueryMapFromPO(object);

                serviceHolder.getQnaLikeDislikeService().submitQNAFeedback(queryMap).enqueue(new Callback<QnALikeDislikeVO>() {
                    @Override
                    public void onResponse(Call<QnALikeDislikeVO> call, Response<QnALikeDislikeVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<QnALikeDislikeVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }
            // Takes no input. The MonetizationVO result goes through handleResponse, so only a 200
            // or 207 with a body counts as success.
            case CONFIGRATION_MONETIZATION: {
                serviceHolder.getConfigMonetizationService().getMonetizationConfig().enqueue(new Callback<MonetizationVO>() {
                    @Override
                    public void onResponse(Call<MonetizationVO> call, Response<MonetizationVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<MonetizationVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }

            // The order inside onResponse matters. Response headers go to responseHeaderListener
            // first, then the postal code header is stored, and only then does handleResponse call
            // the listener. Both header steps run even when the response later turns out to be an
            // error.
            case CONFIGURATION_DATA: {
                AppLogger.logDebug("MSPRestExecutor", "CONFIGURATION_DATA - Enqueuing API call");
                Call<ConfigurationVO> configurationDataCall = serviceHolder.getConfigDataService().getConfigData();
                configurationDataCall.enqueue(new Callback<ConfigurationVO>() {
                    @Override
                    public void onResponse(Call<ConfigurationVO> call, Response<ConfigurationVO> response) {
                        AppLogger.logDebug("MSPRestExecutor", "CONFIGURATION_DATA - onResponse() received! Response code: " + response.code());
                        onResponseHeaders(response.headers(), responseHeaderListener);
                        processPostalCodeHeader(response.headers());
                        AppLogger.logDebug("MSPRestExecutor", "CONFIGURATION_DATA - Calling handleResponse()");
                        onGenericResponse(response, listener, procedure);
                        AppLogger.logDebug("MSPRestExecutor", "CONFIGURATION_DATA - handleResponse() completed");
                    }

                    @Override
                    public void onFailure(Call<ConfigurationVO> call, Throwable t) {
                        AppLogger.logError("MSPRestExecutor", "CONFIGURATION_DATA - onFailure() received! Error: " + t.getMessage());
                        onRequestError(t, listener);
                    }
                });
                AppLogger.logDebug("MSPRestExecutor", "CONFIGURATION_DATA - API call enqueued");
                return;
            }
            // queryMap stays null unless the PO, its params and their data object are all present.
            // A null map selects the getCachingStats overload with no arguments.
            case CACHE_FLUSH_API: {
                Map<String, String> queryMap = null;
                if (object != null && object instanceof FlushCachePO) {
                    FlushCachePO boParams = (FlushCachePO) object;
                    if (boParams.getparams() != null) {
                        if (boParams.getparams().getDataObject() != null) {
                            queryMap = new TreeMap<>();
                            for (Object o : boParams.getparams().getDataObject()) {
                                queryMap.put("cname", o.toString());
                            }


                        }
                    }
                }

                if (queryMap != null) {
                    serviceHolder.getCacheFlushService().getCachingStats(queryMap).enqueue(new Callback<FlushdataVO>() {
                        @Override
                        public void onResponse(Call<FlushdataVO> call, Response<FlushdataVO> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<FlushdataVO> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                } else {
                    serviceHolder.getCacheFlushService().getCachingStats().enqueue(new Callback<FlushdataVO>() {
                        @Override
                        public void onResponse(Call<FlushdataVO> call, Response<FlushdataVO> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<FlushdataVO> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                }
                return;
            }

            // Leaves the switch without enqueueing anything or calling the listener. execute then
            // returns normally, so a caller waiting on the listener for this procedure gets no
            // callback.
            case CLIENT_LOGGER: {
                //No implementation required
                break;
            }

            // Three separate maps are sent. queryMap holds the PO's reflected fields plus session
            // and sensor values. headerMap holds the email and is null when no email was given.
            // headers1 holds the pf flag and is always non-null.
            case FORGOT_PASSWORD: {
                Map<String, String> headers1 = new HashMap<>();
                Map<String, String> queryMap = new HashMap<>();
                Map<String, String> headerMap = null;
                if (object != null && object instanceof ForgotPasswordPO) {
                    ForgotPasswordPO forgotPasswordPO = (ForgotPasswordPO) object;
                    String email = forgotPasswordPO.getEmail();
                    if (!TextUtils.isEmpty(email)) {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("email", email);
                        headerMap = headers;
                        // The email is cleared on the PO after being copied into headerMap, so the
                        // reflection below does not also put it into queryMap. The caller's PO is
                        // left without an email.
                        forgotPasswordPO.setEmail(null);
                    }
                    // pf=true is added only when the remote config manager, the config and the
                    // fraud-OTP flag are all present and on. A missing config quietly omits the
                    // flag.
                    if(MelvivexPhoneApplication.getInstance().getRemoteConfigManager()!=null && MelvivexPhoneApplication.getInstance().getRemoteConfigManager().getRemoteConfig()!=null && MelvivexPhoneApplication.getInstance().getRemoteConfigManager().getRemoteConfig().getFeatureFraudOtpForgotPasswordEnabled()) {
                        headers1.put("pf", "true");
                    }

                    // The session id is read and cleared before reflection so it does not appear
                    // under its field name. It is then re-added under the X-APP-API_SESSIONID key
                    // only when non-empty.
                    String nuDataSessionId = forgotPasswordPO.getNuDataSessionId();
                    forgotPasswordPO.setNuDataSessionId(null);
                    queryMap = getQueryMapFromPO(forgotPasswordPO);
                    if(!TextUtils.isEmpty(nuDataSessionId)){
                        queryMap.put("X-APP-API_SESSIONID", nuDataSessionId);
                    }


                }

                // Add sensor data to the header if available.
                if(SensorDataProvider.isAvailable()){
                    queryMap.put("X-acf-sensor-data",SensorDataProvider.getSensorData());
                }
                // queryMap is never null here. It starts as an empty HashMap and is replaced by
                // the reflected TreeMap only for a ForgotPasswordPO, so the sensor-data put above
                // is always safe.
                serviceHolder.getMspForgotPasswordService().forgotPasswordOTP(queryMap, headerMap,headers1).enqueue(new Callback<ForgotPasswordVO>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordVO> call, Response<ForgotPasswordVO> response) {

                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<ForgotPasswordVO> call, Throwable t) {

                        onRequestError(t, listener);
                    }

                });

                return;
            }
            // Customer profile fetch. The PO's auth tokens are copied into headers by
            // UtilityMethods, and a loyalty version parameter is chosen from app config. For any
            // other object, the header map is empty and queryMap is null.
            case GET_CUSTOMER_PROFILE: {
                HashMap<String, String> header = new HashMap<>();
                TreeMap<String, String> queryMap = null;
                if (object != null && object instanceof GetCustomerProfilePO) {
                    GetCustomerProfilePO getCustomerProfilePO = (GetCustomerProfilePO) object;
                    UtilityMethods.addAuthTokensToHeaders(getCustomerProfilePO.getAuthTokens(), header);

                    queryMap = new TreeMap<>();
                    // With loyalty V1 support enabled, loyaltyVersion=wave4 is sent. When the
                    // config is null or the feature is off, lpf=v2 is sent instead.
                    if(MelvivexPhoneApplication.getConfig()!=null && MelvivexPhoneApplication.getConfig().isFeatureLoyaltyV1SupportEnabled()){
                        queryMap.put("loyaltyVersion", "wave4");
                    }else{
                        queryMap.put("lpf", "v2");
                    }

                }

                serviceHolder.getMspGetCustomerProfileService().getCustomerProfile(header, queryMap).enqueue(new Callback<GetCustomerProfileVO>() {
                    @Override
                    public void onResponse(Call<GetCustomerProfileVO> call, Response<GetCustomerProfileVO> response) {

                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<GetCustomerProfileVO> call, Throwable t) {

                        onRequestError(t, listener);
                    }

                });

                return;
            }

            // Accepts two payload types and tests them in order, ResetMyPasswordPO first. Each
            // non-empty access or master token becomes a header, and the PO's params become the
            // body. Any other object still sends the request, with an empty header map and a null
            // body.
            case UPDATE_ACCOUNT: {
                Map<String, String> header = new HashMap<>();
                RequestBody body = null;
                if (object instanceof ResetMyPasswordPO) {
                    ResetMyPasswordPO resetMyPasswordPO = (ResetMyPasswordPO) object;
                    String access_token = resetMyPasswordPO.getAccess_token();
                    String master_token = resetMyPasswordPO.getMaster_token();
                    if (!TextUtils.isEmpty(resetMyPasswordPO.getAccess_token())) {
                        header.put("access_token", access_token);
                    }
                    if (!TextUtils.isEmpty(master_token)) {
                        header.put("master_token", master_token);
                    }
                    body = getRequestBody(resetMyPasswordPO.getParams());
                } else {
                    if (object instanceof SignInInfoPO) {
                        SignInInfoPO signInInfoPO = (SignInInfoPO) object;
                        String access_token = signInInfoPO.getAccess_token();
                        String master_token = signInInfoPO.getMaster_token();

                        if (!TextUtils.isEmpty(signInInfoPO.getAccess_token())) {
                            header.put("access_token", access_token);
                        }
                        // Sensor data is attached only on the SignInInfoPO path; a password reset
                        // through this case never carries it.
                        if(SensorDataProvider.isAvailable()){
                            header.put("X-acf-sensor-data",SensorDataProvider.getSensorData());
                        }
                        if (!TextUtils.isEmpty(master_token)) {
                            header.put("master_token", master_token);
                        }
                        body = getRequestBody(signInInfoPO.getParams());
                    }
                }
                serviceHolder.getMspUpdateAccountService().updateAccount(body, header).enqueue(new Callback<UpdateAccountVO>() {
                    @Override
                    public void onResponse(Call<UpdateAccountVO> call, Response<UpdateAccountVO> response) {

                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<UpdateAccountVO> call, Throwable t) {

                        onRequestError(t, listener);
                    }

                });

                return;
            }

            // Like CLIENT_LOGGER, this breaks out of the switch with nothing enqueued and no
            // listener callback.
            case DELETE_SHIPPING_ADDRESS: {
                //No implementation required
                break;
            }

            // Same token-to-header pattern as UPDATE_ACCOUNT. Only the PO's params are serialized,
            // and a non-matching object sends empty headers and a null body.
            case UPDATE_SHIPPING_ADDRESS: {
                Map<String, String> header = new HashMap<>();
                RequestBody body = null;
                if (object != null && object instanceof UpdateShippingAddressPO) {
                    UpdateShippingAddressPO updateShippingAddressPO = (UpdateShippingAddressPO) object;
                    String access_token = updateShippingAddressPO.getAccess_token();
                    String master_token = updateShippingAddressPO.getMaster_token();

                    if (!TextUtils.isEmpty(updateShippingAddressPO.getAccess_token())) {
                        header.put("access_token", access_token);
                    }
                    if (!TextUtils.isEmpty(master_token)) {
                        header.put("master_token", master_token);
                    }
                    body = getRequestBody(updateShippingAddressPO.getParams());
                }
                serviceHolder.getMspUpdateShippingAddressService().updateShippingAddress(body, header).enqueue(new Callback<UpdateShippingAddressVO>() {
                    @Override
                    public void onResponse(Call<UpdateShippingAddressVO> call, Response<UpdateShippingAddressVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<UpdateShippingAddressVO> call, Throwable t) {

                        onRequestError(t, listener);
                    }

                });

                return;
            }
            // Accept and Content-Type are always set. Session, profile, channel and correlation
            // headers are added only for a MelvivexCobrandPO, whose whole object is then
            // serialized as the body.
            case KCCM_AND_COBRAND_CARD: {

                HashMap<String, String> qParams = new HashMap<>();
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json");
                //Adding post body params for pay linking
                RequestBody inputBuilder = null;
                if (object != null && object instanceof MelvivexCobrandPO) {
                    MelvivexCobrandPO melvivexCobrandPO = (MelvivexCobrandPO) object;
                    headers.put("X-SESSIONID", melvivexCobrandPO.getXSessionId());
                    headers.put("X-PROFILEID", melvivexCobrandPO.getXProfileId());
                    headers.put("channel", "android");
                    headers.put("correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));

                    inputBuilder = getRequestBody(melvivexCobrandPO);

                }
                serviceHolder.getKccmRetrofitService().getBraleRioWithCobrand(headers, inputBuilder).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only exactly 200 is treated as success, and the raw body is parsed by
                        // KCCMAPIService. Any other status, including other 2xx codes, goes to
                        // handleKCCMErrorResponse.
                        if (response.code() == 200) {
                            KCCMAPIService service = new KCCMAPIService();
                            listener.onSuccess(service.processBraleRioWithCobrand(response));
                        } else {
                            handleKCCMErrorResponse(response, listener);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }

                });
                return;
            }

            // Tokens become headers only when non-empty. The device session id is passed as a
            // separate argument on every call, even without a CardStatusPO. The result is typed as
            // GetCustomerProfileVO and handled like any typed response.
            case CARD_STATUS: {
                Map<String, String> header = new HashMap<>();
                if (object != null && object instanceof CardStatusPO) {
                    CardStatusPO cardStatusPO = (CardStatusPO) object;
                    String access_token = cardStatusPO.getAccess_token();
                    String master_token = cardStatusPO.getMaster_token();
                    if (!TextUtils.isEmpty(cardStatusPO.getAccess_token())) {
                        header.put("access_token", access_token);
                    }
                    if (!TextUtils.isEmpty(master_token)) {
                        header.put("master_token", master_token);
                    }
                }
                serviceHolder.getMspCardStatusService().getCardStatus(header, DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getInstance())).enqueue(new Callback<GetCustomerProfileVO>() {
                    @Override
                    public void onResponse(Call<GetCustomerProfileVO> call, Response<GetCustomerProfileVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<GetCustomerProfileVO> call, Throwable t) {

                        onRequestError(t, listener);
                    }

                });

                return;
            }

            // Only the PO's params are serialized; a missing PO sends a null body.
            case SUBSCRIBE_SALES_ALERTS: {

                RequestBody body = null;
                if (object != null && object instanceof SubscribeSalesAlertPO) {
                    SubscribeSalesAlertPO subscribeSalesAlertPO = (SubscribeSalesAlertPO) object;
                    body = getRequestBody(subscribeSalesAlertPO.getParams());
                }
                serviceHolder.getMspSubscribeSalesAlertsService().subscribeSalesAlerts(body).enqueue(new Callback<SubscribeSalesAlertsVO>() {
                    @Override
                    public void onResponse(Call<SubscribeSalesAlertsVO> call, Response<SubscribeSalesAlertsVO> response) {

                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<SubscribeSalesAlertsVO> call, Throwable t) {

                        onRequestError(t, listener);
                    }

                });

                return;

            }

            // Registers or refreshes the session token. The response headers carry the new session
            // values, and handleStringResponse treats an empty body as success for this procedure
            // only.
            case EXTEND_SESSION: {
                AppLogger.logDebug("Refresh Token", "EXTEND_SESSION");
                Call<ResponseBody> tokenRegistrationCall = serviceHolder.getMspTokenRegistrationService().tokenRegistration();
                tokenRegistrationCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            AppLogger.logDebug("Refresh Token", "EXTEND_SESSION onResponse");
                            AppLogger.logDebug("Refresh Token", "EXTEND_SESSION response header " + response.headers().names());
                            // Headers are processed before the body, so a new session id, profile
                            // id and expiry are saved in the session helper before the listener
                            // hears of success. An exception from either step, such as a
                            // non-numeric expiry header, is caught below and reported as a request
                            // error instead of escaping the callback.
                            onExtendSessionHeaders(response.headers());
                            onStringResponse(response, listener, procedure);
                        } catch (Exception e) {
                            AppLogger.logError("Refresh Token", "EXTEND_SESSION onResponse exception: " + e.getMessage());
                            onRequestError(e, listener);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures for this call are also recorded in Crashlytics before
                        // the listener is told, unlike other cases.
                        FirebaseCrashlytics.getInstance().recordException(t);
                        AppLogger.logDebug("Refresh Token", "EXTEND_SESSION onFailure: " + t.getMessage());
                        onRequestError(t, listener);
                    }

                });

                return;
            }
            // headers and body stay null unless object is a WalletTokenPO. correlation-id,
            // X-PROFILEID and X-SESSIONID are added only when non-empty. channel is sent as
            // "ANDROID" here, while other cases send "android".
            case WALLET_TOKEN: {
                HashMap<String, String> headers = null;
                RequestBody requestBody = null;

                if (object instanceof WalletTokenPO) {
                    WalletTokenPO boParams = (WalletTokenPO) object;
                    headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    if(!TextUtils.isEmpty(boParams.getCorrelationId())) {
                        headers.put("correlation-id", boParams.getCorrelationId());
                    }
                    if (!TextUtils.isEmpty(boParams.getXProfileId())) {
                        headers.put("X-PROFILEID", boParams.getXProfileId());
                    }
                    if (!TextUtils.isEmpty(boParams.getXSessionId())) {
                        headers.put("X-SESSIONID", boParams.getXSessionId());
                    }
                    headers.put("channel", "ANDROID");
                    // The body is a serialized plain Object with no fields; the wallet PO itself
                    // is never serialized.
                    requestBody = getRequestBody(new Object());
                }
                serviceHolder.getWalletTokenService().retrieveWalletToken(headers, requestBody).enqueue(new Callback<WalletTokenVO>() {
                    @Override
                    public void onResponse(Call<WalletTokenVO> call, Response<WalletTokenVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<WalletTokenVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }

            // The map passed to the service carries Accept, a correlation id and a Cookie string
            // built from the session helper. For example, profile "p1", session "s1" and customer
            // "c1" give "X-PROFILEID=p1; X-SESSIONID=s1;profileId=c1". The object argument is
            // ignored.
            case MY_SAVED_LISTS: {
                Map<String, String> queryMap = new HashMap<>();
                queryMap.put("Accept", "application/json");
                queryMap.put("correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));

                queryMap.put("Cookie", "X-PROFILEID=" + MelvivexPhoneApplication.getInstance().getSessionHelper().getXProfileId()
                        + "; X-SESSIONID=" + MelvivexPhoneApplication.getInstance().getSessionHelper().getSessionId()
                        + ";profileId=" + MelvivexPhoneApplication.getInstance().getSessionHelper().getCustomerProfileId());


                serviceHolder.getMySavedListsService().retrieveMySavedLists(queryMap).enqueue(new Callback<MySavedListsVO>() {
                    @Override
                    public void onResponse(@NonNull Call<MySavedListsVO> call, @NonNull Response<MySavedListsVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(@NonNull Call<MySavedListsVO> call, @NonNull Throwable t) {
                        // On a transport failure, the stored registry id is reset to an empty
                        // string before the listener is notified, so code reading preferences in
                        // onFailure already sees it cleared.
                        MelvivexPhoneApplication.getInstance().getPreferences().setRegistryId("");
                        onRequestError(t, listener);
                    }
                });
                return;
            }

            // Path values come from the VO's registry id, product id and SKU id. When object is
            // not a RegistryAddToCartVO, an empty VO supplies those values and the body stays
            // null. Session and profile appear both as headers and inside the Cookie header.
            case REGISTRY_ADD_ITEM: {
                RegistryAddToCartVO boParamsStringObjectHashMap = new RegistryAddToCartVO();
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("X-SESSIONID", MelvivexPhoneApplication.getInstance().getSessionHelper().getSessionId());
                headers.put("X-PROFILEID", MelvivexPhoneApplication.getInstance().getSessionHelper().getXProfileId());
                headers.put("correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));

                headers.put("Cookie", "X-PROFILEID=" + MelvivexPhoneApplication.getInstance().getSessionHelper().getXProfileId()
                        + "; X-SESSIONID=" + MelvivexPhoneApplication.getInstance().getSessionHelper().getSessionId());
                RequestBody body = null;

                if (object instanceof RegistryAddToCartVO) {
                    boParamsStringObjectHashMap = (RegistryAddToCartVO) object;
                    body = getRequestBody(boParamsStringObjectHashMap);
                }

                serviceHolder.getRegistryAddToCartService().addRegistryItemToCart(boParamsStringObjectHashMap.getAddToCartRegistryId(), boParamsStringObjectHashMap.getProductId(), boParamsStringObjectHashMap.getSkuId(), headers, body).enqueue(new Callback<RegistryAddToCartVO>() {
                    @Override
                    public void onResponse(@NonNull Call<RegistryAddToCartVO> call, @NonNull Response<RegistryAddToCartVO> response) {
                        // handleCoherentResponse does not consult getError. A non-null body counts
                        // as success whatever the status. Retrofit leaves body() null on
                        // unsuccessful statuses, so those reach the listener as EMPTY_RESPONSE
                        // without the server's error code.
                        onCoherentResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(@NonNull Call<RegistryAddToCartVO> call, @NonNull Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }
            // Reads session and profile ids from the session helper at call time and ignores
            // object. The raw response goes to handleStringResponse.
            case SIGN_OUT: {
                Map<String, String> headers = new HashMap<>();
                headers.put("X-SESSIONID", MelvivexPhoneApplication.getInstance().getSessionHelper().getSessionId());
                headers.put("X-PROFILEID", MelvivexPhoneApplication.getInstance().getSessionHelper().getXProfileId());
                Call<ResponseBody> call = serviceHolder.getMspSignOutService().signOut(headers);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        onStringResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }

            // Tokens become headers when non-empty. Only the account request is serialized, and
            // only when params and the account request are both present; otherwise the body is
            // null.
            case LOCK_ACCOUNT: {
                Map<String, String> header = new HashMap<>();
                RequestBody body = null;
                if (object != null && object instanceof LockProfilePO) {
                    LockProfilePO lockProfilePO = (LockProfilePO) object;
                    String access_token = lockProfilePO.getAccess_token();
                    String master_token = lockProfilePO.getMaster_token();
                    if (!TextUtils.isEmpty(lockProfilePO.getAccess_token())) {
                        header.put("access_token", access_token);
                    }
                    if (!TextUtils.isEmpty(master_token)) {
                        header.put("master_token", master_token);
                    }
                    if (lockProfilePO.getParams() != null && lockProfilePO.getParams().getAccountRequest() != null) {
                        if (lockProfilePO.getParams().getAccountRequest().getPayload() != null && lockProfilePO.getParams().getAccountRequest().getPayload().getProfile() != null) {
                            // The profile email is cleared on the caller's object before
                            // serialization, so it never appears in the lock request body.
                            lockProfilePO.getParams().getAccountRequest().getPayload().getProfile().setEmail(null);
                        }
                        body = getRequestBody(lockProfilePO.getParams().getAccountRequest());
                    }
                }
                serviceHolder.getMspLockAccountService().lockAccount(body, header).enqueue(new Callback<LockProfileVO>() {
                    @Override
                    public void onResponse(Call<LockProfileVO> call, Response<LockProfileVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<LockProfileVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }

                });

                return;
            }
            // Eligibility check. Tokens go into headers, and the PO's remaining fields become
            // query parameters by reflection.
            case PREQUAL_ELIGIBILITY: {
                Map<String, String> header = new HashMap<>();
                Map<String, String> queryMap = null;

                if (object != null && object instanceof PrequalEligibilityPO) {
                    PrequalEligibilityPO prequalEligibilityPO = (PrequalEligibilityPO) object;
                    String access_token = prequalEligibilityPO.getAccess_token();
                    String master_token = prequalEligibilityPO.getMaster_token();
                    // The tokens are copied into locals and cleared on the PO before
                    // getQueryMapFromPO runs, so they travel only as headers and never as query
                    // parameters. The caller's PO is left without tokens.
                    prequalEligibilityPO.setAccess_token(null);
                    prequalEligibilityPO.setMaster_token(null);

                    if (!TextUtils.isEmpty(access_token))
                        header.put("access_token", access_token);
                    if (!TextUtils.isEmpty(master_token))
                        header.put("master_token", master_token);
                    queryMap = getQueryMapFromPO(object);
                }

                serviceHolder.getMspPrequalEligibilityService().prequalEligibility(header, queryMap).enqueue(new Callback<PrequalEligibilityVO>() {
                    @Override
                    public void onResponse(Call<PrequalEligibilityVO> call, Response<PrequalEligibilityVO> response) {

                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<PrequalEligibilityVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }

                });

                return;
            }
            // Headers come from the session helper, not from object: session and profile ids when
            // non-empty, the rewards flag, and sensor data. Query parameters are reflected only
            // from an EDERecommendationsPO.
            case GET_EDE_RECOMMENDATIONS: {

                Map<String, String> header = new HashMap<>();

                String sessionId = MelvivexPhoneApplication.getInstance().getSessionHelper().getSessionId();
                String profileId = MelvivexPhoneApplication.getInstance().getSessionHelper().getXProfileId();

                if (!TextUtils.isEmpty(sessionId) )
                    header.put("X-SESSIONID", sessionId);
                if (!TextUtils.isEmpty(profileId) )
                    header.put("X-PROFILEID", profileId);
                // The rewards header carries the negation of BIUtility's needs-to-enroll check. It
                // is "true" when the user does not need to enroll and "false" otherwise.
                // FLOOP_EVENT_API sends the same header.
                header.put("sephoraRewards", String.valueOf(!BIUtility.Companion.isBIUserNeedstoEnroll()));
                // Add sensor data to the header if available.
                if(SensorDataProvider.isAvailable()){
                    header.put("X-acf-sensor-data",SensorDataProvider.getSensorData());
                }

                Map<String, String> queryMap = null;

                if (object != null && object instanceof EDERecommendationsPO) {
                    queryMap = getQueryMapFromPO(object);
                } else {
                    queryMap = null;
                }
                // Read response headers.
                serviceHolder.getMspGetEDERecommendationService().getEdeRecommendation(queryMap, header).enqueue(new Callback<EDERecommendationsVO>() {
                    @Override
                    public void onResponse(Call<EDERecommendationsVO> call, Response<EDERecommendationsVO> response) {
                        // Response headers go to responseHeaderListener before the body is
                        // handled, so header-derived state is in place when the listener's
                        // onSuccess or onFailure runs.
                        onResponseHeaders(response.headers(), responseHeaderListener);
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<EDERecommendationsVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }

                });

                return;
            }
            // The body is set only for an UpdatePasswordRequest; otherwise it is null. Session and
            // profile ids are always taken from the session helper, and sensor data is added when
            // present.
            case UPDATE_PASSWORD: {
                RequestBody body = null;
                if (object instanceof UpdatePasswordRequest) {
                    UpdatePasswordRequest updatePasswordRequest = (UpdatePasswordRequest) object;
                    body = getRequestBody(updatePasswordRequest);
                }
                Map<String, String> headers=new HashMap<>();
                headers.put("X-SESSIONID", MelvivexPhoneApplication.getInstance().getSessionHelper().getSessionId());
                headers.put("X-PROFILEID", MelvivexPhoneApplication.getInstance().getSessionHelper().getXProfileId());
                    // Add sensor data to the header if available.
                    if(SensorDataProvider.isAvailable()){
                        headers.put("X-acf-sensor-data",SensorDataProvider.getSensorData());
                    }

                serviceHolder.getMspUpdatePasswordService().updatePassword(body,headers).enqueue(new Callback<UpdateAccountVO>() {
                    @Override
                    public void onResponse(Call<UpdateAccountVO> call, Response<UpdateAccountVO> response) {

                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<UpdateAccountVO> call, Throwable t) {

                        onRequestError(t, listener);
                    }

                });

                return;
            }
            // Takes no input. The DeliveryInfoVO result is handled like any typed response.
            case DELIVERY_INFO: {

                serviceHolder.getDeliveryInfoService().getDeliveryInfo().enqueue(new Callback<DeliveryInfoVO>() {
                    @Override
                    public void onResponse(Call<DeliveryInfoVO> call, Response<DeliveryInfoVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<DeliveryInfoVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }
            // For a ProductMelvivexCashPO, access_token is always put, even when it is empty.
            // master_token is added only when non-empty. The product id is taken only when a
            // product is set. The whole PO is serialized as the body. Any other object sends nulls
            // for all four arguments.
            case PRODUCT_MELVIVEX_CASH: {
                Map<String, String> headers = null;
                String productId = null;
                Map<String, String> queryMap = null;
                RequestBody requestBody = null;
                if (object != null && object instanceof ProductMelvivexCashPO) {
                    ProductMelvivexCashPO productMelvivexCashPO = (ProductMelvivexCashPO) object;
                    headers = new HashMap<>();
                    headers.put("access_token", productMelvivexCashPO.getAccess_token());
                    if (!TextUtils.isEmpty(productMelvivexCashPO.getMasterToken()))
                        headers.put("master_token", productMelvivexCashPO.getMasterToken());

                    if (productMelvivexCashPO.getProduct() != null)
                        productId = productMelvivexCashPO.getProduct().getProductId();

                    queryMap = new TreeMap<>();
                    // rewardsPilot reflects the stored pilot-member preference as "true" or
                    // "false", not anything carried by the PO.
                    queryMap.put("rewardsPilot", String.valueOf(MelvivexPhoneApplication.getInstance().getPreferences().isPilotMember()));

                    requestBody = getRequestBody(productMelvivexCashPO);
                }

                serviceHolder.getProductMelvivexCashService().getProductMelvivexCash(headers, productId, queryMap, requestBody).enqueue(new Callback<ProductMelvivexCashVO>() {
                    @Override
                    public void onResponse(Call<ProductMelvivexCashVO> call, Response<ProductMelvivexCashVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<ProductMelvivexCashVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }

            // queryMap is null unless object is a WelcomeOverlayPo. Even then, it contains channel
            // only when the channel name is non-empty. The raw response is delivered as a String
            // through handleStringResponse.
            case WELCOME_OVERLAY_CONTENT: {
                Map<String, String> queryMap = null;
                if (object != null && object instanceof WelcomeOverlayPo) {
                    WelcomeOverlayPo wop = (WelcomeOverlayPo) object;
                    queryMap = new TreeMap<>();
                    if (!TextUtils.isEmpty(wop.getChannelName())) {
                        queryMap.put("channel", wop.getChannelName());
                    }
                }
                Call<ResponseBody> call = serviceHolder.getWelcomeOverlayService().getWelcomeOverlayContent(queryMap);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        onStringResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }
            // This case and the three that follow ask for HTML. They send the same four headers
            // and an optional channel query, and differ only in the service method called. Both
            // maps stay null when object is not a KPEducationScreenPO.
            case KP_EXISTING_EDUCATION_CONTENT: {
                Map<String, String> queryMap = null;
                Map<String, String> headerMap = null;
                if (object != null && object instanceof KPEducationScreenPO) {
                    KPEducationScreenPO boParams = (KPEducationScreenPO) object;
                    queryMap = new TreeMap<>();
                    if (!TextUtils.isEmpty(boParams.getChannelName())) {
                        queryMap.put("channel", boParams.getChannelName());

                    }
                    headerMap = new HashMap<>();
                    headerMap.put("x-correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));
                    headerMap.put("x-channel", "android");
                    headerMap.put("Content-Type", "text/html");
                    headerMap.put("Accept", "text/html");

                }
                serviceHolder.getEducationScreenService().getEducationForExistingUsers(headerMap, queryMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        onStringResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }
            // Same request shape as the education cases, sent through the auto-provision service
            // instead of the education service.
            case KP_AUTO_PROVISION_CONTENT: {
                Map<String, String> queryMap = null;
                Map<String, String> headerMap = null;
                if (object != null && object instanceof KPEducationScreenPO) {
                    KPEducationScreenPO boParams = (KPEducationScreenPO) object;
                    queryMap = new TreeMap<>();
                    if (!TextUtils.isEmpty(boParams.getChannelName())) {
                        queryMap.put("channel", boParams.getChannelName());

                    }
                    headerMap = new HashMap<>();
                    headerMap.put("x-correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));
                    headerMap.put("x-channel", "android");
                    headerMap.put("Content-Type", "text/html");
                    headerMap.put("Accept", "text/html");

                }
                serviceHolder.getAutoProvisionService().getAutoProvisionContent(headerMap, queryMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        onStringResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }
            // Same headers and query as KP_EXISTING_EDUCATION_CONTENT, but this calls the
            // new-users education endpoint.
            case KP_KCC_ONFILE_EDUCATION_CONTENT: {
                Map<String, String> queryMap = null;
                Map<String, String> headerMap = null;
                if (object != null && object instanceof KPEducationScreenPO) {
                    KPEducationScreenPO boParams = (KPEducationScreenPO) object;
                    queryMap = new TreeMap<>();
                    if (!TextUtils.isEmpty(boParams.getChannelName())) {
                        queryMap.put("channel", boParams.getChannelName());

                    }
                    headerMap = new HashMap<>();
                    headerMap.put("x-correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));
                    headerMap.put("x-channel", "android");
                    headerMap.put("Content-Type", "text/html");
                    headerMap.put("Accept", "text/html");
                }
                serviceHolder.getEducationScreenService().getEducationForNewUsers(headerMap, queryMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        onStringResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }
            // Same shape again, routed to the lite education endpoint.
            case KP_LITE_EDUCATION_CONTENT: {
                Map<String, String> queryMap = null;
                Map<String, String> headerMap = null;
                if (object != null && object instanceof KPEducationScreenPO) {
                    KPEducationScreenPO boParams = (KPEducationScreenPO) object;
                    queryMap = new TreeMap<>();
                    if (!TextUtils.isEmpty(boParams.getChannelName())) {
                        queryMap.put("channel", boParams.getChannelName());

                    }
                    headerMap = new HashMap<>();
                    headerMap.put("x-correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));
                    headerMap.put("x-channel", "android");
                    headerMap.put("Content-Type", "text/html");
                    headerMap.put("Accept", "text/html");
                }
                serviceHolder.getEducationScreenService().getEducationForKPLite(headerMap, queryMap).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        onStringResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }
            // The whole RewardMiniTrackerPO is serialized. Any other object sends a null body, and
            // the call is still made.
            case REWARD_MINI_TRACKER: {
                RequestBody requestBody = null;
                if (object instanceof RewardMiniTrackerPO) {
                    requestBody = getRequestBody((RewardMiniTrackerPO) object);
                }
                Call<RewardMiniTrackerVO> rewardMiniTrackerVOCall = serviceHolder.getRewardMiniTrackerService().getRewardMiniTracker(requestBody);
                rewardMiniTrackerVOCall.enqueue(new Callback<RewardMiniTrackerVO>() {
                    @Override
                    public void onResponse(Call<RewardMiniTrackerVO> call, Response<RewardMiniTrackerVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<RewardMiniTrackerVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }
            // queryMap_ is always an empty TreeMap. The SKU id and the location fields come only
            // from an AvailabilityPO; otherwise skuId and the field map are both null.
            case AVAILABILITY_PICKUP: {
                Map<String, String> queryMap_ = new TreeMap<>();
                Map<String, String> stringStringTreeMap = null;
                String skuId = null;

                if (object != null && object instanceof AvailabilityPO) {
                    AvailabilityPO aPO = (AvailabilityPO) object;
                    skuId = aPO.getSkuId();
                    stringStringTreeMap = new TreeMap<>();
                    // A non-empty zip code is sent alone. Without one, city and state are sent
                    // instead, even if they are null. For example, zip "" with city "A" and state
                    // "B" gives city, state, includeAvailStoresOnly, radiusMiles and
                    // includeBossAvailability.
                    if (TextUtils.isEmpty(aPO.getZipCode())) {
                        stringStringTreeMap.put("city", aPO.getCity());
                        stringStringTreeMap.put("state", aPO.getState());
                    } else {
                        stringStringTreeMap.put("zipcode", aPO.getZipCode());
                    }
                    stringStringTreeMap.put("includeAvailStoresOnly", String.valueOf(aPO.isIncludeAvailStoresOnly()));
                    stringStringTreeMap.put("radiusMiles", aPO.getRadiusMiles());
                    stringStringTreeMap.put("includeBossAvailability", String.valueOf(aPO.isSkuBossEligible()));
                }

                serviceHolder.getAvailabilityPickUpService().getAvailabilityPickUp(queryMap_, skuId, stringStringTreeMap).enqueue(new Callback<AvailabilityVO>() {
                    @Override
                    public void onResponse(Call<AvailabilityVO> call, Response<AvailabilityVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<AvailabilityVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }

            // The whole AddressValidationPO is serialized as the body; any other object sends
            // null.
            case ADDRESS_VALIDATION: {
                RequestBody requestBody = null;
                if (object != null && object instanceof AddressValidationPO) {
                    requestBody = getRequestBody(object);
                }
                serviceHolder.getMspAddressValidationService().validateAddress(requestBody).enqueue(new Callback<AddressValidationVO>() {
                    @Override
                    public void onResponse(Call<AddressValidationVO> call, Response<AddressValidationVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<AddressValidationVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }

            // The query map is created empty and stays empty. Tokens become headers when
            // non-empty, and only the PO's param object is serialized. Any other object sends
            // nulls for all three.
            case UPDATE_PREFERRED_PAYMENT_TYPE: {
                TreeMap<String, String> hashmap = null;
                RequestBody bINputBuilder = null;
                Map<String, String> headerMap = null;

                if (object != null && object instanceof UpdatePreferredPaymentTypePO) {
                    UpdatePreferredPaymentTypePO upptPO = (UpdatePreferredPaymentTypePO) object;
                    hashmap = new TreeMap<String, String>();
                    headerMap = new HashMap<>();
                    if (!TextUtils.isEmpty(upptPO.getAccess_token())) {
                        headerMap.put("access_token", upptPO.getAccess_token());
                    }
                    if (!TextUtils.isEmpty(upptPO.getMaster_token())) {
                        headerMap.put("master_token", upptPO.getMaster_token());
                    }
                    bINputBuilder = getRequestBody(upptPO.getParam());
                }

                serviceHolder.getUpdatePreferredPaymentTypeService().updatePreferredPaymentType(headerMap, hashmap, bINputBuilder).enqueue(new Callback<UpdatePreferredPaymentTypeVO>() {
                    @Override
                    public void onResponse(Call<UpdatePreferredPaymentTypeVO> call, Response<UpdatePreferredPaymentTypeVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<UpdatePreferredPaymentTypeVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }

            // The whole PO is serialized and sent with an empty header map. Nothing is sent, and
            // the listener is not called, unless object is a ForgotPasswordInitiateOTPPO.
            case INITIATE_OTP: {
                if (object instanceof ForgotPasswordInitiateOTPPO) {
                    ForgotPasswordInitiateOTPPO initiateOTPPO = (ForgotPasswordInitiateOTPPO) object;
                    HashMap<String, String> header = new HashMap<>();
                    RequestBody requestBody = getRequestBody(initiateOTPPO);
                    serviceHolder.getInitiateForgotPasswordOTPService().initiateOTP(header, requestBody).enqueue(new Callback<ForgotPasswordInitiateOTPVO>() {
                        @Override
                        public void onResponse(Call<ForgotPasswordInitiateOTPVO> call, Response<ForgotPasswordInitiateOTPVO> response) {

                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<ForgotPasswordInitiateOTPVO> call, Throwable t) {

                            onRequestError(t, listener);
                        }

                    });

                }

                return;
            }

            // Parameters come from getParamObject, not from reflection. The list result is wrapped
            // in a StoreLookupVO by handleStoreItemLookupResponse.
            case GET_QR_STORES: {
                if (object != null && object instanceof QRStorePO) {
                    QRStorePO gQR = (QRStorePO) object;
                    Map<String, String> paramObject = getParamObject(gQR);

                    serviceHolder.getMSPQrStoreLookupService().fetchAllStores(paramObject).enqueue(new Callback<List<StoreItemLookupVO>>() {
                        @Override
                        public void onResponse(Call<List<StoreItemLookupVO>> call, Response<List<StoreItemLookupVO>> response) {
                            onStoreItemLookupResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<List<StoreItemLookupVO>> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                }

                return;
            }

            // Any non-null object is cast to File, so callers must pass a File. A null object
            // sends nothing. The file is streamed as an octet-stream form part named "photo", with
            // the file's own name as the filename.
            case UPLOAD_PHOTO_REVIEW: {
                if (object != null) {
                    // Send the file as a multipart form part
                    File imageFile = (File) object;
                    RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), imageFile);
                    MultipartBody.Part body = MultipartBody.Part.createFormData("photo", imageFile.getName(), requestFile);

                    serviceHolder.getUploadPhotoService().uploadPhoto(body).enqueue(new Callback<UploadPhotoVO>() {
                        @Override
                        public void onResponse(Call<UploadPhotoVO> call,
                                               Response<UploadPhotoVO> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<UploadPhotoVO> call, Throwable t) {
                            onRequestError(t, listener);
                        }

                    });
                }
                return;
            }

            // Sends nothing unless object is a LinkLoyaltyPO. Non-empty tokens go into the header
            // map, the whole PO is serialized, and a loyalty version parameter is added.
            case LOYALITY_LINK: {
                Map<String, String> queryMap_ = new TreeMap<>();
                Map<String, String> stringStringTreeMap = new HashMap<>();
                RequestBody requestBody;
                if (object != null && object instanceof LinkLoyaltyPO) {
                    LinkLoyaltyPO loyaltyPO = (LinkLoyaltyPO) object;
                    String access_token = loyaltyPO.getAccessToken();
                    String master_token = loyaltyPO.getMasterToken();

                    //Conditional Loyalty Service
                    if (MelvivexPhoneApplication.getConfig() != null && !MelvivexPhoneApplication.getConfig().isFeatureLoyaltyV1SupportEnabled()) {
                        queryMap_.put("lpf", "v2");
                    } else {
                        queryMap_.put("loyaltyVersion", "wave4");
                    }

                    if (!TextUtils.isEmpty(loyaltyPO.getAccessToken())) {
                        stringStringTreeMap.put("access_token", access_token);
                    }

                    if (!TextUtils.isEmpty(master_token)) {
                        stringStringTreeMap.put("master_token", master_token);
                    }
                    requestBody = getRequestBody(loyaltyPO);
                    serviceHolder.getMspLinkLoyaltyService().linlLoyalty(stringStringTreeMap, requestBody, queryMap_).enqueue(new Callback<LinkLoyaltyVO>() {
                        @Override
                        public void onResponse(Call<LinkLoyaltyVO> call, Response<LinkLoyaltyVO> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<LinkLoyaltyVO> call, Throwable t) {
                            onRequestError(t, listener);
                        }

                    });

                }
                return;
            }

            // Non-empty tokens become headers and the whole RegisterEventPO is serialized as the
            // body.
            case LOYALTY_REGISTER_EVENT: {
                Map<String, String> stringStringTreeMap = new HashMap<>();
                RequestBody requestBody;
                if (object != null && object instanceof RegisterEventPO) {
                    RegisterEventPO eventPO = (RegisterEventPO) object;
                    String access_token = eventPO.getAccessToken();
                    String master_token = eventPO.getMasterToken();
                    if (!TextUtils.isEmpty(eventPO.getAccessToken())) {
                        stringStringTreeMap.put("access_token", access_token);
                    }

                    if (!TextUtils.isEmpty(master_token)) {
                        stringStringTreeMap.put("master_token", master_token);
                    }
                    requestBody = getRequestBody(eventPO);
                } else {
                    // Unlike the other loyalty cases, a missing or mistyped payload returns here
                    // explicitly. The effect is the same: no call is made and the listener gets no
                    // callback.
                    return;
                }
                serviceHolder.getMspRegisterEventService().registerEvent(stringStringTreeMap, requestBody).enqueue(new Callback<RegisterEventResponse>() {
                    @Override
                    public void onResponse(Call<RegisterEventResponse> call, Response<RegisterEventResponse> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<RegisterEventResponse> call, Throwable t) {
                        onRequestError(t, listener);
                    }

                });

                return;
            }


            // Tokens become headers when non-empty, and the whole CreateLoyaltyPO is serialized.
            // The call is made only for that type.
            case LOYALTY_CREATE_PROFILE: {
                Map<String, String> headerObject_ = new HashMap<>();
                RequestBody requestBody;
                if (object != null && object instanceof CreateLoyaltyPO) {
                    CreateLoyaltyPO loyaltyProfile = (CreateLoyaltyPO) object;
                    String access_token = loyaltyProfile.getAccessToken();
                    String master_token = loyaltyProfile.getMasterToken();
                    if (!TextUtils.isEmpty(loyaltyProfile.getAccessToken())) {
                        headerObject_.put("access_token", access_token);
                    }

                    if (!TextUtils.isEmpty(master_token)) {
                        headerObject_.put("master_token", master_token);
                    }
                    requestBody = getRequestBody(loyaltyProfile);
                    serviceHolder.getMspCreateLoyalityService().createLoyaltyProfile(headerObject_, requestBody).enqueue(new Callback<CreateLoyaltyProfileVO>() {
                        @Override
                        public void onResponse(Call<CreateLoyaltyProfileVO> call, Response<CreateLoyaltyProfileVO> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<CreateLoyaltyProfileVO> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                }
                return;
            }

            // Same shape as the create case, with an UpdateLoyaltyProfilePO. It shares
            // CreateLoyaltyProfileVO as its response type.
            case LOYALTY_UPDATE_PROFILE: {
                Map<String, String> headerObject_ = new HashMap<>();
                RequestBody requestBody;
                if (object != null && object instanceof UpdateLoyaltyProfilePO) {
                    UpdateLoyaltyProfilePO loyaltyProfile = (UpdateLoyaltyProfilePO) object;
                    String access_token = loyaltyProfile.getAccessToken();
                    String master_token = loyaltyProfile.getMasterToken();
                    if (!TextUtils.isEmpty(loyaltyProfile.getAccessToken())) {
                        headerObject_.put("access_token", access_token);
                    }

                    if (!TextUtils.isEmpty(master_token)) {
                        headerObject_.put("master_token", master_token);
                    }
                    requestBody = getRequestBody(loyaltyProfile);
                    serviceHolder.getMSPUpdateLoyalityService().updateLoyaltyProfile(headerObject_, requestBody).enqueue(new Callback<CreateLoyaltyProfileVO>() {
                        @Override
                        public void onResponse(Call<CreateLoyaltyProfileVO> call, Response<CreateLoyaltyProfileVO> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<CreateLoyaltyProfileVO> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                }
                return;
            }


            // Non-empty tokens become headers and the whole PO is also serialized. The query
            // parameters depend on the access token, as noted below.
            case LOYALTY_PROFILE_ACTIVITIES: {
                Map<String, String> headerObject_ = new HashMap<>();
                RequestBody requestBody;
                if (object != null && object instanceof LoyaltyProfileActivitiesPO) {
                    LoyaltyProfileActivitiesPO profileActivitiesPO = (LoyaltyProfileActivitiesPO) object;
                    String access_token = profileActivitiesPO.getAccessToken();
                    String master_token = profileActivitiesPO.getMasterToken();
                    Map<String, String> query = new HashMap<>();
                    if (!TextUtils.isEmpty(profileActivitiesPO.getAccessToken())) {
                        headerObject_.put("access_token", access_token);
                        // period, type and offset are added only when the access token is
                        // non-empty, so a tokenless request sends an empty query map. offset is
                        // turned into text by concatenation: 20 becomes "20".
                        query.put("period", profileActivitiesPO.getPeriod());
                        query.put("type", profileActivitiesPO.getType());
                        query.put("offset", profileActivitiesPO.getOffset() + "");
                    }

                    if (!TextUtils.isEmpty(master_token)) {
                        headerObject_.put("master_token", master_token);
                    }
                    requestBody = getRequestBody(profileActivitiesPO);
                    serviceHolder.getLoyaltyProfileActivityService().getProfileActivities(headerObject_, requestBody, query).enqueue(new Callback<ActivityHistoryResponse>() {
                        @Override
                        public void onResponse(Call<ActivityHistoryResponse> call, Response<ActivityHistoryResponse> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<ActivityHistoryResponse> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                }
                return;
            }

            // Tokens become headers when non-empty and the whole LoyaltyTransactionPO is
            // serialized. The call is made only for that type.
            case LOYALTY_PROFILE_TRANSACTIONS: {
                Map<String, String> headerObject_ = new HashMap<>();
                RequestBody requestBody;
                if (object != null && object instanceof LoyaltyTransactionPO) {
                    LoyaltyTransactionPO transactionPO = (LoyaltyTransactionPO) object;
                    String access_token = transactionPO.getAccessToken();
                    String master_token = transactionPO.getMasterToken();
                    if (!TextUtils.isEmpty(transactionPO.getAccessToken())) {
                        headerObject_.put("access_token", access_token);
                    }

                    if (!TextUtils.isEmpty(master_token)) {
                        headerObject_.put("master_token", master_token);
                    }
                    requestBody = getRequestBody(transactionPO);
                    serviceHolder.getMSPLoyaltyTransactionService().getTransactionDetails(headerObject_, requestBody).enqueue(new Callback<ActivityDetailResponse>() {
                        @Override
                        public void onResponse(Call<ActivityDetailResponse> call, Response<ActivityDetailResponse> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<ActivityDetailResponse> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                }
                return;
            }

            // Same shape as INITIATE_OTP: the whole ForgotPasswordOTPStatusPO is serialized with
            // an empty header map, and any other object sends nothing.
            case OTP_STATUS: {
                if (object instanceof ForgotPasswordOTPStatusPO) {
                    ForgotPasswordOTPStatusPO initiateOTPPO = (ForgotPasswordOTPStatusPO) object;
                    HashMap<String, String> header = new HashMap<>();
                    RequestBody requestBody = getRequestBody(initiateOTPPO);
                    serviceHolder.getMspotpStatusService().checkOTPStatus(header, requestBody).enqueue(new Callback<ForgotPasswordOTPStatusVO>() {
                        @Override
                        public void onResponse(Call<ForgotPasswordOTPStatusVO> call, Response<ForgotPasswordOTPStatusVO> response) {

                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<ForgotPasswordOTPStatusVO> call, Throwable t) {

                            onRequestError(t, listener);
                        }

                    });
                }

                return;
            }


            // accountType and detail are added to the query only when the access token is
            // non-empty; otherwise the query map goes out empty. The whole PO is also serialized
            // as the body.
            case LOYALTY_CHARITIES: {
                Map<String, String> headerObject_ = new HashMap<>();
                RequestBody requestBody;
                if (object != null && object instanceof LoyaltyCharityPO) {
                    LoyaltyCharityPO loyaltyCharityPO = (LoyaltyCharityPO) object;
                    String access_token = loyaltyCharityPO.getAccessToken();
                    String master_token = loyaltyCharityPO.getMasterToken();
                    Map<String, String> queryMap = new HashMap<>();
                    if (!TextUtils.isEmpty(loyaltyCharityPO.getAccessToken())) {
                        headerObject_.put("access_token", access_token);
                        queryMap.put("accountType", loyaltyCharityPO.getAccountType());
                        queryMap.put("detail", loyaltyCharityPO.getDetail());
                    }

                    if (!TextUtils.isEmpty(master_token)) {
                        headerObject_.put("master_token", master_token);
                    }
                    requestBody = getRequestBody(loyaltyCharityPO);
                    serviceHolder.getMSPCharityService().getAllCharities(headerObject_, requestBody, queryMap).enqueue(new Callback<AllCharityResponse>() {
                        @Override
                        public void onResponse(Call<AllCharityResponse> call, Response<AllCharityResponse> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<AllCharityResponse> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                }
                return;
            }

            // The access token check uses the local copy, with the same result as reading the PO
            // again. The whole PointsRequestObj is serialized, and the call is made only for that
            // type.
            case LOYALTY_POINTS: {
                Map<String, String> headerObject_ = new HashMap<>();
                RequestBody requestBody;
                if (object != null && object instanceof PointsRequestObj) {
                    PointsRequestObj pointsRequestObj = (PointsRequestObj) object;
                    String access_token = pointsRequestObj.getAccessToken();
                    String master_token = pointsRequestObj.getMasterToken();
                    if (!TextUtils.isEmpty(access_token)) {
                        headerObject_.put("access_token", access_token);
                    }

                    if (!TextUtils.isEmpty(master_token)) {
                        headerObject_.put("master_token", master_token);
                    }
                    requestBody = getRequestBody(pointsRequestObj);
                    serviceHolder.getMSPLoyaltyPointService().adjustPoints(headerObject_, requestBody).enqueue(new Callback<PointsAdjustmentResponse>() {
                        @Override
                        public void onResponse(Call<PointsAdjustmentResponse> call, Response<PointsAdjustmentResponse> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<PointsAdjustmentResponse> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                }
                return;
            }


            // Non-empty tokens become headers and the whole ReferFriendPO is serialized. Any other
            // object sends nothing.
            case REFER_FRIEND: {
                Map<String, String> headerObject_ = new HashMap<>();
                RequestBody requestBody;
                if (object != null && object instanceof ReferFriendPO) {
                    ReferFriendPO referFriendPO = (ReferFriendPO) object;
                    String access_token = referFriendPO.getAccessToken();
                    String master_token = referFriendPO.getMasterToken();
                    if (!TextUtils.isEmpty(referFriendPO.getAccessToken())) {
                        headerObject_.put("access_token", access_token);
                    }

                    if (!TextUtils.isEmpty(master_token)) {
                        headerObject_.put("master_token", master_token);
                    }
                    requestBody = getRequestBody(referFriendPO);
                    serviceHolder.getMSPReferFriendService().referFriend(headerObject_, requestBody).enqueue(new Callback<ReferFriendResponse>() {
                        @Override
                        public void onResponse(Call<ReferFriendResponse> call, Response<ReferFriendResponse> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<ReferFriendResponse> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                }
                return;
            }

            // Non-empty tokens become headers and the whole LoyaltyProfilePO is serialized. The
            // call is made only for that type.
            case LOYALTY_PROFILE_V2: {
                Map<String, String> headerObject_ = new HashMap<>();
                RequestBody requestBody;
                if (object != null && object instanceof LoyaltyProfilePO) {
                    LoyaltyProfilePO profilePO = (LoyaltyProfilePO) object;
                    String access_token = profilePO.getAccessToken();
                    if (!TextUtils.isEmpty(profilePO.getAccessToken())) {
                        headerObject_.put("access_token", access_token);
                    }

                    if (!TextUtils.isEmpty(profilePO.getMasterToken())) {
                        headerObject_.put("master_token", profilePO.getMasterToken());
                    }
                    requestBody = getRequestBody(profilePO);
                    serviceHolder.getMSPLoyaltyProfileServiceV2().retrieveLoyaltyProfile(headerObject_, requestBody).enqueue(new Callback<LoyaltyProfileResponse>() {
                        @Override
                        public void onResponse(Call<LoyaltyProfileResponse> call, Response<LoyaltyProfileResponse> response) {
                            onGenericResponse(response, listener, procedure);
                        }

                        @Override
                        public void onFailure(Call<LoyaltyProfileResponse> call, Throwable t) {
                            onRequestError(t, listener);
                        }
                    });
                }
                return;
            }

            // Takes no input. The raw body is delivered as a String through handleStringResponse.
            case KP_PILOT_STOREID: {
                Call<ResponseBody> call = serviceHolder.getMspRetrieveStoreIdService().retrieveStoreIdForPilot();
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        onStringResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });
                return;
            }
            // Takes no input. The SecretApiKeyVO result goes through handleResponse.
            case SECRET_API_KEY: {
                serviceHolder.getMspSecretAndApiKeyService().getSecretApiKeyData().enqueue(new Callback<SecretApiKeyVO>() {
                    @Override
                    public void onResponse(Call<SecretApiKeyVO> call, Response<SecretApiKeyVO> response) {
                        onGenericResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<SecretApiKeyVO> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });


                return;
            }

            // Two maps are passed. headers gets the session, profile, channel and correlation
            // values from a BILinkAccountPO, while header stays empty. Without that PO, both maps
            // are empty and the body is null.
            case BI_LINK_ACCOUNT: {
                HashMap<String, String> header = new HashMap<>();
                Map<String, String> headers = new HashMap<>();


                RequestBody inputBuilder = null;
                if (object != null && object instanceof BILinkAccountPO) {
                    BILinkAccountPO biLinkAccountPO = (BILinkAccountPO) object;
                    headers.put("X-SESSIONID", biLinkAccountPO.getXSessionId());
                    headers.put("X-PROFILEID", biLinkAccountPO.getXProfileId());
                    headers.put("channel", "android");
                    headers.put("correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));

                    inputBuilder = getRequestBody(biLinkAccountPO);

                }
                serviceHolder.getBiLinkAccountService().getBILinkAccount(headers, header, inputBuilder).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {

                            // Only a 200 is parsed, with Gson reading the body's character stream
                            // directly into the VO. Other statuses go to handleBIErrorResponse.
                            BILinkAcccountVO vo = new Gson().fromJson(response.body().charStream(), BILinkAcccountVO.class);
                            listener.onSuccess(vo);
                        } else {
                            handleBIErrorResponse(response, listener);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }

            // Same header and body shape as BI_LINK_ACCOUNT, built from a BIValidateOTPPO.
            case BI_Validate_OTP: {
                HashMap<String, String> header = new HashMap<>();
                Map<String, String> headers = new HashMap<>();

                RequestBody inputBuilder = null;
                if (object != null && object instanceof BIValidateOTPPO) {
                    BIValidateOTPPO biValidateOTPPO = (BIValidateOTPPO) object;
                    headers.put("X-SESSIONID", biValidateOTPPO.getXSessionId());
                    headers.put("X-PROFILEID", biValidateOTPPO.getXProfileId());
                    headers.put("channel", "android");
                    headers.put("correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));

                    inputBuilder = getRequestBody(biValidateOTPPO);

                }
                serviceHolder.getBiValidateOTPService().getBIValidateOTP(headers, header, inputBuilder).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            // A 200 response body is not read; the listener's onSuccess receives
                            // null, so listeners for this procedure must accept a null value.
                            listener.onSuccess(null);
                        } else {
                            handleBIErrorResponse(response, listener);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }
            // Same header and body shape as BI_LINK_ACCOUNT, built from a BIRegisterAccountPO. A
            // 200 body is parsed into BIRegisterAccountVO.
            case BI_REGISTER_ACCOUNT: {
                HashMap<String, String> header = new HashMap<>();
                Map<String, String> headers = new HashMap<>();
                RequestBody inputBuilder = null;
                if (object != null && object instanceof BIRegisterAccountPO) {
                    BIRegisterAccountPO biRegisterOTPPO = (BIRegisterAccountPO) object;
                    headers.put("X-SESSIONID", biRegisterOTPPO.getXSessionId());
                    headers.put("X-PROFILEID", biRegisterOTPPO.getXProfileId());
                    headers.put("channel", "android");
                    headers.put("correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));

                    inputBuilder = getRequestBody(biRegisterOTPPO);
                }

                serviceHolder.getBiRegisterAccountService().getRegisterAccount(headers, header, inputBuilder).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            BIRegisterAccountVO vo = new Gson().fromJson(response.body().charStream(), BIRegisterAccountVO.class);
                            listener.onSuccess(vo);
                        } else {
                            handleBIErrorResponse(response, listener);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }

            // A GET-style request with no body. Only the session, profile, channel and correlation
            // headers come from the PO, and a 200 body is parsed into BIProfileAttributesVO.
            case BI_PROFILE_ATTRIBUTES: {
                HashMap<String, String> header = new HashMap<>();
                Map<String, String> headers = new HashMap<>();
                if (object != null && object instanceof BIProfileAttributesPO) {
                    BIProfileAttributesPO biProfileAttributesPO = (BIProfileAttributesPO) object;
                    headers.put("X-SESSIONID", biProfileAttributesPO.getXSessionId());
                    headers.put("X-PROFILEID", biProfileAttributesPO.getXProfileId());
                    headers.put("channel", "android");
                    headers.put("correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));


                }

                serviceHolder.getBiProfileAttributeService().getBiProfileAttributes(headers, header).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            BIProfileAttributesVO vo = new Gson().fromJson(response.body().charStream(), BIProfileAttributesVO.class);
                            listener.onSuccess(vo);
                        } else {
                            handleBIErrorResponse(response, listener);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }

            // Takes no input at all. A 200 body is parsed into BISephoraDetailsVO; anything else
            // goes to handleBIErrorResponse.
            case BI_SEPHORA_DETAILS: {

                serviceHolder.getBiSephoraDetailsService().getBiSephoraDetails().enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            BISephoraDetailsVO vo = new Gson().fromJson(response.body().charStream(), BISephoraDetailsVO.class);
                            listener.onSuccess(vo);
                        } else {
                            handleBIErrorResponse(response, listener);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }

            // This summary case adds a PROFILEID header read from SessionManager, alongside the
            // PO's X-PROFILEID. cb-correlation-id and code are added only when non-empty.
            case MYKOHLS_KCCM_COBRAND_SUMMARY: {
                HashMap<String, String> header = new HashMap<>();
                Map<String, String> headers = new HashMap<>();
                if (object instanceof KCCMCobrandSummaryPO) {
                    KCCMCobrandSummaryPO kccmCobrandSummaryPO = (KCCMCobrandSummaryPO) object;
                    headers.put("X-SESSIONID", kccmCobrandSummaryPO.getXSessionId());
                    headers.put("X-PROFILEID", kccmCobrandSummaryPO.getXProfileId());
                    headers.put("PROFILEID", SessionManager.getInstance(MelvivexPhoneApplication.getInstance().getApplicationContext()).getProfileId());
                    headers.put("channel", "android");
                    headers.put("correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));
                    if (!TextUtils.isEmpty(kccmCobrandSummaryPO.getCbcorrelationid())) {
                        headers.put("cb-correlation-id", kccmCobrandSummaryPO.getCbcorrelationid());
                    }
                    if (!TextUtils.isEmpty(kccmCobrandSummaryPO.getCode())) {
                        headers.put("code", kccmCobrandSummaryPO.getCode());
                    }
                }
                serviceHolder.getKccmRetrofitService().getKCCMCobrandSummary(headers, header).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            KCCMCobrandSummaryVO kccmCobrandSummaryVO = new KCCMAPIService().processCobrandSummaryResponse(response);
                            // The cobrand-payment preference is set before onSuccess, so the
                            // listener already sees it. It is set only when the accounts list is
                            // non-null and non-empty, and an empty summary never clears an earlier
                            // value.
                            if ((kccmCobrandSummaryVO.getAccounts() != null) && (!kccmCobrandSummaryVO.getAccounts().isEmpty())) {
                                MelvivexPhoneApplication.getInstance().getPreferences().setHasCobrandPayment();
                            }
                            listener.onSuccess(kccmCobrandSummaryVO);
                        } else {
                            handleKCCMErrorResponse(response, listener);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }
            case MYKOHLS_COBRAND_MAKE_PAYMENT: {
                Map<String, String> headers = new HashMap<>();
                if (object instanceof KCCMCobrandSummaryPO) {
                    KCCMCobrandSummaryPO kccmCobrandSummaryPO = (KCCMCobrandSummaryPO) object;
                    headers.put("X-SESSIONID", kccmCobrandSummaryPO.getXSessionId());
                    headers.put("X-PROFILEID", kccmCobrandSummaryPO.getXProfileId());
                    headers.put("PROFILEID", SessionManager.getInstance(MelvivexPhoneApplication.getInstance().getApplicationContext()).getProfileId());
                    headers.put("channel", "android");
                    headers.put("correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));
                    if (!TextUtils.isEmpty(kccmCobrandSummaryPO.getCbcorrelationid())) {
                        headers.put("cb-correlation-id", kccmCobrandSummaryPO.getCbcorrelationid());
                    }
                    if (!TextUtils.isEmpty(kccmCobrandSummaryPO.getCode())) {
                        headers.put("code", kccmCobrandSummaryPO.getCode());
                    }
                }
                serviceHolder.getKccmRetrofitService().clearKeyAfterPayment(headers).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });

                return;
            }


            // Headers and the serialized PO are set only for a KCCMGenerateOtpPO. This callback
            // does not check the status itself. Every response, success or not, goes to
            // KCCMAPIService.processGenerateOtpResponse, and its result is passed to onSuccess.
            case KCCM_GENERATE_OTP: {
                Map<String, String> headers = new HashMap<>();

                RequestBody inputBuilder = null;
                if (object != null && object instanceof KCCMGenerateOtpPO) {
                    KCCMGenerateOtpPO kccmGenerateOtpPO = (KCCMGenerateOtpPO) object;
                    headers.put("X-SESSIONID", kccmGenerateOtpPO.getXSessionId());
                    headers.put("X-PROFILEID", kccmGenerateOtpPO.getXProfileId());
                    headers.put("channel", "android");
                    headers.put("correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));
                    headers.put("PROFILEID", SessionManager.getInstance(MelvivexPhoneApplication.getInstance().getApplicationContext()).getProfileId());
                    inputBuilder = getRequestBody(kccmGenerateOtpPO);

                }
                serviceHolder.getKccmRetrofitService().makeOtpPasscodeRequest(headers, inputBuilder).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        KCCMGenerateOtpResponseVO kccmGenerateOtpResponseVO = new KCCMAPIService().processGenerateOtpResponse(response);
                        listener.onSuccess(kccmGenerateOtpResponseVO);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }

            // Same request and callback shape as KCCM_GENERATE_OTP, built from a
            // KCCMSubmitOtpAndIncomeAmountPO. The response is parsed into the same
            // KCCMGenerateOtpResponseVO type.
            case KCCM_SUBMIT_AND_INCOME_AMOUNT_OTP: {
                Map<String, String> headers = new HashMap<>();

                RequestBody inputBuilder = null;
                if (object != null && object instanceof KCCMSubmitOtpAndIncomeAmountPO) {
                    KCCMSubmitOtpAndIncomeAmountPO kccmSubmitOtpAndIncomeAmountPO = (KCCMSubmitOtpAndIncomeAmountPO) object;

                    headers.put("X-SESSIONID", kccmSubmitOtpAndIncomeAmountPO.getXSessionId());
                    headers.put("X-PROFILEID", kccmSubmitOtpAndIncomeAmountPO.getXProfileId());
                    headers.put("channel", "android");
                    headers.put("correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));
                    headers.put("PROFILEID", SessionManager.getInstance(MelvivexPhoneApplication.getInstance().getApplicationContext()).getProfileId());
                    inputBuilder = getRequestBody(kccmSubmitOtpAndIncomeAmountPO);

                }
                serviceHolder.getKccmRetrofitService().submitOtpAndIncomeAmountRequest(headers, inputBuilder).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        KCCMGenerateOtpResponseVO kccmGenerateOtpResponseVO = new KCCMAPIService().processGenerateOtpResponse(response);
                        listener.onSuccess(kccmGenerateOtpResponseVO);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }

            // The body is sent as UTF-8 plain text and only when object is a String; otherwise it
            // is null. The session, profile and rewards headers are built the same way as in
            // GET_EDE_RECOMMENDATIONS, and the endpoint address is passed to the service method as
            // its first argument.
            case FLOOP_EVENT_API: {
                RequestBody requestBody = null;
                HashMap<String, String> hashMap = new HashMap<>();
                if (object != null && object instanceof String) {
                    String data = (String) object;

                    requestBody = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), data);
                }

                hashMap.put("Content-Type", "text/plain;charset=UTF-8");
                hashMap.put("Accept", "*/*");
                String sessionId = MelvivexPhoneApplication.getInstance().getSessionHelper().getSessionId();
                String profileId = MelvivexPhoneApplication.getInstance().getSessionHelper().getXProfileId();

                if (!TextUtils.isEmpty(sessionId) )
                    hashMap.put("X-SESSIONID", sessionId);
                if (!TextUtils.isEmpty(profileId) )
                    hashMap.put("X-PROFILEID", profileId);
                hashMap.put("sephoraRewards", String.valueOf(!BIUtility.Companion.isBIUserNeedstoEnroll()));


                serviceHolder.getFloopEventTrackingService().postFloopEventdata("https://api.retail.example/v2/ecs/topics/floop", hashMap, requestBody).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        onStringResponse(response, listener, procedure);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }

            // The browser request is serialized only when object is a BrowserRequest. The typed
            // BrowserIDVO result goes through handleCoherentResponse, which skips getError.
            case COHERENT_BROWSER_ID_API: {
                RequestBody requestBody = null;
                if (object != null && object instanceof BrowserRequest){
                    requestBody = getRequestBody((BrowserRequest) object);
                }
                serviceHolder.getCoherentEventTrackingService().callBrowserIDAPI("https://track.coherentpath.com/v1/websites/browsers", addHeaderVariables(), requestBody)
                        .enqueue(new Callback<BrowserIDVO>() {
                            @Override
                            public void onResponse(Call<BrowserIDVO> call, Response<BrowserIDVO> response) {

                                onCoherentResponse(response, listener, procedure);

                            }

                            @Override
                            public void onFailure(Call<BrowserIDVO> call, Throwable t) {
                                onRequestError(t, listener);
                            }
                        });
                return;
            }

            // Same pattern as the browser id call, with a SessionIDPO body and a SessionIDVO
            // result.
            case COHERENT_SESSION_ID_API: {
                RequestBody requestBody = null;
                if (object != null && object instanceof SessionIDPO){
                    requestBody = getRequestBody((SessionIDPO) object);
                }

                serviceHolder.getCoherentEventTrackingService().callSessionIDAPI("https://track.coherentpath.com/v1/websites/sessions", addHeaderVariables(), requestBody)
                        .enqueue(new Callback<SessionIDVO>() {
                            @Override
                            public void onResponse(Call<SessionIDVO> call, Response<SessionIDVO> response) {

                                onCoherentResponse(response, listener, procedure);
                            }

                            @Override
                            public void onFailure(Call<SessionIDVO> call, Throwable t) {
                                onRequestError(t, listener);
                            }
                        });
                return;
            }

            // Same pattern again, with an IdentityRequest body and an IdentityIDVO result.
            case COHERENT_IDENTITY_ID_API: {
                RequestBody requestBody = null;
                if (object != null && object instanceof IdentityRequest)
                    requestBody = getRequestBody((IdentityRequest) object);

                serviceHolder.getCoherentEventTrackingService().callIdentityIDAPI("https://track.coherentpath.com/v1/websites/identities", addHeaderVariables(), requestBody)
                        .enqueue(new Callback<IdentityIDVO>() {
                            @Override
                            public void onResponse(Call<IdentityIDVO> call, Response<IdentityIDVO> response) {

                                onCoherentResponse(response, listener, procedure);
                            }

                            @Override
                            public void onFailure(Call<IdentityIDVO> call, Throwable t) {
                                onRequestError(t, listener);
                            }
                        });
                return;
            }

            // Search events return a raw body, so the result goes through handleStringResponse
            // rather than handleCoherentResponse. Only AdapterValueListener listeners receive the
            // body text.
            case COHERENT_SEARCH_EVENT_API: {
                RequestBody requestBody = null;
                if (object != null && object instanceof ProductSearchEventPO)
                    requestBody = getRequestBody((ProductSearchEventPO) object);

                serviceHolder.getCoherentEventTrackingService().callProductSearchEventAPI("https://track.coherentpath.com/v1/products/searches", addHeaderVariables(), requestBody)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                onStringResponse(response, listener, procedure);
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                onRequestError(t, listener);
                            }
                        });
                return;
            }

            // Order completion events follow the search-event shape: an optional JSON body and a
            // raw String result.
            case COHERENT_ORDER_COMPLETION_EVENT_API: {
                RequestBody requestBody = null;
                if (object != null && object instanceof OrderCompletionEvent)
                    requestBody = getRequestBody((OrderCompletionEvent) object);

                serviceHolder.getCoherentEventTrackingService().callOrderCompletionEventAPI("https://track.coherentpath.com/v1/orders/completions", addHeaderVariables(), requestBody)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                onStringResponse(response, listener, procedure);
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                onRequestError(t, listener);
                            }
                        });
                return;
            }


            // Page-view events follow the same shape, with a PDPPageViewEventPO body.
            case COHERENT_PAGE_VIEW_EVENT_API: {
                RequestBody requestBody = null;

                if (object != null && object instanceof PDPPageViewEventPO)
                    requestBody = getRequestBody((PDPPageViewEventPO) object);

                serviceHolder.getCoherentEventTrackingService().callPDPPageViewEventAPI("https://track.coherentpath.com/v1/products/page_views", addHeaderVariables(), requestBody)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                onStringResponse(response, listener, procedure);
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                onRequestError(t, listener);
                            }
                        });
                return;
            }


            // Card link request, with the same header and body shape as BI_LINK_ACCOUNT, built
            // from a MelvivexCardLinkPO.
            case MELVIVEX_CARD_LINK: {
                HashMap<String, String> header = new HashMap<>();
                Map<String, String> headers = new HashMap<>();


                RequestBody inputBuilder = null;
                if (object != null && object instanceof MelvivexCardLinkPO) {
                    MelvivexCardLinkPO cardLinkPO = (MelvivexCardLinkPO) object;
                    headers.put("X-SESSIONID", cardLinkPO.getXSessionId());
                    headers.put("X-PROFILEID", cardLinkPO.getXProfileId());
                    headers.put("channel", "android");
                    headers.put("correlation-id", DeviceIdentity.getInstance().getSessionId(MelvivexPhoneApplication.getContext()));

                    inputBuilder = getRequestBody(cardLinkPO);

                }
                serviceHolder.getMelvivexCardLinkService().getMelvivexCardLink(headers, header, inputBuilder).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.code() == 200) {
                            MelvivexCardLinkResponse melvivexCardLinkResponse = new MelvivexCardLinkResponse();
                            try {
                                String response_account = response.body().toString();
                                melvivexCardLinkResponse.setJson(response_account);
                            } catch (Exception ex) {
                                sendError(listener, response);
                            }
                            KCCMAPIService service = new KCCMAPIService();
                            listener.onSuccess(service.processLinkCardResponse(response));
                        } else {
                            // For a non-200 status with an error body, the body is read as a JSON
                            // map and its code and message go into an ADAPTER_ERROR tagged with
                            // the procedure. If reading or parsing fails, the error uses the
                            // status code as its code with a generic message, so a 502 gives code
                            // "502".
                            if (response.errorBody() != null) {
                                com.melvivex.mcommerce.opal.helper.error.Error err;
                                try {
                                    Gson gson = new Gson();
                                    String errorJSON = response.errorBody().string();
                                    Map<String, String> errorMap = gson.fromJson(errorJSON, Map.class);
                                    err = new com.melvivex.mcommerce.opal.helper.error.Error(errorMap.get("code"), errorMap.get("message"),
                                            com.melvivex.mcommerce.opal.helper.error.Error.ErrorType.ADAPTER_ERROR, procedure);
                                } catch (Exception ex) {
                                    err = new com.melvivex.mcommerce.opal.helper.error.Error(Integer.toString(response.code()),
                                            "Unexpected errorCode occurred. Please try again",
                                            com.melvivex.mcommerce.opal.helper.error.Error.ErrorType.ADAPTER_ERROR, procedure);
                                }
                                listener.onFailure(err);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        onRequestError(t, listener);
                    }
                });

                return;
            }

            // Reached only by procedures with no case above. The exception is thrown synchronously
            // from execute, before any call is made.
            default: {
                throw new UnsupportedOperationException("This Procedure is not supported in MSP yet");
            }
        }
    }

    /**
     * This method and the other on* methods below are package-visible one-line forwarders to
     * private handle* methods, so other classes in this package can reuse the same response
     * handling.
     */
    static void onCoherentResponse(Response response, IAdapterListener listener, AdapterProcedure procedure) {
        handleCoherentResponse(response, listener, procedure);
    }


    static void onGenericResponse(Response response, IAdapterListener listener, AdapterProcedure procedure) {
        handleResponse(response, listener, procedure);
    }

    /**
     * Ignores null or empty headers. The stored postal code is replaced only when the
     * x-app-postalcode header is non-empty, so a response without the header keeps the previous
     * value.
     */
    private static void checkForXAppPostalCode(Headers headers) {
        if((headers != null) && (headers.size() > 0))
        {
            if(!TextUtils.isEmpty(headers.get("x-app-postalcode")))
            {
                String postalCode = headers.get("x-app-postalcode");
                StoreUtils.getInstance().setPostalCode(postalCode);
            }
        }

    }

    static void onKmnResponse(Response response, IAdapterListener listener, AdapterProcedure procedure) {
        handleKMNResponse(response, listener, procedure);
    }

    static void onExtendSessionHeaders(Headers headers) {
        handleExtendSessionHeaderResponse(headers);
    }

    static void onRequestError(Throwable throwable, IAdapterListener listener) {
        handleError(throwable, listener);
    }

    static void onResponseHeaders(Headers headers, MSPAdapterHelper.ResponseHeaderListener responseHeaderListener) {
        handleResponseHeaders(headers, responseHeaderListener);
    }

    static void onStringResponse(Response response, IAdapterListener listener, AdapterProcedure procedure) {
        handleStringResponse(response, listener, procedure);
    }

    static void onStoreItemLookupResponse(Response response, IAdapterListener listener, AdapterProcedure procedure) {
        handleStoreItemLookupResponse(response, listener, procedure);
    }

    /**
     * Converts OkHttp headers to an Apache Header array for the listener, keeping only the first
     * value of each name. Two Set-Cookie values, for example, yield only the first. OkHttp's
     * toMultimap lowercases header names. When the listener is null, or there are no headers,
     * nothing is called.
     */
    private static void handleResponseHeaders(Headers headers, MSPAdapterHelper.ResponseHeaderListener responseHeaderListener) {
        if ((headers != null) && (headers.size() > 0) && (responseHeaderListener != null)) {
            List<Header> apacheHeaderList = new ArrayList<>();
            Set<Map.Entry<String, List<String>>> keyValues = headers.toMultimap().entrySet();
            for (Map.Entry entry : keyValues) {
                apacheHeaderList.add(new BasicHeader(entry.getKey().toString(), (String) ((List) entry.getValue()).get(0)));
            }
            if (!apacheHeaderList.isEmpty()) {
                responseHeaderListener.onSuccess(
                        apacheHeaderList.toArray(new Header[apacheHeaderList.size()]));
            }
        }
    }

    /**
     * getError decides first, and any error gets its correlation id from the x-correlation-id
     * response header. Otherwise the list body is wrapped in a StoreLookupVO. A null list reports
     * EMPTY_RESPONSE, while an empty list is still a success.
     */
    private static void handleStoreItemLookupResponse(Response response, IAdapterListener listener, AdapterProcedure procedure) {
        Error error = getError(response.errorBody(), response.code(), procedure, response.headers());
        if (error != null) {
            error.setCorrelationId(response.headers().get("x-correlation-id"));
            listener.onFailure(error);
        } else {

            List<StoreItemLookupVO> storeItemLookupVOS = (List<StoreItemLookupVO>) response.body();
            StoreLookupVO lv = new StoreLookupVO();
            lv.setLookupVOArrayList(storeItemLookupVOS);

            if (storeItemLookupVOS != null) {
                listener.onSuccess(lv);
            } else {
                listener.onFailure(new com.melvivex.mcommerce.opal.helper.error.Error
                        (com.melvivex.mcommerce.opal.helper.error.Error.ErrorType.EMPTY_RESPONSE));
            }
        }
    }

    /**
     * Raw-body handler. After getError clears the response, EXTEND_SESSION bodies of zero length
     * count as success. Every other body is read as text for an AdapterValueListener.
     */
    private static void handleStringResponse(Response<ResponseBody> response, IAdapterListener listener, AdapterProcedure procedure) {
        Error error = getError(response.errorBody(), response.code(), procedure, response.headers());
        if (error != null) {
            error.setCorrelationId(response.headers().get("x-correlation-id"));
            listener.onFailure(error);
        } else {
            try {
                // contentLength() returns -1 when the length is unknown, so a chunked empty body
                // for EXTEND_SESSION falls through to the string branch instead. The success value
                // here is an anonymous IValueObject with no data.
                if ((response.body().contentLength() == 0) && procedure != null && procedure.toString().equalsIgnoreCase(AdapterProcedure.EXTEND_SESSION.toString())) {
                    listener.onSuccess(new IValueObject() {
                    });
                } else {
                    String string;
                    string = response.body().string();
                    // Only an AdapterValueListener gets the text. A listener of any other type
                    // gets neither success nor failure for a non-empty body. string() reads the
                    // whole body and closes it, so the body cannot be read a second time.
                    if (string != null && listener instanceof AdapterValueListener) {
                        AdapterValueListener adapterListener = (AdapterValueListener) listener;
                        adapterListener.onSuccess(string);
                    }
                }
            } catch (Exception e) {
                // Any exception while reading, including a null body, is reported as
                // EMPTY_RESPONSE rather than being passed on, and its message is logged
                // afterwards.
                listener.onFailure(new com.melvivex.mcommerce.opal.helper.error.Error
                        (com.melvivex.mcommerce.opal.helper.error.Error.ErrorType.EMPTY_RESPONSE));
                AppLogger.logError("handleStringResponse", e.getMessage());
            }
        }
    }

    /**
     * Clears the app-wide request-in-progress flag before notifying, so onFailure code sees the
     * flag already false. The throwable itself is ignored. The error type depends only on
     * connectivity at the moment of failure: NO_NETWORK when offline, ADAPTER_FAILURE otherwise,
     * so a timeout on a working network reports ADAPTER_FAILURE.
     */
    private static void handleError(Throwable throwable, IAdapterListener listener) {
        MelvivexPhoneApplication.getInstance().setRequestInProgress(false);
        listener.onFailure(!(UtilityMethods.isNetworkAvailable(MelvivexPhoneApplication.getContext())) ?
                new com.melvivex.mcommerce.opal.helper.error.Error
                        (com.melvivex.mcommerce.opal.helper.error.Error.ErrorType.NO_NETWORK) :
                new com.melvivex.mcommerce.opal.helper.error.Error
                        (com.melvivex.mcommerce.opal.helper.error.Error.ErrorType.ADAPTER_FAILURE));
    }

    /**
     * Reads the session id, profile id and expiry from the response headers. OkHttp's get()
     * matches names without regard to case.
     */
    private static void handleExtendSessionHeaderResponse(Headers headers) {
        String xSessionID = null, xProfileID = null;
        long expiryTime = 0;
        if (headers.size() > 0) {
            List<Header> apacheHeaderList = new ArrayList<>();
            Set<Map.Entry<String, List<String>>> keyValues = headers.toMultimap().entrySet();
            for (Map.Entry entry : keyValues) {
                apacheHeaderList.add(new BasicHeader(entry.getKey().toString(), (String) ((List) entry.getValue()).get(0)));
            }
            if (!TextUtils.isEmpty(headers.get("x-sessionid")))
                xSessionID = headers.get("x-sessionid");
            if (!TextUtils.isEmpty(headers.get("x-profileid")))
                xProfileID = headers.get("x-profileid");
            if (!TextUtils.isEmpty(headers.get("x-sessionid_expires_in"))) {
                // parseLong throws NumberFormatException for a non-numeric expiry. Nothing here
                // catches it, so it reaches the EXTEND_SESSION callback, which turns it into a
                // request error.
                expiryTime = Long.parseLong(headers.get("x-sessionid_expires_in"));
            }
            // Saves only when all three values are present and the expiry is positive. Expiry
            // "1800" is saved as the string "1800", while "0", or a missing profile id, leaves the
            // stored session untouched.
            if ((!TextUtils.isEmpty(xSessionID)) && (!TextUtils.isEmpty(xProfileID)) && (expiryTime > 0)) {
                MelvivexPhoneApplication.getInstance().getSessionHelper().saveGsiHeader(xSessionID, String.valueOf(expiryTime), xProfileID, null);
            }
        }
    }

    /**
     * Skips getError: any non-null body is a success regardless of status, and a null body is
     * EMPTY_RESPONSE. A null response produces no callback.
     */
    private static void handleCoherentResponse(Response<? extends IValueObject> response, IAdapterListener listener, AdapterProcedure procedure) {

        IValueObject vo = null;
        if(response!=null) {
            vo = response.body();
            if (vo != null) {
                listener.onSuccess(vo);
            } else {
                listener.onFailure(new com.melvivex.mcommerce.opal.helper.error.Error
                        (com.melvivex.mcommerce.opal.helper.error.Error.ErrorType.EMPTY_RESPONSE));
            }
        }
    }

    /**
     * Standard typed-response path. getError decides first, and its Error gets the
     * x-correlation-id header attached. Otherwise a non-null body is a success and a null body is
     * EMPTY_RESPONSE. Because getError flags every status except 200 and 207, a 201 with a valid
     * body still reaches onFailure with code "201".
     */
    private static void handleResponse(Response<? extends IValueObject> response,
                                       IAdapterListener listener, AdapterProcedure procedure) {

        AppLogger.logDebug("MSPRestExecutor", "handleResponse() - Called for proc: " + procedure + ", response code: " + response.code());
        AppLogger.logDebug("MSPRestExecutor", "handleResponse() - listener class: " + (listener != null ? listener.getClass().getName() : "null"));

        Error error = getError(response.errorBody(), response.code(), procedure, response.headers());
        if (error != null) {
                AppLogger.logDebug("MSPRestExecutor", "handleResponse() - Error detected, calling onFailure()");
                error.setCorrelationId(response.headers().get("x-correlation-id"));

                listener.onFailure(error);
            } else {
                IValueObject vo = response.body();
                AppLogger.logDebug("MSPRestExecutor", "handleResponse() - No error, vo is: " + (vo != null ? vo.getClass().getName() : "null"));
                if (vo != null) {
                    AppLogger.logDebug("MSPRestExecutor", "handleResponse() - Calling listener.onSuccess() with vo");
                    listener.onSuccess(vo);
                    AppLogger.logDebug("MSPRestExecutor", "handleResponse() - onSuccess() call completed");
                } else {
                    AppLogger.logDebug("MSPRestExecutor", "handleResponse() - vo is NULL, calling onFailure()");
                    listener.onFailure(new com.melvivex.mcommerce.opal.helper.error.Error
                            (com.melvivex.mcommerce.opal.helper.error.Error.ErrorType.EMPTY_RESPONSE));
                }
            }
    }

    /**
     * Like handleResponse, but success also requires a non-empty banner response list. A 200 whose
     * list is null or empty reports EMPTY_RESPONSE.
     */
    private static void handleKMNResponse(Response<PromotionMultiResponseV2> response,
                                          IAdapterListener listener, AdapterProcedure procedure) {

        Error error = getError(response.errorBody(), response.code(), procedure, response.headers());
        if (error != null) {
            error.setCorrelationId(response.headers().get("x-correlation-id"));
            listener.onFailure(error);
        } else {
            if (response.body() != null && response.body().getBannerResponses() != null && !response.body().getBannerResponses().isEmpty()) {
                listener.onSuccess(response.body());
            } else {
                listener.onFailure(new com.melvivex.mcommerce.opal.helper.error.Error
                        (com.melvivex.mcommerce.opal.helper.error.Error.ErrorType.EMPTY_RESPONSE));
            }
        }
    }


    /**
     * Builds an Error from an error body and status, or returns null. Parsing is best-effort: any
     * exception is swallowed and keeps whatever error was built so far. A body that is not JSON on
     * a 500 therefore ends up as the generic error with code "500". Retrofit sets errorBody only
     * for unsuccessful responses, so a 200 or 207 returns null.
     */
    private static Error getError(ResponseBody errorBody, int status, AdapterProcedure procedure, Headers headers) {

        Error error = null;
        ErrorMSP errorMSP = null;
        Gson gson = new Gson();

        try {
            if (errorBody != null) {
                // A top-level code and message build an ADAPTER_ERROR with no procedure attached.
                // The nested error object checked next replaces it when its fields are present.
                errorMSP =
                        gson.fromJson(errorBody.charStream(), ErrorMSP.class);
                // Check code and message before use
                if (errorMSP != null && errorMSP.getCode() != null && errorMSP.getMessage() != null) {
                    error = new com.melvivex.mcommerce.opal.helper.error.
                            Error(errorMSP.getCode(), errorMSP.getMessage(), com.melvivex.
                            mcommerce.opal.helper.error.Error.ErrorType.ADAPTER_ERROR);
                }
                try {
                    // The nested error is used only when both errorCode and message are non-empty.
                    // Its type then depends on the status: 400 gives ADAPTER_PAYLOAD with any
                    // remedy challenge attached, 401 gives AUTH_ERROR, and any other status gives
                    // ADAPTER_ERROR. For example, 400 with errorCode "E1" yields an
                    // ADAPTER_PAYLOAD error coded "E1" with status 400.
                    if (errorMSP != null && errorMSP.getError() != null) {
                        // Check code and message before use
                        if (!TextUtils.isEmpty(errorMSP.getError().getErrorCode()) && !TextUtils.isEmpty(errorMSP.getError().getMessage())) {
                            if (status == 400) {
                                error = new Error(errorMSP.getError().getErrorCode(),
                                        errorMSP.getError().getMessage(), com.melvivex.mcommerce.opal.helper.error.Error.ErrorType.ADAPTER_PAYLOAD, procedure);
                                try {
                                    if (errorMSP.getError().getRemedyChallenge() != null) {
                                        error.setRemedyChallenge(errorMSP.getError().getRemedyChallenge());
                                    }
                                    error.setStatusCode(status);
                                } catch (Exception ignored) {
                                }
                            } else if (status == 401) {
                                error = new Error(errorMSP.getError().getErrorCode(),
                                        errorMSP.getError().getMessage(), com.melvivex.mcommerce.opal.helper.error.Error.ErrorType.AUTH_ERROR, procedure);

                                try {
                                    error.setStatusCode(status);
                                } catch (Exception ignored) {
                                }
                            } else if (status == 403 && !TextUtils.isEmpty(headers.get("Server")) && headers.get("Server").equals("AkamaiGHost")) {
                                // A 403 whose Server header equals one fixed value replaces the
                                // server's message with the app's localized network-failure text,
                                // coded with the status. This branch is reached only when the
                                // nested error fields were present.
                                error = new Error(Integer.toString(status), MelvivexPhoneApplication.getContext().getString(R.string.network_operation_failed), com.melvivex.mcommerce.opal.helper.error.Error.ErrorType.AUTH_ERROR);

                                try {
                                    error.setStatusCode(status);
                                } catch (Exception ignored) {
                                }
                            } else {
                                error = new Error(errorMSP.getError().getErrorCode(),
                                        errorMSP.getError().getMessage(), com.melvivex.mcommerce.opal.helper.error.Error.ErrorType.ADAPTER_ERROR, procedure);

                                try {
                                    error.setStatusCode(status);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ex) {
        }
        // A 207 with nothing parsed counts as success; it is the only status besides 200 that
        // getError lets through.
        if (status == 207 && error == null) {
            return null;
        }
        // Every other status with no parsed error gets a generic ADAPTER_ERROR whose code is the
        // status number as text, for example "404".
        if (status != 200 && error == null) {
            error = new Error(Integer.toString(status),
                    "Unexpected errorCode occurred. Please try again",
                    com.melvivex.mcommerce.opal.helper.error.Error.ErrorType.ADAPTER_ERROR, procedure);
            error.setStatusCode(status);
        }
        return error;
    }

    /**
     * The postal code is a fixed constant and is never taken from the PO. radius is always put,
     * even when it is null. storeNums is added only when non-empty. The TreeMap keeps the keys in
     * sorted order.
     */
    private static Map<String, String> getParamObject(QRStorePO qrStorePO) {
        Map<String, String> queryMap = new TreeMap<>();
        queryMap.put("postalCode", "95035");
        queryMap.put("radius", qrStorePO.getRadius());
        if (!TextUtils.isEmpty(qrStorePO.getStoreNums()))
            queryMap.put("storeNums", qrStorePO.getStoreNums());
        return queryMap;
    }

    // Builds a query map from the object's String, boolean and Map fields.
    public static Map<String, String> getQueryMapFromPO(Object obj) {
        Map<String, String> returnMap = new TreeMap<>();
        if (obj != null) {
            // getDeclaredFields returns only the runtime class's own fields, not inherited ones,
            // and includes static fields. Fields declared in a superclass of the PO are therefore
            // never sent.
            Field[] fields = obj.getClass().getDeclaredFields();
            for (Field f : fields) {
                try {
                    f.setAccessible(true);
                    // Only String fields honour @SerializedName. For example,
                    // @SerializedName("store_id") String storeId = "12" becomes store_id=12, while
                    // a null String field is skipped.
                    if (String.class.isAssignableFrom(f.getType())) {
                        String value = (String) f.get(obj);
                        if (value != null) {
                            String name = f.getName();
                            SerializedName annotation =
                                    f.getAnnotation(SerializedName.class);
                            if (annotation != null) {
                                returnMap.put(annotation.value(), value);
                            } else {
                                returnMap.put(name, value);
                            }
                        }
                    } else if (boolean.class.isAssignableFrom(f.getType())) {
                        // Only primitive boolean fields match here; a Boolean wrapper field is
                        // skipped entirely. A primitive is always added, so false appears as
                        // "false" under the field's own name.
                        boolean value = (boolean) f.get(obj);
                        returnMap.put(f.getName(), String.valueOf(value));
                    } else if (Map.class.isAssignableFrom(f.getType())) {

                        // Map field entries are merged last for that field. They replace any
                        // same-named key already added, and which key wins depends on the order in
                        // which the fields are declared.
                        for (Map.Entry<String, String> entry :
                                ((Map<String, String>) f.get(obj)).entrySet()) {
                            returnMap.put(entry.getKey(), entry.getValue());


                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return returnMap;
    }

    /**
     * Serializes through UtilityMethods.toJson and labels the body as UTF-8 JSON. A null object
     * returns null, so callers pass null to the service and send no body.
     */
    public static RequestBody getRequestBody(Object obj) {
        String value;
        if (obj != null) {
            value = UtilityMethods.toJson(obj);
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), value);
        }
        return null;
    }

    /**
     * Builds an Error from an empty string and sets only the HTTP status, so listeners can tell
     * the status code but get no server message.
     */
    public static void sendError(IAdapterListener listener, Response<ResponseBody> response) {
        com.melvivex.mcommerce.opal.helper.error.Error error = new com.melvivex.mcommerce.opal.helper.error.Error("");
        error.setStatusCode(response.code());
        listener.onFailure(error);
    }

    /**
     * Reads the error body as a JSON map and copies firstName, lastName, email, code and message
     * into the Error, along with the status. A missing body, an empty body that parses to null, or
     * a field that is not a String all fall back to sendError with just the status.
     */
    public static void handleBIErrorResponse(Response<ResponseBody> response, IAdapterListener listener) {
        com.melvivex.mcommerce.opal.helper.error.Error err;
        try {
            if (response.errorBody() != null) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                Map errorMap = gson.fromJson(response.errorBody().charStream(), HashMap.class);
                err = new com.melvivex.mcommerce.opal.helper.error.Error((String) errorMap.get("firstName"), (String) errorMap.get("lastName"), (String) errorMap.get("email"),
                        (String) errorMap.get("code"), (String) errorMap.get("message"));
                err.setStatusCode(response.code());
                // A 401 marks the session as signed out before the listener runs, so onFailure
                // code already sees the user as signed out.
                if (response.code() == 401) {//Only For 401
                    MelvivexPhoneApplication.getInstance().getSessionHelper().setSignedIn(false);
                }
                listener.onFailure(err);
                return;
            }
        } catch (Exception e) {
            sendError(listener, response);
            return;
        }
        sendError(listener, response);
    }

    /**
     * Same parsing as handleBIErrorResponse, but a 401 does not change the signed-in state. Parse
     * failures and missing bodies fall back to sendError.
     */
    public static void handleKCCMErrorResponse(Response<ResponseBody> response, IAdapterListener listener) {
        com.melvivex.mcommerce.opal.helper.error.Error err;
        try {
            if (response.errorBody() != null) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                Map errorMap = gson.fromJson(response.errorBody().charStream(), HashMap.class);
                err = new com.melvivex.mcommerce.opal.helper.error.Error((String) errorMap.get("firstName"), (String) errorMap.get("lastName"), (String) errorMap.get("email"),
                        (String) errorMap.get("code"), (String) errorMap.get("message"));
                err.setStatusCode(response.code());

                listener.onFailure(err);
            } else {
                sendError(listener, response);
            }
        } catch (Exception e) {
            sendError(listener, response);
        }
    }
}
