/*
 * Holds the parsed result for one style: a flag that the style had recommendations, a rating, a
 * message, call-to-action text and URL, a refresh interval, a size and a status. TFAPICallback
 * fills it through the setters while reading the JSON, using the key constants declared here,
 * which are read from string resources when the class loads. The rating is stored as a TFAPIRating
 * and turned back into an int on read, with values outside 0 to 10 folded into None.
 */
package com.zaldenex.sdk.android.models.connection;

import com.zaldenex.sdk.android.R;

/**
 * TFAPIResponse
 * Structure to hold the results of a query to TFAPI
 */

public class TFAPIResponse
{
    // decode String keys from TFAPI Response
    public static final String RECOMMENDATIONS_KEY = TF.getContext().getString(R.string.tfkey_recommendations);
    public static final String SCORE_KEY = TF.getContext().getString(R.string.tfkey_score);
    public static final String MESSAGE_KEY = TF.getContext().getString(R.string.tfkey_message);
    public static final String CTA_KEY = TF.getContext().getString(R.string.tfkey_cta);
    public static final String URL_KEY = TF.getContext().getString(R.string.tfkey_url);
    public static final String TOKEN_KEY = TF.getContext().getString(R.string.tfkey_token);
    public static final String REFRESH_AFTER_KEY = TF.getContext().getString(R.string.tfkey_refreshAfter);
    public static final String SIZE_KEY = TF.getContext().getResources().getString(R.string.tfkey_size);
    public static final String STATUS_KEY = TF.getContext().getResources().getString(R.string.tfkey_status);

    /**
     * TFAPIRating
     * enum for 'Ratings' of TFAPIResponse
     */

    public enum TFAPIRating
    {
        /**
         * Stands for any value outside 0 to 10; getRating reports it as -1.
         */
        None,
        Zero,
        One,
        Two,
        Three,
        Four,
        Five,
        Six,
        Seven,
        Eight,
        Nine,
        Ten
    }

    // Properties of the class
    private boolean mRecommendations = false;
    /**
     * Defaults to Zero, so a response whose JSON had no score reports 0, not -1.
     */
    private TFAPIRating mRating = TFAPIRating.Zero;
    private String mMessage = "";
    private String mCTALinkText = "";
    private String mCTAURL = "";
    /**
     * The only text property left null by default, and toString does not show it.
     */
    private String mStatus;
    /**
     * Public, so it can be changed without going through setSize.
     */
    public String mSize = "";
    private int mRefreshAfter = 0;

    /** Public Methods **********************************************************************************************************************************************************************/

    public String getCTALinkText ()
    {
        return mCTALinkText;
    }
    public String getCTAURL ()
    {
        return mCTAURL;
    }
    public String getMessage()
    {
        return mMessage;
    }
    /**
     * Turns the enum back into its number; None has no case and falls through to -1.
     */
    public int getRating ()
    {
        switch (mRating)
        {
            case Zero: return 0;
            case One: return 1;
            case Two: return 2;
            case Three: return 3;
            case Four: return 4;
            case Five: return 5;
            case Six: return 6;
            case Seven: return 7;
            case Eight: return 8;
            case Nine: return 9;
            case Ten: return 10;
        }

        return -1;
    }
    public int getRefreshAfter ()
    {
        return mRefreshAfter;
    }
    public String getSize ()
    {
        return mSize;
    }
    public String getStatus() {
        return mStatus;
    }
    public boolean hasRecommendations ()
    {
        return mRecommendations;
    }

    /** Setters *****************************************************************************************************************************************************************************/

    public void setCTALinkText(String text)
    {
        mCTALinkText = text;
    }
    public void setCTAURL(String url)
    {
        mCTAURL = url;
    }
    public void setMessage(String message)
    {
        mMessage = message;
    }

    /**
     * Example: setRating(7) stores Seven and getRating returns 7; setRating(11) or setRating(-1)
     * stores None and getRating returns -1.
     */
    public void setRating(int value)
    {
        switch (value)
        {
            case 0: {mRating = TFAPIRating.Zero; break;}
            case 1: {mRating = TFAPIRating.One; break;}
            case 2: {mRating = TFAPIRating.Two; break;}
            case 3: {mRating = TFAPIRating.Three; break;}
            case 4: {mRating = TFAPIRating.Four; break;}
            case 5: {mRating = TFAPIRating.Five; break;}
            case 6: {mRating = TFAPIRating.Six; break;}
            case 7: {mRating = TFAPIRating.Seven; break;}
            case 8: {mRating = TFAPIRating.Eight; break;}
            case 9: {mRating = TFAPIRating.Nine; break;}
            case 10: {mRating = TFAPIRating.Ten; break;}
            default: {mRating = TFAPIRating.None; break;}
        }
    }
    public void setRefreshAfter (int refreshAfter)
    {
        mRefreshAfter = refreshAfter;
    }
    public void setSize (String size)
    {
        mSize = size;
    }
    public void setStatus(String status) {
        mStatus = status;
    }
    /**
     * Shares its name with the getter but sets the flag; TFAPICallback sets it to true for each
     * style present in the JSON.
     */
    public void hasRecommendations(boolean value)
    {
        mRecommendations = value;
    }

    /** Overrides ***************************************************************************************************************************************************************************/

    @Override
    public String toString()
    {
        // Without the flag every other field is ignored and only the fixed text comes back. With
        // the flag set the score is always shown, while empty strings and a zero or negative
        // refresh interval are left out.
        if (hasRecommendations())
        {
            StringBuilder builder = new StringBuilder();
            builder.append("Has Recommendations: ");

            if (mRecommendations) builder.append(" | Score - " + getRating());
            if (mMessage.length() > 0) builder.append(" |  Message - " + mMessage);
            if (mCTALinkText.length() > 0) builder.append(" |  CTA Text - " + mCTALinkText);
            if (mCTAURL.length() > 0) builder.append(" |  CTA URL - " + mCTAURL);
            if (mRefreshAfter > 0) builder.append(" |  Refresh After - " + mRefreshAfter);
            if (mSize.length() > 0) builder.append(" | Size = " + mSize);

            return builder.toString();
        }

        return "no recommendations.";
    }
}
