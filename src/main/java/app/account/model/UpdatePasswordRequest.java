package app.account.model;

/**
 * Body of the password update call: the member's current password and the new one.
 */
public class UpdatePasswordRequest {

    private final String currentPassword;
    private final String newPassword;

    public UpdatePasswordRequest(String currentPassword, String newPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }

    public String getCurrentPassword() {
        return currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
