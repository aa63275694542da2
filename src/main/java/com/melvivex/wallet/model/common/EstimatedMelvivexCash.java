package com.melvivex.wallet.model.common;

/**
 * An entry of the "kohlscash" list of a price estimate. No caller reads its fields, so it keeps
 * none; Gson skips the JSON content.
 */
public class EstimatedMelvivexCash {
}
