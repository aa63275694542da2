package com.melvivex.mcommerce.opal.framework.vo;

public class UpdatePreferredPaymentTypeVO implements IValueObject {

}
