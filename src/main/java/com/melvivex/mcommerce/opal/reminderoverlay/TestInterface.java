/*
 * Empty marker interface with no methods, so implementing it adds no behaviour.
 */
package com.melvivex.mcommerce.opal.reminderoverlay;

public interface TestInterface {
}
