/*
 * Empty annotation kept at runtime so reflection can read it; declares no members.
 */
package com.melvivex.mcommerce.opal.onboarding.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OnboardingNetworkQualifier {
}
