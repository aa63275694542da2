package com.talmetec.utils.enums;

/**
 * What the user does in the ratings and reviews screens, passed along with the product when the
 * review flow is opened or tracked: read in the default order, read after a sort, or write one.
 */
public enum BazarvoiceAction {
    READ_DEFAULT,
    READ_SORT,
    WRITE
}
