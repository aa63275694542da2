/*
 * Gathers the keys, date patterns, cipher transformation and numeric codes that the card-account
 * screens share; as interface fields each is implicitly public, static and final, so each is a
 * compile-time constant.
 */
package com.melvivex.mcommerce.opal.wallet.kccm.common;

public interface KccmConst {

    String KCCM_PUBLIC_KEY = "kccm_public_key";
    String ENCODING = "UTF-8";
    String DATE_FORMAT = "MM/dd/yyyy";
    String DATE_FORMAT_KCCM_VALIDATION = "yyyy-MM-dd";
    /**
     * A standard Cipher.getInstance transformation string; PKCS#1 v1.5 padding caps each plaintext
     * at the key length in bytes minus 11.
     */
    String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    String KCCM_BROADCAST_INTENT = "kccm_cancel_button_intent";
    String KEY_IS_ANY_DELINKED_CARD = "isAnyCardDeLinked";
    String KCCM_SOURCE_LAUNCHING = "launching";
    String KCCM_SOURCE_LINK_SUCCESS = "link_success";
    String KCCM_ACCOUNT_SUMMARY_SOURCE = "kccm_account_summary_source";
    int KCCM_OPEN_MYKOHLSCHARGE = 0;
    int KCCM_VISIT_KOHLSCHARGE_WEBSITE = 2;
    String KEY_LINKED_CARDS_IDS = "key_linked_cards_ids";
    String LINKED = "Linked";
    String UN_LINKED = "Un-Linked";
    String KEY_KCC = "key_kcc";
    String KCCM_ACCOUNT_SUMMARY = "KccmAccountSummaryScreen";
    String KCCM_CARD_SCREEN = "KccmCardScreen";
    String IS_FROM_CARD_VALIDATION = "is_from_card_validation";
    /**
     * Also sets the group size in KccmUtil.getKccmCardNumFormat, which appends the separator after
     * every full group of four, e.g. "12345678" with "-" gives "1234-5678-".
     */
    int KCCM_SSN_LENGTH = 4;
    String KCCM_CARD_NUM = "kccmCardNum";
    String KCCM_SINGLE_CARD = "kccmSingleCard";
    String KCCM_CARDS_VO = "kccmCardsVO";
    String KCCM_TOTAL_CARD_COUNT = "kccmTotalCardCount";
    String KCCM_CARD_POS = "kccmCardPosition";
    String KCCM_CARD_ID = "kccmCardID";
    String KCCM_FRAGMENT_SWITCHER = "android:switcher:";
    String KCCM_CARD_TOTAL_NUMBER = "kccmCardNumber";
    String KCCM_CARD_SCALE = "kccmCardScale";
    String ADD_ANOTHER_CARD_FROM_ACCOUNT = "add_another_account_from_account";
    int LOOPS = 1;
}
