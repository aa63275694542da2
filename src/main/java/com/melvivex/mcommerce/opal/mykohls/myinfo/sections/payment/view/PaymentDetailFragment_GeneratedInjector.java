package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.view;

public interface PaymentDetailFragment_GeneratedInjector {
    void injectPaymentDetailFragment(PaymentDetailFragment fragment);
}
