/*
 * Holds three public string fields, which callers read and write directly.
 */
package com.melvivex.mcommerce.opal.common.po;

public class AuthToken {
    public String access_token;
    public String xSessionId;
    public String xProfileId;
}
