package com.melvivex.mcommerce.opal.framework.vo;

public class UpdateAccountVO implements IValueObject {

}
