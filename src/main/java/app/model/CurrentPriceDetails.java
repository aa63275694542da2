/*
 * Plain data carrier: callers fill it through the setters and read it back through the getters,
 * and each method touches only the one field it names. There is no constructor logic, equals,
 * hashCode or toString, so two instances holding the same values are still distinct objects and
 * compare unequal with equals. Nothing is synchronized, so one thread should finish filling an
 * instance before others read it.
 */
package app.model;

/**
 * Mutable holder for the current price as the price helpers display it, with no validation; the
 * field names are not what they hold. Every field starts as null, false or 0 until set.
 */
public class CurrentPriceDetails {
    private String title ;
    private String type ;
    private String url;
    private String message;
    /**
     * Primitive flag, so it reads false until setSuccess is called; a reader cannot tell an unset
     * result from an explicit false.
     */
    private boolean success;
    private String description;
    private String errorType;
    private String phone;
    private String address2;
    private String email;
    private String zipCode;
    private String country;
    /**
     * Primitive int, so it reads 0 until setStatusCode runs; any int is accepted, negatives
     * included.
     */
    private int statusCode;

    private String firstName;
    private String lastName;
    private String city;
    private String region;


    /**
     * Kept apart from region; setting one never changes the other.
     */
    private String state;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public String getState() {
        return state;
    }

    public String getDescription() {
        return description;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress2() {
        return address2;
    }

    public String getEmail() {
        return email;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCountry() {
        return country;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Setters keep whatever they are given, null included, with no trimming or checks, and a later
     * call simply replaces the earlier value.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }


    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
