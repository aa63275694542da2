/*
 * Wraps the single type string of a configuration request, which stays null until set.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * Configuration query: the configuration type.
 */
public class ConfigurationPO {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
