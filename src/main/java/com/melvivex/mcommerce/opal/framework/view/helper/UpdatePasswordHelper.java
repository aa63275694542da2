/*
 * Validates password input for two screens and reports the combined result to a listener. The
 * constructor only stores the root views; initViews must run before any other call, because it
 * looks up the EditTexts and attaches text watchers. In update mode the new password is checked
 * live against three criteria (at least 8 characters, a letter and a digit, a lower- and an
 * upper-case letter), with tick rows and a success panel, and isValid also rejects a password
 * equal to the listener's e-mail id. In create-profile mode, isValid checks a minimum length of 5
 * and that the retyped password matches. Both modes share the currentPasswordValid and
 * newPasswordValid flags, and most listener callbacks receive their AND.
 */
package com.melvivex.mcommerce.opal.framework.view.helper;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.AppLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * UpdatePasswordHelper
 * <p>
 * Reusable helper for password validation in both Update mode and Create Profile mode.
 * </p>
 */
public class UpdatePasswordHelper {

    /**
     * Used only to resolve error strings and colors.
     */
    private final Context context;
    /**
     * isValid validates the current password only when this view was supplied.
     */
    private final View currentPasswordRootView;
    private final View passwordRootView;
    /**
     * Chooses which views initViews binds and which new-password validation isValid runs.
     */
    private final boolean updateMode;
    private EditText currentPasswordEditText;
    private EditText passwordEditText, retypePasswordEditText;
    private TextView currentPasswordErrorText, emailMatchErrorText;
    private TextView passwordErrorText, retypePasswordErrorText;
    private LinearLayout passwordSuccessView, passwordCriteriaView;
    private TextView alphanumericCriteriaText, lowerUpperCriteriaText, lengthCriteriaText;
    private View alphanumericTickView, lowerUpperTickView, lengthTickView;
    private TextView alphanumericExampleText, lowerUpperExampleText, lengthExampleText;
    /**
     * Compiled only in update mode, by initPasswordCriteria; validatePasswordCriteria relies on
     * both being set.
     */
    private Pattern lowerUpperPattern, alphanumericPattern;
    /**
     * Set on the first touch of the new-password field, so the criteria panel is revealed once and
     * not on every touch.
     */
    private boolean userTouched;
    /**
     * Both flags start false, so the listener reports invalid until each field has passed its own
     * check.
     */
    private boolean currentPasswordValid = false;
    private boolean newPasswordValid = false;
    /**
     * In update mode this must be set before isValid, because validateEmailMatch calls getEmailId
     * on it without a null check.
     */
    private PasswordValidationListener validationListener;

    /**
     * onPasswordValidated receives the combined validity after each check; getEmailId supplies the
     * value the new password must not equal.
     */
    public interface PasswordValidationListener {
        void onPasswordValidated(boolean isValid);
        String getEmailId();
    }

    /**
     * Only the context and the password root view are null-checked here; no view lookup happens
     * until initViews.
     */
    public UpdatePasswordHelper(Context context, View currentPasswordRootView, View passwordRootView, boolean updateMode) {
        checkNotNull(context, "Context cannot be null");
        checkNotNull(passwordRootView, "passwordView can not be null");
        this.context = context;
        this.passwordRootView = passwordRootView;
        this.currentPasswordRootView = currentPasswordRootView;
        this.updateMode = updateMode;
    }

    public void setPasswordValidationListener(PasswordValidationListener listener) {
        this.validationListener = listener;
    }

    /**
     * Requires initViews first; a new PasswordTransformationMethod masks the text, and null shows
     * it in plain form.
     */
    public void setCurrentPasswordMasked(boolean toMask) {
        if (toMask) {
            currentPasswordEditText.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            currentPasswordEditText.setTransformationMethod(null);
        }
    }

    public void setNewPasswordMasked(boolean toMask) {
        if (toMask) {
            passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            passwordEditText.setTransformationMethod(null);
        }
    }

    /**
     * Binds the current-password views in both modes, then binds either the criteria views or the
     * create-profile views.
     */
    public void initViews() {
        bindCurrentPasswordViews();
        if (updateMode) {
            bindUpdatePasswordViews();
        } else {
            bindCreateProfileViews();
        }
    }


    /**
     * In this mode the retype field and its error texts stay unbound and remain null.
     */
    private void bindUpdatePasswordViews() {
        passwordEditText = passwordRootView.findViewById(R.id.edit_password);
        alphanumericCriteriaText = passwordRootView.findViewById(R.id.tv_pwd_alphanumeric);
        lowerUpperCriteriaText = passwordRootView.findViewById(R.id.tv_pwd_lowe_upper_letter);
        lengthCriteriaText = passwordRootView.findViewById(R.id.tv_pwd_length);
        passwordSuccessView = passwordRootView.findViewById(R.id.password_success_view);
        passwordCriteriaView = passwordRootView.findViewById(R.id.password_criteria);
        alphanumericTickView = passwordRootView.findViewById(R.id.view_tick_pwd_alphanumeric);
        lowerUpperTickView = passwordRootView.findViewById(R.id.view_tick_pwd_upper_lower);
        lengthTickView = passwordRootView.findViewById(R.id.view_tick_pwd_length);
        lengthExampleText = passwordRootView.findViewById(R.id.tv_pwd_length_eg);
        alphanumericExampleText = passwordRootView.findViewById(R.id.tv_pwd_alphanumeric_eg);
        lowerUpperExampleText = passwordRootView.findViewById(R.id.tv_pwd_lowe_upper_letter_eg);
        emailMatchErrorText = passwordRootView.findViewById(R.id.tv_pwd_error_view);
        initPasswordCriteria();
    }

    private void bindCurrentPasswordViews() {
        currentPasswordEditText = currentPasswordRootView.findViewById(R.id.id_current_Password_EditText);
        currentPasswordErrorText = currentPasswordRootView.findViewById(R.id.tv_current_pwd_error_view);
        setupCurrentPasswordWatcher();
    }


    /**
     * Hides the error, then revalidates on every edit against the untrimmed length: with "abcd" (4
     * characters) the error shows and the flag is false, while "abcde" clears both.
     */
    private void setupCurrentPasswordWatcher() {
        currentPasswordErrorText.setVisibility(View.GONE);
        currentPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //left blank
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cleared text skips the whole check, so the flag and the error keep their last
                // state and the listener is not called.
                if (!TextUtils.isEmpty(charSequence)) {
                    if (charSequence.toString().length() < 5) {
                        currentPasswordErrorText.setText(context.getResources().getString(R.string.field_error_password_length));
                        currentPasswordErrorText.setVisibility(View.VISIBLE);
                        currentPasswordValid = false;
                    } else {
                        currentPasswordErrorText.setVisibility(View.GONE);
                        currentPasswordValid = true;
                    }

                    if (validationListener != null) {
                        // In create mode newPasswordValid is only set by isValid, so this reports
                        // false until isValid has succeeded once.
                        validationListener.onPasswordValidated(currentPasswordValid && newPasswordValid);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //left blank
            }
        });
    }

    /**
     * In this mode the criteria, success and e-mail error views stay null.
     */
    private void bindCreateProfileViews() {
        passwordEditText = passwordRootView.findViewById(R.id.id_createProfile_PasswordEditText);
        retypePasswordEditText = passwordRootView.findViewById(R.id.id_createProfile_RetypePasswordEditText);
        passwordErrorText = passwordRootView.findViewById(R.id.id_createProfile_PasswordEditTextError);
        retypePasswordErrorText = passwordRootView.findViewById(R.id.id_createProfile_RetypePasswordEditTextError);
        setupCreateProfileWatchers();
    }

    /**
     * Trimmed; an empty string is returned when the EditText holds no Editable.
     */
    public String getCurrentPassword() {
        return currentPasswordEditText.getText() != null ? currentPasswordEditText.getText().toString().trim() : "";

    }

    public String getNewPassword() {
        return passwordEditText.getText() != null ? passwordEditText.getText().toString().trim() : "";
    }


    /**
     * Validates the current password (if shown) and the new password fields,
     * notifies the listener and returns the combined result.
     */
    public boolean isValid() {
        // Without a current-password view, currentPasswordValid keeps its last value, which is
        // false if the watcher has never set it.
        if (currentPasswordRootView != null) {
            validateCurrentPassword();
        }
        // validateEmailMatch reruns the criteria check only when the password is non-empty and
        // differs from the e-mail; otherwise newPasswordValid keeps the value the watcher last
        // left.
        if (updateMode) {
            validateEmailMatch();
        } else {
            validateCreateProfile();
        }

        if (validationListener != null) {
            validationListener.onPasswordValidated(newPasswordValid && currentPasswordValid);
        }
        return newPasswordValid && currentPasswordValid;
    }


    private void initPasswordCriteria() {
        // Both panels and the e-mail error start hidden; the first touch or first non-empty edit
        // reveals the criteria panel.
        passwordSuccessView.setVisibility(View.GONE);
        passwordCriteriaView.setVisibility(View.GONE);
        emailMatchErrorText.setVisibility(View.GONE);
        passwordEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!userTouched) {
                    passwordCriteriaView.setVisibility(View.VISIBLE);
                    userTouched = true;
                }
                // Returning false leaves the touch unconsumed, so the EditText still handles focus
                // and cursor placement.
                return false;
            }
        });
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //left blank
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the field leaves the tick rows and newPasswordValid as they were after
                // the last non-empty text.
                if (!TextUtils.isEmpty(charSequence)) {
                    validatePasswordCriteria(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //left blank
            }
        });
        try {
            // Both patterns consist only of lookaheads anchored at the start, so find succeeds
            // when the needed characters appear anywhere: "abc123" passes the letter-and-digit
            // check, "abcdef" fails it.
            alphanumericPattern = Pattern.compile("^(?=.*[a-zA-Z])(?=.*[0-9])");
            lowerUpperPattern = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])");
        } catch (PatternSyntaxException e) {
            AppLogger.logError("UpdatePasswordHelper", "one of pattern from ^(?=.*[a-zA-Z])(?=.*[0-9]) or ^(?=.*[a-z])(?=.*[A-Z]) has syntax error");
            e.printStackTrace();
        }
    }


    /**
     * Real-time criteria validation.
     * Updates criteria views and notifies listener in onTextChanged().
     */
    private void validatePasswordCriteria(CharSequence charSequence) {
        // Starts true, and each failed criterion clears it; every row is still updated, so all
        // three ticks reflect the text. "Passw0rd" passes all three, while "password1" fails only
        // the case check.
        newPasswordValid = true;
        // Trimmed, so spaces at either end don't count toward the length of 8.
        String password = charSequence.toString().trim();

        // check length >= 8
        boolean lengthValid = password.length() >= 8;
        updateCriteriaRow(lengthTickView, lengthCriteriaText, lengthExampleText, lengthValid);
        if (!lengthValid) {
            newPasswordValid = false;
        }

        // alphanumeric check
        Matcher matcher = alphanumericPattern.matcher(password);
        boolean alphaValid = matcher.find();
        updateCriteriaRow(alphanumericTickView, alphanumericCriteriaText, alphanumericExampleText, alphaValid);
        if (!alphaValid && newPasswordValid) {
            newPasswordValid = false;
        }

        // upper/lower case check
        matcher.usePattern(lowerUpperPattern).reset();
        boolean casingValid = matcher.find();
        updateCriteriaRow(lowerUpperTickView, lowerUpperCriteriaText, lowerUpperExampleText, casingValid);
        if (!casingValid && newPasswordValid) {
            newPasswordValid = false;
        }

        // notify listener and show/hide success
        updateSuccessVisibility();
    }

    /**
     * Create Profile validation: minimum length and retyped password match.
     */
    private void validateCreateProfile() {
        // Untrimmed values are compared for equality; trimming is applied only to the length
        // check, so "abcd " (4 characters after trimming) fails.
        String password = passwordEditText.getText().toString();
        String retypedPassword = retypePasswordEditText.getText().toString();

        if (TextUtils.isEmpty(password) || password.trim().length() < 5) {
            passwordErrorText.setText(context.getResources().getString(R.string.field_error_password_length));
            passwordErrorText.setVisibility(View.VISIBLE);
            newPasswordValid = false;
            return;
        }
        passwordErrorText.setVisibility(View.GONE);
        // An empty retype skips the comparison, so "abcde" with an empty retype field is accepted.
        if (!TextUtils.isEmpty(retypedPassword) && !password.equals(retypedPassword)) {
            retypePasswordErrorText.setText(context.getResources().getString(R.string.field_error_password_do_not_match));
            retypePasswordErrorText.setVisibility(View.VISIBLE);
            newPasswordValid = false;
            return;
        }
        retypePasswordErrorText.setVisibility(View.GONE);

        newPasswordValid = true;
    }

    /**
     * Update mode: shows an error when the new password equals the e-mail id.
     */
    private void validateEmailMatch() {
        // Hidden first so an error from an earlier call does not linger.
        emailMatchErrorText.setVisibility(View.GONE);
        String emailId = this.validationListener.getEmailId();
        String password = passwordEditText.getText().toString();
        // If the password or the e-mail is empty, nothing is revalidated here.
        if (updateMode && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(emailId)) {
            if (password.equalsIgnoreCase(emailId)) {
                emailMatchErrorText.setVisibility(View.VISIBLE);
                emailMatchErrorText.setText(context.getResources().getString(R.string.field_error_password_matches_email));
                newPasswordValid = false;
            } else {
                emailMatchErrorText.setVisibility(View.GONE);
                // This notifies the listener through updateSuccessVisibility; isValid then
                // notifies it again with the final result.
                validatePasswordCriteria(password);
            }
        }
    }

    /**
     * Create Profile specific listener notification:
     * fires true when both password fields are non-empty and the current password is valid.
     */
    private void notifyCreateProfileValidity() {
        // Only checks that both fields are non-empty; length and match are left to
        // validateCreateProfile in isValid.
        boolean bothNonEmpty = passwordEditText != null && retypePasswordEditText != null
                && !TextUtils.isEmpty(passwordEditText.getText().toString())
                && !TextUtils.isEmpty(retypePasswordEditText.getText().toString());

        if (validationListener != null) {
            validationListener.onPasswordValidated(bothNonEmpty && currentPasswordValid);
        }
    }

    /**
     * Shows success or criteria view and notifies listener based on newPasswordValid flag.
     */
    private void updateSuccessVisibility() {
        if (validationListener != null) {
            // The listener is told before the panels change; an invalid password shows the
            // criteria panel, and a valid one swaps it for the success panel.
            validationListener.onPasswordValidated(newPasswordValid && currentPasswordValid);
        }
        if (!newPasswordValid) {
            if (passwordCriteriaView.getVisibility() != View.VISIBLE) {
                passwordCriteriaView.setVisibility(View.VISIBLE);
            }
            if (passwordSuccessView.getVisibility() != View.GONE) {
                passwordSuccessView.setVisibility(View.GONE);
            }
        } else {
            AppLogger.logDebug("UpdatePasswordHelper", "Password full filled all criteria.");
            if (passwordCriteriaView.getVisibility() != View.GONE) {
                passwordCriteriaView.setVisibility(View.GONE);
            }
            if (passwordSuccessView.getVisibility() != View.VISIBLE) {
                passwordSuccessView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Toggles visibility of tick and example, and color of text.
     */
    private void updateCriteriaRow(View tickView, TextView textView, TextView exampleView, boolean isValid) {
        // INVISIBLE rather than GONE keeps the tick's space in the layout, so the row does not
        // shift as criteria flip.
        int tickVisibility = isValid ? View.VISIBLE : View.INVISIBLE;
        if (tickView != null && tickView.getVisibility() != tickVisibility) {
            tickView.setVisibility(tickVisibility);
        }

        int exampleVisibility = isValid ? View.INVISIBLE : View.VISIBLE;
        if (exampleView != null && exampleView.getVisibility() != exampleVisibility) {
            exampleView.setVisibility(exampleVisibility);
        }

        // A passed criterion gets the success color resource, and a failed one gets black.
        int textColor = isValid
                ? ContextCompat.getColor(context, R.color.password_criteria_success_text_color)
                : ContextCompat.getColor(context, R.color.black);
        // Unlike the tick and example views, the text view is not null-checked.
        textView.setTextColor(textColor);
    }

    private void validateCurrentPassword() {
        // Trims before measuring, unlike the watcher: "abcd " passes the watcher at 5 characters
        // but fails here.
        if (currentPasswordEditText.getText().toString().trim().length() < 5) {
            currentPasswordErrorText.setText(context.getResources().getString(R.string.field_error_password_length));
            currentPasswordErrorText.setVisibility(View.VISIBLE);
            currentPasswordValid = false;
            return;
        }
        currentPasswordErrorText.setVisibility(View.GONE);
        currentPasswordValid = true;
    }


    /**
     * Throws NullPointerException carrying the given message.
     */
    private static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Hides the error views and notifies the listener whenever either password field changes.
     */
    private void setupCreateProfileWatchers() {
        // Errors stay hidden until isValid finds a problem; both fields are forced visible.
        passwordErrorText.setVisibility(View.GONE);
        retypePasswordErrorText.setVisibility(View.GONE);
        passwordEditText.setVisibility(View.VISIBLE);
        retypePasswordEditText.setVisibility(View.VISIBLE);

        // One watcher is shared by both fields, so an edit to either one re-evaluates the pair.
        TextWatcher createProfileWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //left blank
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                notifyCreateProfileValidity();
            }
            @Override public void afterTextChanged(Editable editable) {
                //left blank
            }
        };
        passwordEditText.addTextChangedListener(createProfileWatcher);
        retypePasswordEditText.addTextChangedListener(createProfileWatcher);
    }
}
