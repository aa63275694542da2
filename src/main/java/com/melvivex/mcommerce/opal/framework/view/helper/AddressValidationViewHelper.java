/*
 * Drives the address-verification part of an address form. It copies the chosen validation result
 * into an Address, and into ProfileData when one is given. It shows the entered and suggested
 * addresses side by side, with red spans on suggested fields that differ, and it outlines or tints
 * invalid fields red and later restores them to gray. Lookup responses from address search and
 * autocomplete go to a handler or a suggestion adapter, and an error on the first item counts as
 * no results. The class holds no fields, so callers own the order of calls: showMatchSuggestion
 * preselects the entered-address button that applyValidatedAddress later reads, and each
 * error-marking method also reports an invalid-address analytics event.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.IAddressLookupHandler;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.AddressValidationVO;
import com.melvivex.mcommerce.opal.framework.vo.FindAddressesVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;
import com.melvivex.mcommerce.opal.wallet.rest.containers.Address;
import com.melvivex.mcommerce.opal.wallet.rest.containers.ProfileData;

import app.scroll.ScrollHelper;
import suggest.AddressSuggestAdapter;

import java.util.List;

/**
 * Helper class for address validation UI operations.
 *
 * <p>This class encapsulates all pure UI logic:
 * <ul>
 *   <li>Applying validated addresses to view models</li>
 *   <li>Setting view visibility</li>
 *   <li>Building address text with highlighting</li>
 *   <li>Showing/hiding error messages</li>
 *   <li>Handling address lookup results</li>
 *   <li>Field operations and validation marking</li>
 *   <li>Analytics tracking</li>
 * </ul>
 */
public class AddressValidationViewHelper {

    // =========================================================================
    // Address Apply Logic
    // =========================================================================

    /**
     * Applies the validated address from AddressValidationVO to the Address view model.
     * Copies fields from input or matched address based on user's validation choice.
     */
    public void applyValidatedAddress(View addressSuggestionPanel, AddressValidationVO addressValidationVO,
            Address address, RadioButton enteredAddressValidButton, String addressEntryMethod,
            ProfileData profileData) {

        // Chooses where the copy comes from. With the suggestion panel VISIBLE, the
        // entered-address button picks input or matches. With the panel in any other state, the
        // input is used. A null VO leaves both address and profileData untouched.
        if (addressSuggestionPanel.getVisibility() == View.VISIBLE && addressValidationVO != null) {
            // Falls to the matches branch when the entered button is unchecked, or when it is
            // checked but input is null. If matches is also null, nothing is copied.
            if (enteredAddressValidButton.isChecked() && addressValidationVO.getInput() != null) {
                address.setAddr1(addressValidationVO.getInput().getAddr1());

                // Addr2 is overwritten only when the result has a non-empty value, so a blank
                // second line keeps whatever addr2 the Address already held instead of clearing
                // it.
                if (!TextUtils.isEmpty(addressValidationVO.getInput().getAddr2()))
                    address.setAddr2(addressValidationVO.getInput().getAddr2());

                address.setPostalCode(addressValidationVO.getInput().getPostalCode());

                // ProfileData is optional; when it is supplied, its postal code is kept in step
                // with the address's.
                if (null != profileData) {
                    profileData.setPostalCode(addressValidationVO.getInput().getPostalCode());
                }
                address.setCity(addressValidationVO.getInput().getCity());
                address.setState(addressValidationVO.getInput().getState());
                // The caller's entry method is recorded on every branch that copies fields, never
                // on a branch that copies nothing.
                address.setAddressEntryMethod(addressEntryMethod);

                // Like addr2, the geo code is replaced only when non-empty, so an earlier geo code
                // survives a result that lacks one.
                if (!TextUtils.isEmpty(addressValidationVO.getInput().getGeoCode())) {
                    address.setGeoCode(addressValidationVO.getInput().getGeoCode());
                }
            } else if (addressValidationVO.getMatches() != null) {
                // Mirrors the input branch field for field, reading from getMatches() instead of
                // getInput().
                address.setAddr1(addressValidationVO.getMatches().getAddr1());

                if (!TextUtils.isEmpty(addressValidationVO.getMatches().getAddr2()))
                    address.setAddr2(addressValidationVO.getMatches().getAddr2());

                address.setPostalCode(addressValidationVO.getMatches().getPostalCode());

                if (null != profileData) {
                    profileData.setPostalCode(addressValidationVO.getMatches().getPostalCode());
                }
                address.setCity(addressValidationVO.getMatches().getCity());
                address.setState(addressValidationVO.getMatches().getState());
                address.setAddressEntryMethod(addressEntryMethod);

                if (!TextUtils.isEmpty(addressValidationVO.getMatches().getGeoCode())) {
                    address.setGeoCode(addressValidationVO.getMatches().getGeoCode());
                }
            }
        } else {
            // When no suggestion panel was shown, there was no choice to honour, so the entered
            // input is applied whenever it exists.
            if (addressValidationVO != null && addressValidationVO.getInput() != null) {
                address.setAddr1(addressValidationVO.getInput().getAddr1());

                if (!TextUtils.isEmpty(addressValidationVO.getInput().getAddr2()))
                    address.setAddr2(addressValidationVO.getInput().getAddr2());

                address.setPostalCode(addressValidationVO.getInput().getPostalCode());

                if (null != profileData) {
                    profileData.setPostalCode(addressValidationVO.getInput().getPostalCode());
                }
                address.setCity(addressValidationVO.getInput().getCity());
                address.setState(addressValidationVO.getInput().getState());
                address.setAddressEntryMethod(addressEntryMethod);

                if (!TextUtils.isEmpty(addressValidationVO.getInput().getGeoCode())) {
                    address.setGeoCode(addressValidationVO.getInput().getGeoCode());
                }
            }
        }
    }

    // =========================================================================
    // View Visibility Helpers
    // =========================================================================

    /**
     * Sets the visibility of a view.
     */
    public void setViewVisibility(int visibility, View view) {
        view.setVisibility(visibility);
    }

    // =========================================================================
    // Address Display Helpers
    // =========================================================================

    /**
     * Shows the match suggestion with input and matched address text.
     */
    public void showMatchSuggestion(AddressValidationVO addressValidationVO,
            View addressSuggestionPanel, RadioButton enteredAddressValidButton,
            TextView inputAddressTV, TextView matchedAddressTV, Context context) {
        // The panel has to be VISIBLE for applyValidatedAddress to read the radio choice at all;
        // otherwise that method falls back to the input.
        addressSuggestionPanel.setVisibility(View.VISIBLE);
        // Preselects the user's own entry, so unless the user switches to the suggestion,
        // applyValidatedAddress copies input rather than matches.
        enteredAddressValidButton.setChecked(true);

        // Both text builders read getInput() and getMatches(), so the VO passed here must carry
        // both.
        inputAddressTV.setText(buildInputAddressText(addressValidationVO));
        matchedAddressTV.setText(buildMatchAddressText(addressValidationVO, context));
    }

    /**
     * Shows or hides the error layout and sets the error message.
     */
    public void showErrorMessage(boolean isShow, String message, View errorLayout) {
        // A null layout makes the whole call a no-op.
        if (errorLayout != null) {
            // An empty or null message hides the layout even when isShow is true, so a visible
            // error panel always has text in it.
            if (isShow && !TextUtils.isEmpty(message)) {
                // Precondition: errorLayout contains a child with id tvValidationErrorMessage,
                // which receives the text.
                TextView errorTextView = errorLayout.findViewById(R.id.tvValidationErrorMessage);
                errorTextView.setText(message);
                errorLayout.setVisibility(View.VISIBLE);
                // Sends the same text to accessibility services so screen-reader users hear the
                // error as it appears.
                errorLayout.announceForAccessibility(message);
            } else {
                errorLayout.setVisibility(View.GONE);
            }
        }
    }

    // =========================================================================
    // Color/Style Helpers
    // =========================================================================

    /**
     * Tints the background of a view with the specified color.
     */
    public void tintBackground(View view, int color) {
        // Precondition: the view has a background drawable, since it is used without a null check.
        Drawable background = view.getBackground();
        // mutate() gives this view its own drawable state, so the filter does not spread to other
        // views built from the same resource; SRC_ATOP paints the color only over the drawable's
        // existing pixels, keeping its shape.
        background.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Sets the stroke of a GradientDrawable background.
     *
     * @param context  Context used for the dp conversion
     * @param view     View to set stroke on
     * @param width    Stroke width in dp
     * @param color    Stroke color
     */
    public void setBackgroundStroke(Context context, View view, int width, int color) {
        Drawable backgroundDrawable = view.getBackground();
        // Backgrounds that are not a GradientDrawable are left unchanged without any signal, which
        // is why spinners in this class are colored with tintBackground instead.
        if (backgroundDrawable instanceof GradientDrawable) {
            // mutate() here serves the same purpose as in tintBackground: the stroke changes only
            // this view's copy of the shape.
            GradientDrawable shape = (GradientDrawable) (backgroundDrawable.mutate());
            // Width is converted from dp by UtilityMethods.dpToPx and truncated by the int cast,
            // so a result of 2.75 px becomes a 2 px stroke.
            shape.setStroke((int) UtilityMethods.dpToPx(width, context), color);
        }
    }

    /**
     * Applies active/inactive states to suggestions where the second suggestion is selected.
     */
    public void selectSecondSuggestion(RelativeLayout enteredAddressLayout,
            RelativeLayout matchedAddressLayout) {
        // selectFirstSuggestion is the exact mirror of this method, so calling one after the other
        // just moves the active background between the two layouts.
        matchedAddressLayout.setBackgroundResource(R.drawable.select_shipping_suggestion_bg);
        enteredAddressLayout.setBackgroundResource(R.drawable.select_shipping_suggestion_bg_inactive);
    }

    /**
     * Applies active/inactive states to suggestions where the first suggestion is selected.
     */
    public void selectFirstSuggestion(RelativeLayout enteredAddressLayout,
            RelativeLayout matchedAddressLayout) {
        // The entered-address layout gets the active background and the matched one the inactive
        // background.
        enteredAddressLayout.setBackgroundResource(R.drawable.select_shipping_suggestion_bg);
        matchedAddressLayout.setBackgroundResource(R.drawable.select_shipping_suggestion_bg_inactive);
    }

    /**
     * Gets the list height for address suggestions.
     */
    public int getSuggestionListHeight(Context context) {
        // The height is one 48 dp row per configured suggestion, with the dp value cast to int
        // before multiplying. For example, 48 dp at density 3.0 is 144 px, and a count of "5"
        // gives 720 px. A configured count that is not an integer string makes parseInt throw
        // NumberFormatException.
        return ((int) UtilityMethods.dpToPx(48f, context)
                * Integer.parseInt(MelvivexPhoneApplication.getInstance()
                .getAppUtils().getConfig().getAddressySuggestionCount()));
    }

    // =========================================================================
    // Address Text Building
    // =========================================================================

    /**
     * Builds the matched address text with highlighted differences.
     */
    public SpannableStringBuilder buildMatchAddressText(AddressValidationVO addressValidationVO, Context context) {
        // Produces "<addr1>\n<addr2>\n<city>, <state> <postal>-<ext>", the same layout as
        // buildInputAddressText plus a dash and the extension; the addr2 line and its newline are
        // skipped when empty.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(addressValidationVO.getMatches().getAddr1()).append("\n");

        if (!TextUtils.isEmpty(addressValidationVO.getMatches().getAddr2()))
            strBuilder.append(addressValidationVO.getMatches().getAddr2()).append("\n");

        strBuilder.append(addressValidationVO.getMatches().getCity()).append(",")
                .append(" " + addressValidationVO.getMatches().getState()).append(" ")
                .append(addressValidationVO.getMatches().getPostalCode()).append("-")
                .append(addressValidationVO.getMatches().getPostalCodeExt());

        // The spans go onto a SpannableStringBuilder holding the same characters as strBuilder, so
        // offsets found with strBuilder.indexOf line up with the spannable text.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(strBuilder.toString());
        // A field turns red only when the input value differs from the matched one. String.equals
        // is case-sensitive, so a difference in letter case alone is also highlighted.
        if (!addressValidationVO.getInput().getAddr1().equals(addressValidationVO.getMatches().getAddr1()))
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_color)),
                    strBuilder.indexOf(addressValidationVO.getMatches().getAddr1()),
                    strBuilder.indexOf(addressValidationVO.getMatches().getAddr1())
                            + addressValidationVO.getMatches().getAddr1().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Addr2 is compared only when the match has one, since otherwise no addr2 text was
        // appended and there is nothing to color.
        if (!TextUtils.isEmpty(addressValidationVO.getMatches().getAddr2())
                && !addressValidationVO.getInput().getAddr2().equals(addressValidationVO.getMatches().getAddr2()))
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_color)),
                    strBuilder.indexOf(addressValidationVO.getMatches().getAddr2()),
                    strBuilder.indexOf(addressValidationVO.getMatches().getAddr2())
                            + addressValidationVO.getMatches().getAddr2().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // City and state follow the same rule as addr1: red whenever the input's value is not
        // equal to the match's.
        if (!addressValidationVO.getInput().getCity().equals(addressValidationVO.getMatches().getCity()))
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_color)),
                    strBuilder.indexOf(addressValidationVO.getMatches().getCity()),
                    strBuilder.indexOf(addressValidationVO.getMatches().getCity())
                            + addressValidationVO.getMatches().getCity().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!addressValidationVO.getInput().getState().equals(addressValidationVO.getMatches().getState()))
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_color)),
                    strBuilder.indexOf(addressValidationVO.getMatches().getState()),
                    strBuilder.indexOf(addressValidationVO.getMatches().getState())
                            + addressValidationVO.getMatches().getState().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The postal code is not compared with the input. Any non-empty extension colors both the
        // base code and the dash plus extension. With a 4-character extension, the second span
        // starts 5 characters before the end, exactly at the dash.
        if (!TextUtils.isEmpty(addressValidationVO.getMatches().getPostalCodeExt())) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_color)),
                    strBuilder.indexOf(addressValidationVO.getMatches().getPostalCode()),
                    strBuilder.indexOf(addressValidationVO.getMatches().getPostalCode())
                            + addressValidationVO.getMatches().getPostalCode().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // This second span starts at the "-" before the extension and ends after the extension,
            // so the dash and the extension appear red together.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_color)),
                    strBuilder.length() - addressValidationVO.getMatches().getPostalCodeExt().length() - 1,
                    strBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Builds the input address text.
     */
    public StringBuilder buildInputAddressText(AddressValidationVO addressValidationVO) {
        // Same layout as the matched text, but with no extension and no spans. The StringBuilder
        // is returned as it is; being a CharSequence, it can go straight to TextView.setText.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(addressValidationVO.getInput().getAddr1()).append("\n");

        // An empty addr2 is dropped together with its newline, so a one-line street address yields
        // two lines of text.
        if (!TextUtils.isEmpty(addressValidationVO.getInput().getAddr2()))
            strBuilder.append(addressValidationVO.getInput().getAddr2()).append("\n");

        return strBuilder.append(addressValidationVO.getInput().getCity()).append(",")
                .append(" " + addressValidationVO.getInput().getState()).append(" ")
                .append(addressValidationVO.getInput().getPostalCode());
    }

    // =========================================================================
    // Error Highlighting Logic
    // =========================================================================

    /**
     * Marks new address fields with error styling and shows error message.
     */
    public void markNewAddressErrors(Context context, List errors, RelativeLayout verifyAddressLayout,
            RadioButton enteredAddressValidButton, EditText addressline1,
            EditText addressLine2, EditText city, Spinner state,
            Spinner country, EditText zipcode) {
        // The message comes from the ServerMessagesVO properties rather than from the errors list,
        // so every new-address failure shows the same text.
        showErrorMessage(true,
                ServerMessagesVO.getProperties().getAddressNotVerifiedMessageForNewAddress(),
                verifyAddressLayout);

        // The entered-address button decides one of the marks: a red stroke on the city field when
        // it is checked, a red tint on the state spinner when it is not.
        if (enteredAddressValidButton.isChecked()) {
            setBackgroundStroke(context, city, 1, context.getResources().getColor(R.color.red_color));
        } else {
            tintBackground(state, context.getResources().getColor(R.color.red_color));
        }

        // EditText fields get a 1 dp red stroke through setBackgroundStroke, and Spinner fields
        // get a red color filter through tintBackground.
        setBackgroundStroke(context, addressline1, 1, context.getResources().getColor(R.color.red_color));
        String altTxt = addressLine2.getText().toString();
        if (altTxt.trim().length() > 0) {
            setBackgroundStroke(context, addressLine2, 1, context.getResources().getColor(R.color.red_color));
        }

        tintBackground(country, context.getResources().getColor(R.color.red_color));
        setBackgroundStroke(context, zipcode, 1, context.getResources().getColor(R.color.red_color));
        // Reported under the fixed code VALID4001, whereas showSingleGroupErrors and
        // showGroupedFieldErrors report the eventName their caller supplies.
        sendInvalidAddressAnalytics("VALID4001");
    }

    /**
     * Marks saved address fields with error styling and shows error message.
     */
    public void markSavedAddressErrors(Context context, List errors, RelativeLayout verifyAddressLayout,
            RadioGroup addressRadioGroup, AutoCompleteTextView acTextView,
            EditText addressLine2, EditText city, Spinner state, EditText zipCode,
            EditText addressLine1New, EditText addressLine2New, Spinner stateNew,
            Spinner countryNew, EditText zipcodeNew) {
        // Uses the same server-provided message as markNewAddressErrors.
        showErrorMessage(true,
                ServerMessagesVO.getProperties().getAddressNotVerifiedMessageForNewAddress(),
                verifyAddressLayout);

        if (addressRadioGroup.getCheckedRadioButtonId() == R.id.usradio) {
            setBackgroundStroke(context, acTextView, 1, context.getResources().getColor(R.color.red_color));

            String altTxt = addressLine2.getText().toString();
            if (altTxt.trim().length() > 0)
                setBackgroundStroke(context, addressLine2, 1, context.getResources().getColor(R.color.red_color));

            setBackgroundStroke(context, city, 1, context.getResources().getColor(R.color.red_color));
            tintBackground(state, context.getResources().getColor(R.color.red_color));
            setBackgroundStroke(context, zipCode, 1, context.getResources().getColor(R.color.red_color));
        } else {
            setBackgroundStroke(context, addressLine1New, 1, context.getResources().getColor(R.color.red_color));

            // As in the usradio branch, the second line is marked only when it contains text other
            // than whitespace.
            String altTxtNew = addressLine2New.getText().toString();
            if (altTxtNew.trim().length() > 0)
                setBackgroundStroke(context, addressLine2New, 1, context.getResources().getColor(R.color.red_color));

            tintBackground(stateNew, context.getResources().getColor(R.color.red_color));
            tintBackground(countryNew, context.getResources().getColor(R.color.red_color));
            setBackgroundStroke(context, zipcodeNew, 1, context.getResources().getColor(R.color.red_color));
        }
        // Sent after either branch, with the same fixed code as the new-address case.
        sendInvalidAddressAnalytics("VALID4001");
    }

    /**
     * Marks single-group address errors (city/state/zip combination invalid).
     */
    public void showSingleGroupErrors(Context context, RadioButton enteredAddressValidButton,
            TextView addressPrefixTV, TextView addrPrefixTV, TextView addPrefixHeaderTV, TextView addPrefixHeaderTV1,
            List errors, RelativeLayout verifyAddressLayout,
            EditText addressLine1New, EditText addrLine2New, Spinner stateNew, Spinner countryNew, String eventName) {
        if (enteredAddressValidButton.isChecked()) {
            setViewVisibility(View.VISIBLE, addressPrefixTV);
            setBackgroundStroke(context, addrLine2New, 1, context.getResources().getColor(R.color.red_color));
        } else {
            setViewVisibility(View.VISIBLE, addrPrefixTV);
            tintBackground(stateNew, context.getResources().getColor(R.color.red_color));
        }
        // Both header labels are shown whichever button is checked.
        setViewVisibility(View.VISIBLE, addPrefixHeaderTV);
        setViewVisibility(View.VISIBLE, addPrefixHeaderTV1);

        // Precondition: errors is non-empty and its first element is an AddressValidationVO.Error;
        // otherwise get(0) or the cast throws. Only the first error's message is shown, and an
        // empty message falls back to the generic city/state/zip string resource.
        showErrorMessage(true,
                TextUtils.isEmpty(((AddressValidationVO.Error) errors.get(0)).getMessage())
                        ? context.getString(R.string.city_state_and_or_zip_code_not_a_valid_combination)
                        : ((AddressValidationVO.Error) errors.get(0)).getMessage(),
                verifyAddressLayout);

        setBackgroundStroke(context, addressLine1New, 1, context.getResources().getColor(R.color.red_color));
        tintBackground(countryNew, context.getResources().getColor(R.color.red_color));

        // The event name comes from the caller, so the same marking can be reported under
        // different analytics events.
        sendInvalidAddressAnalytics(eventName);
    }

    /**
     * Marks grouped field errors for the US or international address form.
     */
    public void showGroupedFieldErrors(Context context, List errors, RelativeLayout verifyAddressLayout,
            RadioGroup addressRadioGroup, TextView poBoxPrefixTV, TextView addrPrefixTV,
            TextView addressPrefixTV, EditText addressLine1New, EditText addrLine2New,
            Spinner stateNew, TextView addPrefixTV, TextView intlStatePrefixTV,
            TextView intlStatePrefixTV1, Spinner countryNew, Spinner intlStateNew,
            EditText intlZipCode, String eventName) {
        // Shows the first error's message, with the same preconditions and string-resource
        // fallback as showSingleGroupErrors.
        showErrorMessage(true,
                TextUtils.isEmpty(((AddressValidationVO.Error) errors.get(0)).getMessage())
                        ? context.getString(R.string.city_state_and_or_zip_code_not_a_valid_combination)
                        : ((AddressValidationVO.Error) errors.get(0)).getMessage(),
                verifyAddressLayout);

        if (addressRadioGroup.getCheckedRadioButtonId() == R.id.usradio) {
            setViewVisibility(View.VISIBLE, poBoxPrefixTV);
            setViewVisibility(View.VISIBLE, addrPrefixTV);
            setViewVisibility(View.VISIBLE, addressPrefixTV);

            setBackgroundStroke(context, addressLine1New, 1, context.getResources().getColor(R.color.red_color));
            setBackgroundStroke(context, addrLine2New, 1, context.getResources().getColor(R.color.red_color));
            tintBackground(stateNew, context.getResources().getColor(R.color.red_color));
        } else {
            setViewVisibility(View.VISIBLE, addPrefixTV);
            setViewVisibility(View.VISIBLE, intlStatePrefixTV);
            setViewVisibility(View.VISIBLE, intlStatePrefixTV1);

            tintBackground(countryNew, context.getResources().getColor(R.color.red_color));
            tintBackground(intlStateNew, context.getResources().getColor(R.color.red_color));
            setBackgroundStroke(context, intlZipCode, 1, context.getResources().getColor(R.color.red_color));
        }

        // Reported once per call, after the fields are marked.
        sendInvalidAddressAnalytics(eventName);
    }

    /**
     * Resets all error highlighting back to normal state.
     */
    public void resetErrorHighlights(Context context, LinearLayout addPrefixTV, RelativeLayout verifyAddressLayout,
            TextView poBoxPrefixTV, TextView intlStatePrefixTV, TextView pohearderTV,
            TextView intlStateHearderPrefixTV, TextView addressPrefixTV, TextView intlAddressPrefixTV, EditText
                    addressLine1New, Spinner countryNew, Spinner stateNew, Spinner intlStateNew,
            EditText addrLine2New, EditText cityNew, AutoCompleteTextView acTextView,
            EditText zipCode, EditText addressLine1, EditText addressLine2, RadioGroup addressRadioGroup) {
        // Hides the prefix container and the error layout before the field colors are restored.
        setViewVisibility(View.GONE, addPrefixTV);
        setViewVisibility(View.GONE, verifyAddressLayout);

        // The reset follows the same radio choice as the marking methods, repainting with
        // global_gray_background; fields belonging to the other branch keep whatever color they
        // already had.
        if (addressRadioGroup.getCheckedRadioButtonId() == R.id.usradio) {
            setBackgroundStroke(context, acTextView, 1, context.getResources().getColor(R.color.global_gray_background));
            setBackgroundStroke(context, zipCode, 1, context.getResources().getColor(R.color.global_gray_background));
            setBackgroundStroke(context, addressLine1New, 1, context.getResources().getColor(R.color.global_gray_background));
            tintBackground(stateNew, context.getResources().getColor(R.color.global_gray_background));
            setBackgroundStroke(context, addrLine2New, 1, context.getResources().getColor(R.color.global_gray_background));

            setViewVisibility(View.GONE, poBoxPrefixTV);
            setViewVisibility(View.GONE, pohearderTV);
            setViewVisibility(View.GONE, addressPrefixTV);
        } else {
            setBackgroundStroke(context, addressLine1, 1, context.getResources().getColor(R.color.global_gray_background));
            setBackgroundStroke(context, addressLine2, 1, context.getResources().getColor(R.color.global_gray_background));
            tintBackground(countryNew, context.getResources().getColor(R.color.global_gray_background));
            tintBackground(intlStateNew, context.getResources().getColor(R.color.global_gray_background));
            setBackgroundStroke(context, cityNew, 1, context.getResources().getColor(R.color.global_gray_background));
            setViewVisibility(View.GONE, intlStatePrefixTV);
            setViewVisibility(View.GONE, intlStateHearderPrefixTV);
            setViewVisibility(View.GONE, intlAddressPrefixTV);
        }
    }

    /**
     * Hides the error views and resets the field styles.
     */
    public void resetNewAddressFields(Context context, RelativeLayout verifyAddressLayout, TextView poBoxPrefixTV,
            TextView pohearderTV, TextView addressPrefixTV, TextView intlStatePrefixTV,
            EditText addressLine1New, EditText addrLine2New,
            Spinner countryNew, Spinner intlStateNew, AutoCompleteTextView acTextView,
            EditText zipCode) {
        // Unlike resetErrorHighlights, this restores both US and international fields together,
        // without looking at any radio group.
        setViewVisibility(View.GONE, verifyAddressLayout);
        setViewVisibility(View.GONE, poBoxPrefixTV);
        setViewVisibility(View.GONE, pohearderTV);
        setViewVisibility(View.GONE, addressPrefixTV);
        setViewVisibility(View.GONE, intlStatePrefixTV);
        setBackgroundStroke(context, addressLine1New, 1, context.getResources().getColor(R.color.global_gray_background));
        setBackgroundStroke(context, addrLine2New, 1, context.getResources().getColor(R.color.global_gray_background));
        tintBackground(countryNew, context.getResources().getColor(R.color.global_gray_background));
        tintBackground(intlStateNew, context.getResources().getColor(R.color.global_gray_background));
        setBackgroundStroke(context, acTextView, 1, context.getResources().getColor(R.color.global_gray_background));
        setBackgroundStroke(context, zipCode, 1, context.getResources().getColor(R.color.global_gray_background));
    }

    // =========================================================================
    // Address Lookup Results
    // =========================================================================

    /**
     * Checks if address validation has matched results.
     *
     * @param addressValidationVO The validation result VO
     * @return true if matches exist, false otherwise
     */
    public boolean hasMatches(AddressValidationVO addressValidationVO) {
        // Input is not checked, so a VO that has only input still counts as having matches as long
        // as getMatches() is non-null.
        return addressValidationVO != null && addressValidationVO.getMatches() != null;
    }

    /**
     * Handles a find-addresses lookup result.
     *
     * @param obj The response object
     * @param handler The address lookup handler to notify of the result
     */
    public void handleFindAddressesResult(Object obj, IAddressLookupHandler handler) {
        // The cast requires obj to be a FindAddressesVO or null; any other type throws
        // ClassCastException.
        FindAddressesVO findAddressesVO = (FindAddressesVO) obj;
        if (findAddressesVO != null) {
            List<FindAddressesVO.Item> items = findAddressesVO.getItems();
            // A null or empty item list changes nothing: the handler keeps its previous list and
            // notifyUpdate is not called.
            if (items != null && !items.isEmpty()) {

                // Check if API return any error associated with Items array
                if (items.get(0).getError() != null) {
                    // An error on the first item is taken as a failed lookup for the whole
                    // response, so the handler receives null rather than part of the list.
                    handler.setFindAddressesVOList(null);
                    handler.notifyUpdate();
                } else {
                    // The list is set before notifyUpdate in every branch, so the handler
                    // refreshes against the new data.
                    handler.setFindAddressesVOList(findAddressesVO.getItems());
                    handler.notifyUpdate();
                }
            }
        } else {
            // A null response clears the handler's list exactly as an error item does.
            handler.setFindAddressesVOList(null);
            handler.notifyUpdate();
        }
    }

    /**
     * Handles an auto-complete lookup result.
     *
     * @param obj The response object
     * @param suggestAdapter The adapter to notify of the result
     * @param acTextView The AutoCompleteTextView for state management
     */
    public void handleAutoCompleteResult(Object obj, AddressSuggestAdapter suggestAdapter,
            AutoCompleteTextView acTextView) {
        // Same cast rule as handleFindAddressesResult: obj must be a FindAddressesVO or null.
        FindAddressesVO findAddressesVO = (FindAddressesVO) obj;
        if (findAddressesVO != null) {
            List<FindAddressesVO.Item> items = findAddressesVO.getItems();
            // As with find-addresses, a null or empty item list leaves the adapter, the text and
            // the dropdown as they were.
            if (items != null && items.size() > 0) {

                // Check if API return any error associated with Items array
                if (items.get(0).getError() != null) {
                    // On an error item, the adapter drops its items, its data is marked invalid,
                    // and the typed text is cleared.
                    suggestAdapter.setItems(null);
                    suggestAdapter.notifyDataSetInvalidated();
                    acTextView.setText("");
                } else {
                    // The items are set and the adapter notified before showDropDown, so the
                    // dropdown opens over the fresh suggestions.
                    suggestAdapter.setItems(findAddressesVO.getItems());
                    suggestAdapter.notifyDataSetChanged();
                    acTextView.showDropDown();
                }
            }
        } else {
            // A null response is handled the same way as an error item.
            suggestAdapter.setItems(null);
            suggestAdapter.notifyDataSetInvalidated();
            acTextView.setText("");
        }
    }

    // =========================================================================
    // Field Operations
    // =========================================================================

    /**
     * Clears address-related fields (AutoCompleteTextView and EditText fields).
     *
     * @param acTextView The address AutoCompleteTextView to clear
     * @param addressLine1New Address line 1 field
     * @param addrLine2New Address line 2 field
     * @param zipCode Zip code field
     */
    public void clearAddressFields(AutoCompleteTextView acTextView, EditText addressLine1New,
            EditText addrLine2New, EditText zipCode) {
        // Clears only the autocomplete, the two new-address lines and the zip field; city and the
        // international fields keep their text, unlike in clearAllAddressFields.
        acTextView.setText("");
        addressLine1New.setText("");
        addrLine2New.setText("");
        zipCode.setText("");
    }

    /**
     * Clears all address-related fields including city and intl zip code.
     *
     * @param acTextView The address AutoCompleteTextView to clear
     * @param addressLine1 Address line 1 field
     * @param addressLine2 Address line 2 field
     * @param city City field
     * @param zipCode Zip code field
     * @param cityIdNew New city field (intl)
     * @param intlZipCode Intl zip code field
     */
    public void clearAllAddressFields(AutoCompleteTextView acTextView, EditText addressLine1,
            EditText addressLine2, EditText city, EditText zipCode, EditText cityIdNew, EditText intlZipCode) {
        // Clears seven fields, including the city, the new city and the international zip that
        // clearAddressFields leaves in place.
        acTextView.setText("");
        addressLine1.setText("");
        addressLine2.setText("");
        city.setText("");
        zipCode.setText("");
        cityIdNew.setText("");
        intlZipCode.setText("");
    }

    /**
     * Scrolls the ScrollView to bring a target view into view.
     *
     * @param scrollView The ScrollView container
     * @param targetView The view to scroll into view
     */
    public void scrollToView(ScrollView scrollView, View targetView) {
        // Delegates to ScrollHelper, so how the target is positioned within the scroll view is
        // decided there.
        ScrollHelper.scrollToView(scrollView, targetView);
    }

    // =========================================================================
    // Analytics Methods
    // =========================================================================

    /**
     * Sends analytics when user clicks on an autocomplete address suggestion.
     *
     * @param message Analytics message
     */
    public void sendAutoCompleteClickAnalytics(String message) {
        // Passes false for both flags, as do all the toggle events; only
        // sendShippingUpdateSuccessAnalytics passes its success value and true.
        AnalyticsHelper.sendAnalyticsForAddressVerification(
                ScreenNames.ADDRESS_AUTO_COMPLETE_CLICK, message, false, false);
    }

    /**
     * Sends analytics when shipping address update succeeds or fails.
     *
     * @param message Analytics message
     * @param success Whether the update succeeded
     */
    public void sendShippingUpdateSuccessAnalytics(String message, boolean success) {
        // The caller's success value is passed through, so one screen name records both outcomes.
        AnalyticsHelper.sendAnalyticsForAddressVerification(
                ScreenNames.SHIPPING_ADDRESS_UPDATE_SUCCESS, message, success, true);
    }

    /**
     * Sends analytics when user enters an invalid address with no suggestions.
     *
     * @param message Analytics message
     */
    public void sendInvalidAddressAnalytics(String message) {
        // Uses a separate AnalyticsHelper method that takes no flags. The four error-marking
        // methods call this with VALID4001 or with the eventName they were given.
        AnalyticsHelper.sendAnalyticsForInvalidAddress(
                ScreenNames.INVALID_ADDRESS_NO_SUGGESTION, message);
    }

    /**
     * Sends analytics for USPS new address toggle.
     *
     * @param message Analytics message
     */
    public void sendUspsNewAddressToggleAnalytics(String message) {
        // Same call shape as the other toggle events, differing only in the screen name.
        AnalyticsHelper.sendAnalyticsForAddressVerification(
                ScreenNames.USPS_ADDRESS_TOGGLE_NEW_ADDRESS, message, false, false);
    }

    /**
     * Sends analytics for USPS saved address toggle.
     *
     * @param message Analytics message
     */
    public void sendUspsSavedAddressToggleAnalytics(String message) {
        // Pairs with the new-address toggle above; the screen name tells the two selections apart.
        AnalyticsHelper.sendAnalyticsForAddressVerification(
                ScreenNames.USPS_ADDRESS_TOGGLE_SAVED_ADDRESS, message, false, false);
    }

    /**
     * Sends analytics when user toggles to entered address.
     *
     * @param message Analytics message
     */
    public void sendEnteredAddressToggleAnalytics(String message) {
        // Records the switch to the user's own entered address on the new-address form.
        AnalyticsHelper.sendAnalyticsForAddressVerification(
                ScreenNames.YOUR_ENTERED_ADDRESS_TOGGLE, message, false, false);
    }

    /**
     * Sends analytics when user toggles to entered saved address.
     *
     * @param message Analytics message
     */
    public void sendEnteredSavedAddressToggleAnalytics(String message) {
        // Counterpart of the entered-address toggle, for the saved-address case.
        AnalyticsHelper.sendAnalyticsForAddressVerification(
                ScreenNames.YOUR_ENTERED_SAVED_ADDRESS_TOGGLE, message, false, false);
    }
}
