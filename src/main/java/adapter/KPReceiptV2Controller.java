/*
 * Wraps the transaction receipt controller, registered with this object as its listener, and
 * forwards its success and failure callbacks to the KPReceiptV2Listener; requests and
 * cancellations go straight through to it.
 */
package adapter;

import com.melvivex.mcommerce.opal.bralerio.model.KPTransactionReceiptVO;
import com.melvivex.mcommerce.opal.framework.controller.iface.IKPReceiptV2Controller;
import com.melvivex.mcommerce.opal.framework.controller.impl.KPTransactionReceiptControllerImpl;
import com.melvivex.mcommerce.opal.framework.listener.KPReceiptV2Listener;
import com.melvivex.mcommerce.opal.framework.listener.KPTransactionReceiptListener;
import com.melvivex.mcommerce.opal.helper.error.Error;

/**
 * Loads the receipt of an in-store pay session by its id through the session receipt request,
 * and reports it to the listener.
 */
public class KPReceiptV2Controller implements IKPReceiptV2Controller, KPTransactionReceiptListener {

    private final KPReceiptV2Listener listener;

    private final KPTransactionReceiptControllerImpl receiptController;

    public KPReceiptV2Controller(KPReceiptV2Listener listener) {
        this.listener = listener;
        // Created once per instance, so getReceipt and cancelReceiptRequest act on the same inner
        // controller.
        this.receiptController = new KPTransactionReceiptControllerImpl(this);
    }

    @Override
    public void getReceipt(String id) {
        // The id is passed on without any checks here.
        receiptController.getTransactionReceipt(id);
    }

    @Override
    public void cancelReceiptRequest() {
        receiptController.cancelGetTransactionReceiptRequest();
    }

    @Override
    public void onReceiptDataReceivedSuccess(KPTransactionReceiptVO response) {
        // A null listener is allowed; results are then dropped.
        if (listener != null)
            listener.onReceiptReceivedSuccess(response);
    }

    @Override
    public void onReceiptDataReceivedFailure(Error error) {
        if (listener != null)
            listener.onReceiptReceivedFailure(error);
    }
}
