package com.melvivex.mcommerce.opal.bralerio.model;

/**
 * Body of the in-store pay receipts lookup; callers send it empty, so it carries no fields.
 */
public class PurchasehistoryPO {
}
