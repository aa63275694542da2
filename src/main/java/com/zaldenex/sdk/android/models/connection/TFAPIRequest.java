/*
 * Describes one GET query to the recommendation service and turns it into an OkHttp Request.
 * Fields start from defaults taken from TF (application name, endpoint resource, environment) and
 * can be changed with setters or through TFAPIRequestBuilder, whose build() copies non-empty
 * builder values over those defaults. getRequest uses getUrlWithParameters, which takes host and
 * path from getUrlString and appends query parameters, each stripped of certain punctuation by
 * cleanURLString. The static keys and the field initializers all call TF.getContext(), so a
 * context must be available there before the class is first used.
 */
package com.zaldenex.sdk.android.models.connection;

import com.zaldenex.sdk.android.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * TFAPIRequest
 * Query params for the build query to TFAPI
 */
public class TFAPIRequest
{
    // Keys - Copy Strings - for building the query
    public static final String TFKEY_DEVICETYPE = TF.getContext().getString(R.string.tfkey_devicetype);
    /**
     * Query-parameter names, resolved once from string resources during class initialization and
     * used by getUrlWithParameters.
     */
    public static final String TFKEY_ORDERID = TF.getContext().getString(R.string.tfkey_orderId);
    public static final String TFKEY_USERID = TF.getContext().getString(R.string.tfkey_userId);
    public static final String TFKEY_STYLE = TF.getContext().getString(R.string.tfkey_style);
    public static final String TFKEY_LOCALE = TF.getContext().getString(R.string.tfkey_locale);
    public static final String TFKEY_TOKEN = TF.getContext().getString(R.string.tfkey_token);
    public static final String TFKEY_PLATFORM = TF.getContext().getString(R.string.tfkey_platform);
    public static final String TFKEY_COLOR = TF.getContext().getString(R.string.tfkey_color);
    public static final String TFKEY_SIZE = TF.getContext().getString(R.string.tfkey_size);
    public static final String TFKEY_APPLICATIONNAME = TF.getContext().getString(R.string.tfkey_applicationName);

    // Properties - can be set explicitly, or using the TFAPIRequestBuilder
    private String mTLA = "";
    /**
     * Starts as an empty array rather than null so getUrlWithParameters can read its length
     * without a null check.
     */
    private String[] mStyle = new String[0];
    private String mLocale = "";
    private String mUserID = "";
    private String mOrderID = "";
    private String mToken = "";
    /**
     * Nothing else in this class assigns this field; it is set only here.
     */
    private String mApplicationName = TF.getApplicationName();
    /**
     * The builder replaces this only with a non-empty endpoint; setEndPoint replaces it with any
     * value.
     */
    private String mEndPoint = TF.getContext().getString(R.string.tf_endpoint);
    /**
     * Defaults to TF's environment; the builder may replace it. getUrlString() switches on it, and a switch on null throws.
     */
    private TFAPI.TFAPIEnvironment mEnvironment = TF.getEnvironment();

    /** Constructors ************************************************************************************************************************************************************************/

    // Default
    public TFAPIRequest() { }

    // Internal use by TFAPIRequestBuilder only
    private TFAPIRequest(TFAPIRequestBuilder requestBuilder)
    {
        super();
        // Only a null TLA falls back to the default; an empty string from the builder is kept.
        mTLA          = requestBuilder._tla != null ? requestBuilder._tla : mTLA;
        // The token is not null-checked like the other fields, so builder.token(null) makes
        // build() throw a NullPointerException.
        mToken        = requestBuilder._token.length() > 0 ? requestBuilder._token : mToken;
        // The first toArray() only measures the list; an empty list keeps the empty default array.
        mStyle        = requestBuilder._style.toArray().length > 0 ? requestBuilder._style.toArray(new String[0]) : mStyle;
        mLocale       = requestBuilder._locale != null && !requestBuilder._locale.isEmpty() ? requestBuilder._locale : mLocale;
        mUserID       = requestBuilder._userID != null && !requestBuilder._userID.isEmpty() ? requestBuilder._userID : mUserID;
        mOrderID      = requestBuilder._orderID != null && !requestBuilder._orderID.isEmpty() ? requestBuilder._orderID : mOrderID;
        mEndPoint     = requestBuilder._endpoint != null && !requestBuilder._endpoint.isEmpty() ? requestBuilder._endpoint : mEndPoint;
        // Copied without a fallback, so a null environment from the builder reaches the switch in
        // getUrlString.
        mEnvironment  = requestBuilder._environment;
    }

    /** Private Methods *********************************************************************************************************************************************************************/

    private String cleanURLString (String input)
    {
        // Deletes every listed punctuation character, e.g. "a+b=c" becomes "abc"; the pattern is
        // compiled again on each call.
        return Pattern.compile("[:#@!$&()*+,=]")
                .matcher(input)
                .replaceAll("");
    }

    // Constructs the appropriate URL String for the current Environment
    private String getUrlString ()
    {
        StringBuilder stringBuilder = new StringBuilder();

        // Only Development and Staging get their own hosts; any other environment value uses the
        // default host.
        switch (mEnvironment) {
            case Development:
                stringBuilder.append("https://" + mTLA + "-consumer.dev.truefitcorp.com");
                break;
            case Staging:
                stringBuilder.append("https://" + mTLA + "-consumer.staging.truefitcorp.com");
                break;
            default:
                stringBuilder.append("https://" + mTLA + "-consumer.truefitcorp.com");
        }

        // The TLA appears both in the host and in the path, e.g. TLA "abc" and endpoint "recs"
        // give a path ending in /consumer/public/v1/abc/recs.
        stringBuilder.append("/consumer/public/v1/" + mTLA + "/" + mEndPoint);

        return stringBuilder.toString();
    }

    /** Public Methods/Setters ********************************************************************************************************************************************************************/

    public String getEndPoint ()
    {
        return mEndPoint;
    }
    public TFAPI.TFAPIEnvironment getEnvironment ()
    {
        return mEnvironment;
    }
    public String getLocale ()
    {
        return mLocale;
    }
    public String getOrderID ()
    {
        return mOrderID;
    }

    /**
     * Request.Builder defaults to GET, so this is a GET to the full URL with query parameters.
     */
    public Request getRequest()
    {
        return new Request.Builder().url(getUrlWithParameters()).build();
    }

    public String[] getStyle ()
    {
        return mStyle;
    }
    public String getTla ()
    {
        return mTLA;
    }
    public String getToken ()
    {
        return mToken;
    }

    public String getUrlWithParameters ()
    {
        // HttpUrl.parse returns null for a string it cannot parse and newBuilder() is called on
        // the result unchecked, so the TLA and endpoint must form a valid URL; device type and
        // platform are always added.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(getUrlString())
                .newBuilder()
                .addQueryParameter(TFKEY_DEVICETYPE, "mobile")
                .addQueryParameter(TFKEY_PLATFORM, "app");

        // Optional parameters are added only when non-null and non-empty, so values set to null
        // through the setters are skipped rather than sent.
        if (mToken != null && !mToken.isEmpty()) {
            urlBuilder.addQueryParameter(TFKEY_TOKEN, cleanURLString(mToken));
        }

        if (mOrderID != null && !mOrderID.isEmpty()) {
            urlBuilder.addQueryParameter(TFKEY_ORDERID, cleanURLString(mOrderID));
        }

        // Each style becomes its own repeated parameter with the same key, e.g. styles {"a","b"}
        // add TFKEY_STYLE=a and then TFKEY_STYLE=b, in array order.
        if (mStyle.length > 0) {
            for (int i = 0; i < mStyle.length; i++) {
                urlBuilder.addQueryParameter(TFKEY_STYLE, cleanURLString(mStyle[i]));
            }
        }

        if (mUserID != null && !mUserID.isEmpty()) {
            urlBuilder.addQueryParameter(TFKEY_USERID, cleanURLString(mUserID));
        }

        if (mLocale != null && !mLocale.isEmpty()) {
            urlBuilder.addQueryParameter(TFKEY_LOCALE, cleanURLString(mLocale));
        }

        if (mApplicationName != null && !mApplicationName.isEmpty()) {
            urlBuilder.addQueryParameter(TFKEY_APPLICATIONNAME, cleanURLString(mApplicationName));
        }

        return urlBuilder.build().toString();
    }

    public String getUserID ()
    {
        return mUserID;
    }

    public void setEndPoint (String endpoint)
    {
        mEndPoint = endpoint;
    }
    public void setOrderID (String orderID)
    {
        mOrderID = orderID;
    }
    public void setToken (String token)
    {
        mToken = token;
    }
    public void setUserID (String userID)
    {
        mUserID = userID;
    }

    /** TF Request Builder  ***********************************************************************************************************************************************************************/

    public static class TFAPIRequestBuilder
    {
        /**
         * Defaults are read from TF each time a builder is created, not when build() runs.
         */
        private String _tla = TF.getTLA();
        private ArrayList<String> _style = new ArrayList<String>();
        private String _locale = TF.getLocale();
        private String _userID = "";
        private String _token = "";
        private String _orderID = "";
        private String _endpoint = "";
        private TFAPI.TFAPIEnvironment _environment = TF.getEnvironment();

        public TFAPIRequest build ()
        {
            return new TFAPIRequest(this);
        }

        public TFAPIRequestBuilder endpoint (String endpoint)
        {
            _endpoint = endpoint;
            return this;
        }

        public TFAPIRequestBuilder orderID (String orderID)
        {
            _orderID = orderID;
            // Also switches the endpoint to the order endpoint resource, so a later endpoint()
            // call overrides it and an earlier one is lost.
            _endpoint = TF.getContext().getString(R.string.tf_endpoint_order);
            return this;
        }

        public TFAPIRequestBuilder style (String style)
        {
            // Appends, so repeated calls accumulate styles in call order.
            _style.add(style);
            return this;
        }

        public TFAPIRequestBuilder token (String token)
        {
            _token = token;
            return this;
        }

        public TFAPIRequestBuilder userID (String userID)
        {
            _userID = userID;
            return this;
        }

        public TFAPIRequestBuilder style (ArrayList<String> style)
        {
            // Replaces any styles added so far and keeps the caller's list itself, so later
            // style(String) calls add to that list; a null list makes build() throw.
            _style = style;
            return this;
        }
    }
}
