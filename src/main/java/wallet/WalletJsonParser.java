/*
 * Converts a server message body into the WalletResponse subtype that matches the task type, and
 * serializes objects back to JSON, using one Gson instance for both. parseResponse picks the
 * target class in a switch and lets Gson fill it. It turns malformed JSON or an unmapped task type
 * into a WalletResponseUpdate marked unsuccessful with an exception attached, so callers inspect
 * the success flag instead of catching.
 */
package wallet;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.melvivex.wallet.model.response.WalletItemsResponseBody;
import com.melvivex.wallet.model.response.WalletResponse;
import com.melvivex.wallet.model.response.WalletResponseEstimatePrice;
import com.melvivex.wallet.model.response.WalletResponseGetNotification;
import com.melvivex.wallet.model.response.WalletResponseSetNotification;
import com.melvivex.wallet.model.response.WalletResponseUpdate;
import com.melvivex.wallet.model.response.WalletResponseYourPriceVO;
import com.melvivex.wallet.model.response.kccm.KccmAccountResponse;
import com.melvivex.wallet.model.response.kccm.KccmConfigResponse;
import com.melvivex.wallet.model.response.kccm.KccmDeLinkCardResponse;
import com.melvivex.wallet.model.response.kccm.KccmLinkCardResponse;
import com.melvivex.wallet.tasks.TaskType;

import java.util.logging.Logger;

public class WalletJsonParser {
    /**
     * Static, so every parser instance logs to the same named logger.
     */
    private static final Logger logger = Logger.getLogger("Wallet-JsonParser");
    private Gson gson = null;

    public WalletJsonParser() {
        // One Gson with default settings, reused for every parse and toJson call.
        gson = new GsonBuilder().create();
    }

    /**
     * Returns the parsed response or a failed WalletResponseUpdate; because Gson returns null for
     * a null or empty body, the result can also be null.
     */
    public WalletResponse parseResponse(TaskType taskType, String messageBody) {

        logger.info("parse() START");

        logger.info("taskType = " + taskType);
        WalletResponse walletResponse = null;

        try {
            // taskType must be non-null: switching on a null enum throws NullPointerException,
            // which the catch below does not handle.
            switch (taskType) {

                case GET_DATA_FROM_SERVER:
                    // Gson throws JsonSyntaxException for malformed text; every case relies on the
                    // catch below rather than checking the body first.
                    WalletItemsResponseBody items = gson.fromJson(messageBody, WalletItemsResponseBody.class);
                    walletResponse = items;
                    break;

                // These nine task types share one response shape, so all are read as
                // WalletResponseUpdate.
                case ITEM_LOOKUP:
                case BULK_ITEM_LOOKUP:
                case GIFTCARD_LOOKUP:
                case ADD_ITEM:
                case DELETE_ITEM:
                case ADD_ITEM_V3:
                case ADD_PENDING_OFFERS:
                case GET_GC_BALANCE:
                case WALLET_RESPONSE_UPDATE:
                    WalletResponseUpdate item = gson.fromJson(messageBody, WalletResponseUpdate.class);
                    walletResponse = item;
                    break;

                case GET_NOTIFICATIONS:
                    WalletResponseGetNotification notifications = gson.fromJson(messageBody, WalletResponseGetNotification.class);
                    walletResponse = notifications;
                    break;

                case SET_NOTIFICATIONS:
                    WalletResponseSetNotification purge = gson.fromJson(messageBody, WalletResponseSetNotification.class);
                    walletResponse = purge;
                    break;

                case ESTIMATE_PRICE:
                    WalletResponseEstimatePrice estimatePriceResponse = gson.fromJson(messageBody, WalletResponseEstimatePrice.class);
                    walletResponse = estimatePriceResponse;
                    break;

                case YOUR_PRICE:
                    WalletResponseYourPriceVO yourPriceRes = gson.fromJson(messageBody, WalletResponseYourPriceVO.class);
                    walletResponse = yourPriceRes;
                    break;


                // Each KCCM task from here on maps to its own response class.
                case GET_KCCM_CONFIG:
                    KccmConfigResponse kccmConfigResponse = gson.fromJson(messageBody, KccmConfigResponse.class);
                    walletResponse = kccmConfigResponse;
                    break;

                case GET_KCCM_ACCOUNT_INFO:
                    KccmAccountResponse kccmAccountResponse = gson.fromJson(messageBody, KccmAccountResponse.class);
                    walletResponse = kccmAccountResponse;
                    break;

                case KCCM_LINK:
                    KccmLinkCardResponse kccmLinkCardResponse = gson.fromJson(messageBody, KccmLinkCardResponse.class);
                    walletResponse = kccmLinkCardResponse;
                    break;


                case KCCM_DELINK:
                    KccmDeLinkCardResponse kccmDeLinkCardResponse = gson.fromJson(messageBody, KccmDeLinkCardResponse.class);
                    walletResponse = kccmDeLinkCardResponse;
                    break;
                default:
                    // unhandled task type: return a failed response
                    WalletResponseUpdate simpleResponse = new WalletResponseUpdate();
                    // The fixed message distinguishes this case from the JSON failure set in the
                    // catch block.
                    simpleResponse.setException(new Exception("Parse exception, default case executed"));
                    simpleResponse.setIsSuccess(false);
                    walletResponse = simpleResponse;
                    break;
            }
        } catch (JsonSyntaxException exception) {
            // Only the log keeps the Gson error detail; the returned exception carries a generic
            // message.
            logger.severe(exception.toString());
            // The failure object is a WalletResponseUpdate whatever the task type, so a caller
            // expecting, say, KccmConfigResponse must check success before casting.
            walletResponse = new WalletResponseUpdate();
            walletResponse.setException(new Exception("JSON Parse exception"));
            walletResponse.setIsSuccess(false);
        }

        return walletResponse;
    }

    // ==========================================================
    // Helper Methods
    // ==========================================================

    public String toJson(Object obj) {
        logger.info("toJson() START");
        // Gson turns a null obj into the four-character string null rather than failing.
        String json = gson.toJson(obj);
        logger.info("toJson() END");
        return json;
    }

}
