/*
 * Empty abstract type with no members, so it adds no behaviour to subclasses.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common;

public abstract class SignInSectionBase {
}
