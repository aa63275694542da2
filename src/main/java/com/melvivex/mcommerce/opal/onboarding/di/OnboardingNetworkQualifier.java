/*
 * Declares a runtime-retained javax.inject qualifier, so bindings carrying it stay distinct from
 * unqualified ones of the same type.
 */
package com.melvivex.mcommerce.opal.onboarding.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface OnboardingNetworkQualifier {
}
