/*
 * Empty abstract base type that declares no members or behavior.
 */
package com.melvivex.mcommerce.opal.helper.testandtarget;

public abstract class TestAndTargetBase {

}
