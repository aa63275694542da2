/*
 * Wraps a list of authorization records on top of KPBaseVO. The list is set by the constructor and
 * can be replaced through setAuthorizations.
 */
package com.melvivex.mcommerce.opal.bralerio.model;

import java.io.Serializable;
import java.util.List;

public class PaymentStatusVO extends KPBaseVO implements Serializable {

    private List<AuthorizationsVO> authorizations;

    /**
     * The list reference is stored as given, and null is accepted.
     */
    public PaymentStatusVO(final List<AuthorizationsVO> authorizations) {
        this.authorizations = authorizations;
    }

    public List<AuthorizationsVO> getAuthorizations() {
        return authorizations;
    }

    public void setAuthorizations(final List<AuthorizationsVO> authorizations) {
        this.authorizations = authorizations;
    }

}
