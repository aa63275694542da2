package com.melvivex.wallet.tasks;

/**
 * The kinds of wallet request; the task factory and the JSON parser switch on it to pick the task
 * and the response class.
 */
public enum TaskType {
    GET_DATA_FROM_SERVER,
    V3_GET_ADD_DELETE_FROM_SERVER,
    V3_GET_DECRYPT_FROM_SERVER,
    GET_WALLET_SUMMARY,
    ADD_ITEM,
    ADD_ITEM_V3,
    DELETE_ITEM,
    ITEM_LOOKUP,
    BULK_ITEM_LOOKUP,
    GIFTCARD_LOOKUP,
    GET_GC_BALANCE,
    GET_NOTIFICATIONS,
    SET_NOTIFICATIONS,
    ESTIMATE_PRICE,
    YOUR_PRICE,
    GET_KCCM_CONFIG,
    GET_KCCM_ACCOUNT_INFO,
    KCCM_LINK,
    KCCM_DELINK,
    GET_ACTIVE_MELVIVEX_CASH,
    ADD_PENDING_OFFERS,
    WALLET_RESPONSE_UPDATE
}
