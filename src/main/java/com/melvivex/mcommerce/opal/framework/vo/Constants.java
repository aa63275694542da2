/*
 * Holds one package-private string constant naming a swatch URL field key, visible only inside
 * this package.
 */
package com.melvivex.mcommerce.opal.framework.vo;

class Constants {
    static final String SWATCH_URL_FIELD = "URL";
}
