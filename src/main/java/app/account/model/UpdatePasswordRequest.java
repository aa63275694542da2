package app.account.model;

/**
 * Body of the password update call. No caller builds one yet, so it carries no fields.
 */
public class UpdatePasswordRequest {
}
