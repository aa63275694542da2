/*
 * The shipping address delete answer carries only a list of ErrorVO, with no status or payload
 * field, so errors is the one thing a reader can inspect.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.vo;

import com.melvivex.mcommerce.opal.framework.vo.ErrorVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import java.util.List;

/**
 * Answer of the shipping address delete call.
 */
public class DeleteShippingAddressVO implements IValueObject {

    private List<ErrorVO> errors;

    public List<ErrorVO> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorVO> errors) {
        this.errors = errors;
    }
}
