package com.melvivex.mcommerce.opal.bralerio.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the BraleRio charge approval (PUT sessions/{id}/tenders): the tenders the member
 * approves the charge with.
 */
public class ApproveChargeAmtPO {

	private List<tenders> tenders;

	public ApproveChargeAmtPO(tenders tender) {
		this.tenders = new ArrayList<>();
		this.tenders.add(tender);
	}

	public List<tenders> getTenders() {
		return tenders;
	}

	/** One tender: its type (e.g. "KCC"), the payment id of the card and the amount charged. */
	public static class tenders {
		private String type;
		private String paymentId;
		private String amount;

		public tenders(String type, String paymentId, String amount) {
			this.type = type;
			this.paymentId = paymentId;
			this.amount = amount;
		}

		public String getType() {
			return type;
		}

		public String getPaymentId() {
			return paymentId;
		}

		public String getAmount() {
			return amount;
		}
	}
}
