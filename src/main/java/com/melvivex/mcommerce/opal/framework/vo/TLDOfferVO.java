package com.melvivex.mcommerce.opal.framework.vo;

import java.io.Serializable;

/**
 * Reply of the offers lookup (`/api/lookup/v1/lookup/offers`). Callers pass it on to the adapter
 * listener as a whole and read no field of it.
 */
public class TLDOfferVO implements IValueObject, Serializable {
}
