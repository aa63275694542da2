/*
 * Carries a remedy error between screens as an error code, a message, a challenge and a captcha
 * request, packed into and out of a Parcel. writeToParcel and the Parcel constructor must keep the
 * same order (code, message, challenge, request), because a Parcel is read back by position. The
 * challenge and the request travel as Serializable values.
 */
package com.melvivex.mcommerce.opal.remedy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvivex.wallet.model.common.RemedyChallenge;
import com.solvolia.nudetect.MobileNuCaptchaRequest;

public class RemedyError implements Parcelable {
    /**
     * Package-private fields; code is the value the flow controller switches on to pick a remedy
     * step.
     */
    String code;
    String message;
    private RemedyChallenge challenge;
    MobileNuCaptchaRequest request;

    public RemedyError() {
    }

    public MobileNuCaptchaRequest getRequest() {
        return request;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public RemedyChallenge getChallenge() {
        return challenge;
    }

    public int describeContents() {
        return 0;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setChallenge(RemedyChallenge challenge) {
        this.challenge = challenge;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeSerializable(this.challenge);
        dest.writeSerializable(this.request);
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object, for example when it
     * arrives in an Intent bundle.
     */
    public static final Creator<RemedyError> CREATOR = new Creator<RemedyError>() {

        public RemedyError createFromParcel(Parcel source) {
            return new RemedyError(source);
        }

        public RemedyError[] newArray(int size) {
            return new RemedyError[size];
        }
    };

    protected RemedyError(Parcel in) {
        this.code = in.readString();
        this.message = in.readString();
        this.challenge = (RemedyChallenge) in.readSerializable();
        this.request = (MobileNuCaptchaRequest) in.readSerializable();
    }
}
