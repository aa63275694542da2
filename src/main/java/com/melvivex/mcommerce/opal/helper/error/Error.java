package com.melvivex.mcommerce.opal.helper.error;

import com.melvivex.mcommerce.opal.cart_and_checkout.data.RemedyChallenge;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;

/**
 * The failure a legacy REST call or controller hands to its listener: the server's code and
 * message, the kind of failure, and the procedure and HTTP status it came from when known.
 */
public class Error {

    public enum ErrorType {
        ADAPTER_ERROR("Server error"),
        ADAPTER_PAYLOAD("Invalid request"),
        ADAPTER_FAILURE("Request failed"),
        EMPTY_RESPONSE("Empty response"),
        NO_NETWORK("No network connection"),
        AUTH_ERROR("Authorization error"),
        AUTHENTICATION_ERROR("Authentication error"),
        NOT_LOGGED_IN("Not logged in");

        private final String errorDescription;

        ErrorType(String errorDescription) {
            this.errorDescription = errorDescription;
        }

        /** A short readable name of the failure, for logs and analytics. */
        public String getErrorDescription() {
            return errorDescription;
        }
    }

    private String errorCode;
    private String message = "";
    private ErrorType errorType;
    private AdapterProcedure adapterProcedure;
    private int statusCode;
    private String correlationId;
    private RemedyChallenge remedyChallenge;
    private String firstName;
    private String lastName;
    private String email;
    private Throwable throwable;

    public Error(String errorCode) {
        this.errorCode = errorCode;
    }

    public Error(String errorCode, String message) {
        this(errorCode);
        setMessage(message);
    }

    public Error(String errorCode, String message, ErrorType errorType) {
        this(errorCode, message);
        this.errorType = errorType;
    }

    public Error(String errorCode, String message, ErrorType errorType, AdapterProcedure procedure) {
        this(errorCode, message, errorType);
        this.adapterProcedure = procedure;
    }

    public Error(ErrorType errorType) {
        this(null, "", errorType);
    }

    /**
     * A failure on the client side (parsing, I/O): the exception's message is the error message.
     */
    public Error(Throwable throwable) {
        this(null, throwable != null ? throwable.getMessage() : "", ErrorType.ADAPTER_FAILURE);
        this.throwable = throwable;
    }

    /**
     * The form of the account services' error bodies, which name the fields at fault.
     */
    public Error(String firstName, String lastName, String email, String errorCode, String message) {
        this(errorCode, message);
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Never null: an error built without a message has an empty one.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message != null ? message : "";
    }

    /**
     * Null for an error made from a code alone (e.g. "provision01", "500"): screens then decide by
     * the code.
     */
    public ErrorType getErrorType() {
        return errorType;
    }

    public AdapterProcedure getAdapterProcedure() {
        return adapterProcedure;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public RemedyChallenge getRemedyChallenge() {
        return remedyChallenge;
    }

    public void setRemedyChallenge(RemedyChallenge remedyChallenge) {
        this.remedyChallenge = remedyChallenge;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "Error{" + errorType + ", code=" + errorCode + ", status=" + statusCode + ", message=" + message + "}";
    }
}
