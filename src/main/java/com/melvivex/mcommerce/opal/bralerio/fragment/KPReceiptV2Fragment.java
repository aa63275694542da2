package com.melvivex.mcommerce.opal.bralerio.fragment;

import com.melvivex.mcommerce.opal.bralerio.model.KPTransactionReceiptVO;
import com.melvivex.mcommerce.opal.framework.listener.KPReceiptV2Listener;
import com.melvivex.mcommerce.opal.helper.error.Error;

/**
 * The receipt of a QR pay session ("kp_qr_receipt_v2_fragment"): the receipt screen, which also
 * takes the session receipt as the V2 receipt request reports it.
 */
public class KPReceiptV2Fragment extends KPReceiptFragment implements KPReceiptV2Listener {

	@Override
	public void onReceiptReceivedSuccess(KPTransactionReceiptVO response) {
		onReceiptDataReceivedSuccess(response);
	}

	@Override
	public void onReceiptReceivedFailure(Error error) {
		onReceiptDataReceivedFailure(error);
	}
}
