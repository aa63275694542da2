package com.melvivex.mcommerce.opal.wallet.kccm.common;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.TimeZoneUtil;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.wallet.util.DateUtil;
import com.melvivex.wallet.model.response.kccm.Kcc;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Common methods for KCCM
 */
public abstract class KccmUtil {

    /**
     * To show Progress Dialog for KCCM
     * @param fragActivity {@link FragmentActivity}
     */
    public static void showDefaultProgressBar(FragmentActivity fragActivity){
        if (fragActivity != null) {
            // Show and hide share id 4002, so hideDefaultProgressBar only closes a dialog shown
            // with this same id. A null activity shows nothing.
            UtilityMethods.showProgressDialog(4002, null, fragActivity.getString(R.string.please_wait), null, true, false, false, 0, fragActivity);
        }
    }

    /**
     * To dismiss the progress Dialog
     */
    public static void hideDefaultProgressBar(){
        UtilityMethods.dismissProgressDialog(4002);
    }

    /**
     * To format a timestamp in seconds as MMMM dd yyyy (US/Central) for kccmLastPayment Date
     */
    public static String prepareDateTimeForKccmLastPaymentDate(String dateTime) {

        try {
            // Input is epoch seconds and is scaled to milliseconds, e.g. "1600000000" becomes
            // 1600000000000. Null or non-numeric input throws NumberFormatException, which returns
            // null.
            Long timeStamp = Long.valueOf(dateTime) * 1000;
            Calendar calendar = DateUtil.getCalendarFromTimestamp(String.valueOf(timeStamp));
            DateFormat dateFormat = new SimpleDateFormat("MMMM dd yyyy");
            dateFormat.setTimeZone(TimeZone.getTimeZone("US/Central"));
            return dateFormat.format(TimeZoneUtil.getTimeInTimeZone(calendar.getTime().getTime(),TimeZone.getTimeZone("US/Central")));
        } catch (NumberFormatException e) {
            return null;
        }

    }

    /**
     * To format a timestamp in seconds as MM/dd/yyyy (US/Central) for kccmPaymentDueDate
     */
    public static String prepareDateTimeForKccmPaymentDueDate(String dateTime) {

        try {
            // Same seconds-to-milliseconds scaling as above. Bad input returns null.
            Long timeStamp = Long.valueOf(dateTime) * 1000;
            Calendar calendar = DateUtil.getCalendarFromTimestamp(String.valueOf(timeStamp));
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            dateFormat.setTimeZone(TimeZone.getTimeZone("US/Central"));
            return dateFormat.format(TimeZoneUtil.getTimeInTimeZone(calendar.getTime().getTime(),TimeZone.getTimeZone("US/Central")));
        } catch (NumberFormatException e) {
            return null;
        }

    }

    /**
     * To format the last payment Amount
     * @param amount
     * @return formatted amount
     */
    public static String getLastPaymentAmount(Float amount){
        // Null gives "0.0" with one decimal. Values use two decimals in the default locale, so the
        // separator may be a comma.
        return (amount != null ) ? String.format("%.02f", amount) : "0.0";
    }

    /**
     * To format the last payment Date as MMM dd yyyy
     * @param stamp
     * @return formatted date
     */
    public static String getLastPaymentDate(String stamp){
        // Null or empty input returns "", and so does unparseable input. Parsing and output
        // formatting are both in US/Central.
        if (!TextUtils.isEmpty(stamp)){
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                sdf.setTimeZone(TimeZone.getTimeZone("US/Central"));
                Date paymentDate = sdf.parse(stamp);
                SimpleDateFormat outFormat = new SimpleDateFormat("MMM dd yyyy");
                outFormat.setTimeZone(TimeZone.getTimeZone("US/Central"));
                return outFormat.format(paymentDate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                return "";
            }
        }else {
            return "";
        }
    }

    /**
     * To format the Current Balance as N.NN (0.00)
     * @param kcc
     * @return Formatted Balance
     */
    public static String getCurrentBalance(Kcc kcc){
        // Any null along the chain gives "0.0". Locale.US keeps '.' as the separator, e.g. 1234.5
        // gives "1234.50". The getters below follow the same rule.
        return (kcc != null && kcc.getAccountSummary() != null && kcc.getAccountSummary().getAccountInfo() != null && kcc.getAccountSummary().getAccountInfo().getBalance() != null ) ?
                String.format(Locale.US, "%.02f", kcc.getAccountSummary().getAccountInfo().getBalance() ) : "0.0";
    }

    /**
     * To format the Available Credit as N.NN (0.00)
     * @param kcc
     * @return Formatted Available Credit
     */
    public static String getAvailableCredit(Kcc kcc){
        return (kcc != null && kcc.getAccountSummary() != null && kcc.getAccountSummary().getAccountInfo() != null && kcc.getAccountSummary().getAccountInfo().getAvailableCredit() != null ) ?
                String.format(Locale.US,"%.02f", kcc.getAccountSummary().getAccountInfo().getAvailableCredit() ) : "0.0";
    }

    /**
     * To format the Credit Limit as N.NN (0.00)
     * @param kcc
     * @return Formatted Credit Limit
     */
    public static String getCreditLimit(Kcc kcc){
        return (kcc != null && kcc.getAccountSummary() != null && kcc.getAccountSummary().getAccountInfo() != null && kcc.getAccountSummary().getAccountInfo().getCreditLimit() != null ) ?
                String.format(Locale.US,"%.02f", kcc.getAccountSummary().getAccountInfo().getCreditLimit() ) : "0.0";
    }

    /**
     * To format the Last Statement Balance as N.NN (0.00)
     * @param kcc
     * @return Formatted Last Statement Balance
     */
    public static String getLastStmtBalance(Kcc kcc){
        return (kcc != null && kcc.getAccountSummary() != null && kcc.getAccountSummary().getAccountInfo() != null && kcc.getAccountSummary().getAccountInfo().getLastStatementBalance() != null ) ?
                String.format(Locale.US,"%.02f", kcc.getAccountSummary().getAccountInfo().getLastStatementBalance()) : "0.0";
    }

    /**
     * To format the Minimum Payment Due as N.NN (0.00)
     * @param kcc
     * @return Formatted Minimum Payment Due
     */
    public static String getMinimumPaymentDue(Kcc kcc){
        return (kcc != null && kcc.getAccountSummary() != null && kcc.getAccountSummary().getPayment() != null && kcc.getAccountSummary().getPayment().getMinimumPayment() != null ) ?
                String.format(Locale.US,"%.02f", kcc.getAccountSummary().getPayment().getMinimumPayment() ) : "0.0";
    }

    /**
     * To format the Last Statement Date as MMMM dd yyyy
     * @param kcc
     * @return Formatted Last Statement Date
     */
    public static String getLastStmtDate(Kcc kcc){
        // A null anywhere in the chain returns "", unlike getPaymentDueDate, which returns "N/A".
        if (kcc != null && kcc.getAccountSummary() != null && kcc.getAccountSummary().getAccountInfo() != null && kcc.getAccountSummary().getAccountInfo().getLastStatementDate() != null ) {

            // A zero timestamp means no statement yet, and is shown as text instead of a date.
            if (kcc.getAccountSummary().getAccountInfo().getLastStatementDate() == 0) {
                return  MelvivexPhoneApplication.getContext().getResources().getString(R.string.not_yet_available);
            }
            return prepareDateTimeForKccmLastPaymentDate(String.valueOf(kcc.getAccountSummary().getAccountInfo().getLastStatementDate()));
        }
        return "";
    }

    /**
     * To format the Payment Due Date as MM/dd/yyyy
     * @param kcc
     * @return Formatted Payment Due Date
     */
    public static String getPaymentDueDate(Kcc kcc){
        if (kcc != null && kcc.getAccountSummary() != null && kcc.getAccountSummary().getPayment() != null && kcc.getAccountSummary().getPayment().getDueDate() != null ){
            // A zero due date is shown as "not yet available" text rather than a date.
            if (kcc.getAccountSummary().getPayment().getDueDate() == 0) {
                return MelvivexPhoneApplication.getContext().getResources().getString(R.string.not_yet_available);
            }
            return prepareDateTimeForKccmPaymentDueDate(String.valueOf(kcc.getAccountSummary().getPayment().getDueDate()));
        }
        return "N/A";
    }

    /**
     * Get current date in MMMM dd yyyy format
     * @return Current Date
     */
    public static String getCurrentDate(){
        // Uses the device time zone and locale, unlike the US/Central formatters above.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd yyyy");
        return formatter.format(calendar.getTime());
    }

    /**
     * To Split the card number with separator, like xxxx xxxx xxxx xxxx or xxxx-xxxx-xxxx-xxxx
     * @param cardNum
     * @param separator
     * @return Formatted string of card number with separator
     */
    public static String getKccmCardNumFormat(String cardNum, String separator) {
        // A null cardNum throws NullPointerException. A separator follows every full group of
        // four, including the last one, e.g. "1234567812345678" with "-" gives
        // "1234-5678-1234-5678-". "$" or "\" in the separator are read as replacement syntax.
        String text = cardNum.trim();
        String regex = "(.{" + KccmConst.KCCM_SSN_LENGTH + "})";
        return text.replaceAll(regex, "$1"+separator);
    }

    /**
     * Encrypts the text with the Base64-encoded X.509 RSA public key and returns the result Base64-encoded
     */
    public static String encrypt(final String plainText, final String publicKey, final String transformation, final String encoding)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // publicKey is Base64 text of an X.509 key. The same encoding converts both key text and
        // plaintext to bytes. With PKCS#1 padding, plaintext must fit the key size minus 11 bytes
        // (245 bytes for 2048-bit keys); longer input throws IllegalBlockSizeException.
        X509EncodedKeySpec bobPubKeySpec = new X509EncodedKeySpec(Base64.decode(publicKey.getBytes(encoding), Base64.DEFAULT));
        Cipher instance = Cipher.getInstance(transformation);
        instance.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(bobPubKeySpec));
        // Base64.DEFAULT wraps lines and ends with a newline, so the result contains line breaks.
        return Base64.encodeToString(instance.doFinal(plainText.getBytes(encoding)), Base64.DEFAULT);
    }

    /**
     * To format the date in "yyyy-MM-dd" format for validation
     *
     * @param year  Year
     * @param monthOfYear  monthofyear
     * @param dayOfMonth  dayofmonth
     * @return String
     */
    public static String prepareYearMonthDateForValidation(int year, int monthOfYear, int dayOfMonth) {

        Calendar cal = Calendar.getInstance();
        // monthOfYear is zero-based as in Calendar (0 is January). Time fields keep the current
        // time, but only the date is formatted.
        cal.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat(KccmConst.DATE_FORMAT_KCCM_VALIDATION);
        return sdf.format(cal.getTime());
    }

    /**
     * To format the date in "MM/dd/yyyy" format for KCCM
     *
     * @param year  Year
     * @param monthOfYear  monthofyear
     * @param dayOfMonth  dayofmonth
     * @return String
     */
    public static String prepareYearMonthDateForKCCM(int year, int monthOfYear, int dayOfMonth) {

        Calendar cal = Calendar.getInstance();
        // Same zero-based month rule as prepareYearMonthDateForValidation.
        cal.set(year, monthOfYear, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat(KccmConst.DATE_FORMAT);
        return sdf.format(cal.getTime());
    }

    /**
     * To get the account balance for the given card
     * @param kcc KCC for the particular kccm Card
     * @return String
     */
    public static String getAccountBalance(@NonNull Kcc kcc) {
        // kcc must not be null. Unlike getCurrentBalance, there is no null check on it.
        return (kcc.getAccountSummary() != null && kcc.getAccountSummary().getAccountInfo() != null
                && kcc.getAccountSummary().getAccountInfo().getBalance() != null) ?
                String.format(Locale.US, "%.02f", kcc.getAccountSummary().getAccountInfo().getBalance())
                : "0.0";
    }

}
