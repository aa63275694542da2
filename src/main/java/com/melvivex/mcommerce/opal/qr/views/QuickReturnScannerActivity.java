/*
 * Scanner screen that turns a detected receipt barcode, or a tap on the manual-entry link, into a
 * launch of the web return flow. Both paths set receiptID and isManualFlow, then look up location;
 * on a location, a failure or a missing permission, prepareQRParamVO builds the JSON payload,
 * opens JsActivity on the scan or manual route and finishes this screen. initView must run in
 * onCreate before any detection, because an empty barcode resets the manual link through
 * mManualSwitchTV.
 */
package com.melvivex.mcommerce.opal.qr.views;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talmetec.utils.enums.ScreenNames;
import com.google.android.gms.vision.barcode.Barcode;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.controller.iface.IGeoLocation;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.GeoLocationHelper;
import com.melvivex.mcommerce.opal.framework.view.activity.scan.barcode.VisionScanActivity;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.qr.framwork.JsUtils;
import com.melvivex.mcommerce.opal.wallet.util.CustomTypeFace;
import com.dalnonex.mpulse.android.aspects.ActivityAspects;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickReturnScannerActivity extends VisionScanActivity {
    private static final String TAG = QuickReturnScannerActivity.class.getSimpleName();
    /**
     * Replaced on each lookup; the listener reads whichever helper was created last.
     */
    private GeoLocationHelper mGeoLocationHelper;
    /**
     * Last scanned value; a later manual tap keeps it, so it is still sent.
     */
    private String receiptID;
    /**
     * Chooses the web route and is set just before each location lookup.
     */
    private boolean isManualFlow;
    private TextView mManualSwitchTV;


    /**
     * Manual gives the bundled index page plus "#/EnterReceiptId?", a scan gives "#/scanReceipt?";
     * nothing is appended after the "?".
     */
    private String getQueryString(boolean isManual) {
        StringBuilder sb = new StringBuilder();
        sb.append("file:///android_asset/www/qr-sdk/index.html");
        if (isManual)
            sb.append("#/EnterReceiptId?");
        else
            sb.append("#/scanReceipt?");
        return sb.toString();
    }

    @Override
    protected int getContentView() {
        return R.layout.act_quick_return_scan;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * It is to handle the barcode reader detection.
     * @param barcode receiptId scanned
     */
    @Override
    public void onBarcodeDetected(@NonNull Barcode barcode) {
        // A null or empty value only reapplies the manual link text and listener; the flow is not
        // started.
        if (TextUtils.isEmpty(barcode.displayValue)) {
            setDefaultManualReceiptMsg();
        } else {
            handleBarcode(barcode);
        }
    }

    private void handleBarcode(Barcode barcode) {
        AppLogger.logDebug(TAG, "Barcode detected with value = " + barcode.displayValue);

        // Both fields must be set before the lookup, since prepareQRParamVO reads them later,
        // possibly from a worker thread.
        receiptID = barcode.displayValue;
        isManualFlow = false;

        //Get the GeoCode here
        callLocationServiceAPI();
    }



    /**
     * Needs the layout already inflated by super.onCreate, because every view comes from
     * findViewById.
     */
    private void initView() {
        TextView mQuickReturnSubTitle = findViewById(R.id.id_qr_top_subtittle_tv);
        ImageView mNewIndicatorIV = findViewById(R.id.qr_new_img);
        TextView headerTitle = findViewById(R.id.id_scan_here_txt);

        mQuickReturnSubTitle.setText(ServerMessagesVO.getProperties().getQuickRetunScanTitle());
        headerTitle.setText(ServerMessagesVO.getProperties().getQuickRetunScanSubTitle());
        RelativeLayout mContainerRR = findViewById(R.id.container_rr);

        // With the flag on, the content description gains the new-tag suffix so screen readers
        // announce it; INVISIBLE keeps the icon's space either way.
        if (MelvivexPhoneApplication.getInstance().getConfigurationUtils().getConfiguration().getDisplayNewImage()) {
            mNewIndicatorIV.setVisibility(View.VISIBLE);
            mContainerRR.setContentDescription(ServerMessagesVO.getProperties().getQuickRetunScanTitle() +" "+getResources().getString(R.string.with_new_tag));
        } else {
            mNewIndicatorIV.setVisibility(View.INVISIBLE);
            mContainerRR.setContentDescription(ServerMessagesVO.getProperties().getQuickRetunScanTitle());

        }

        mManualSwitchTV = findViewById(R.id.qr_switch_to_manual);

        setupCloseButton();

        setDefaultManualReceiptMsg();

    }

    private void callLocationServiceAPI() {
        // Requires both fine-location permission and device location enabled; otherwise it
        // proceeds at once with null, and JsUtils then falls back to the session postal code.
        if (GeoLocationHelper.hasFineLocationPermission(this) && UtilityMethods.isLocationEnabled(this)) {
            mGeoLocationHelper = new GeoLocationHelper(mGeoLocationListener, true, QuickReturnScannerActivity.this);
            mGeoLocationHelper.start();
        } else {
            prepareQRParamVO(null);
        }
    }

    private final IGeoLocation mGeoLocationListener = new IGeoLocation() {
        @Override
        public void onConnected(final Location location) {
            // Updates stop only when a real location arrived; a null location still goes on to
            // build the payload.
            if (location != null) {
                mGeoLocationHelper.stopLocationUpdates();
            }

            Thread geoLocationSetting = new Thread(new Runnable() {
                @Override
                public void run() {
                    // populateZipCode runs off the main thread; if it or the launch throws, the
                    // error is only printed and this screen stays open.
                    try {
                        String dataToSendJS = mGeoLocationHelper.populateZipCode();
                        QuickReturnScannerActivity.this.prepareQRParamVO(dataToSendJS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            geoLocationSetting.start();
        }

        @Override
        public void onConnectionFailed() {
            // A failure proceeds with null, the same as a missing permission.
            QuickReturnScannerActivity.this.prepareQRParamVO(null);
        }
    };

    private void prepareQRParamVO(String companyCompressedBase64) {
        JSONObject nativeValueJsonObject = new JSONObject();
        // The argument becomes zipCode if non-empty; receiptID is added only when present, so a
        // manual entry before any scan sends none.
        nativeValueJsonObject = JsUtils.setNativeKeyValue(nativeValueJsonObject, companyCompressedBase64);
        if (!TextUtils.isEmpty(receiptID)) {
            try {
                nativeValueJsonObject.put("receiptID", receiptID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JsUtils.openJsActivity(QuickReturnScannerActivity.this, getQueryString(isManualFlow), null, nativeValueJsonObject.toString());
        // Finishing right after the launch removes the scanner from the back stack.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned result also closes the scanner, finishing before the superclass handles it.
        finish();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * Logic to handle the QR Quick return analytics
     * */
    private void sendAnalytics() {
        HashMap<String, String> pageLoadTrackMap = new HashMap<>();
        pageLoadTrackMap.put("page.name", ScreenNames.QUICK_RETURN_SCANNER.getTrackState());
        pageLoadTrackMap.put("page.type",
                ScreenNames.QUICK_RETURN_SCANNER.getPageType());
        pageLoadTrackMap.put("page.siteSection", "manage order|return pass");
        AnalyticsTracker.trackState(ScreenNames.QUICK_RETURN_SCANNER.getTrackState(), pageLoadTrackMap);
    }

    private void setDefaultManualReceiptMsg() {
        SpannableString str = new SpannableString(ServerMessagesVO.getProperties().getQRBarcodeDefaultMsg());
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Gotham-Bold.otf");
        // Characters 12 to 39 get the bold font and 19 to 39 are underlined; setSpan throws
        // IndexOutOfBoundsException if the server message is shorter than 39 characters. The
        // typeface is read from assets on every call.
        str.setSpan(new UnderlineSpan(), 19, 39, 0);
        str.setSpan(new CustomTypeFace(font), 12, 39, 0);
        str.setSpan(new ForegroundColorSpan(Color.WHITE), 0, str.length(), 0);
        mManualSwitchTV.setText(str);

        mManualSwitchTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the same lookup as a scan; isManualFlow is the only difference and
                // selects the EnterReceiptId route.
                isManualFlow = true;
                callLocationServiceAPI();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Captures this and the bundle before super.onCreate so the after-hook sees the same call.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        try {
            super.onCreate(savedInstanceState);
            initView();
            sendAnalytics();
        } finally {
            new ActivityAspects().afterActivityOnCreate(joinPoint);
        }
    }

    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Fills ajc$tjp_0 at class load, before any onCreate can use it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("QuickReturnScannerActivity.java", QuickReturnScannerActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "com.melvivex.mcommerce.opal.qr.views.QuickReturnScannerActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 52);
    }

}
