package com.melvivex.mcommerce.opal.helper.rest;

import com.melvivex.mcommerce.opal.framework.vo.ErrorVO;

import java.io.Serializable;
import java.util.List;

/**
 * Base of the answers RestExecutor parses: the service's errors, when it reports any (RestExecutor
 * turns the first one into a failure).
 */
public class RestResponse implements Serializable {

    private List<ErrorVO> errors;

    public List<ErrorVO> getErrors() {
        return errors;
    }

    public void setErrors(List<ErrorVO> errors) {
        this.errors = errors;
    }
}
