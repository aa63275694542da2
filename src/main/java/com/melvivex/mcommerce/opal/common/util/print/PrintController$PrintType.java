/*
 * Source-only annotation for tagging print-type values; it has no members.
 */
package com.melvivex.mcommerce.opal.common.util.print;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface PrintController$PrintType {}
