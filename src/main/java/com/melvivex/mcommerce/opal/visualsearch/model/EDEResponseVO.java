/*
 * Holds a product list and an error list read from JSON, with products mapped by SerializedName
 * and errors by field name. It can repackage both as a ProductMatrixVO, so they can be handled
 * like a catalog response.
 */
package com.melvivex.mcommerce.opal.visualsearch.model;

import com.google.gson.annotations.SerializedName;
import com.melvivex.mcommerce.opal.framework.vo.ErrorVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;

import java.util.List;

public class EDEResponseVO implements IValueObject {


    @SerializedName("products")
    private List<ProductMatrixVO.Payload.Product> products;

    private List<ErrorVO> errors;

    public List<ErrorVO> getErrors() {
        return errors;
    }

    /**
     *
     * @return ProductMatrixVO wrapping these products and errors
     */
    public ProductMatrixVO getProductMatrixVO() {
        // Each call builds a new ProductMatrixVO and Payload; errors go on the outer object and
        // products inside the payload, following ProductMatrixVO's nesting.
        ProductMatrixVO productMatrixVO = new ProductMatrixVO();
        productMatrixVO.setErrors(this.errors);
        ProductMatrixVO.Payload payload =new ProductMatrixVO.Payload();
        payload.setProducts(this.products);
        productMatrixVO.setPayload(payload);
        return productMatrixVO;
    }

    public List<ProductMatrixVO.Payload.Product> getProducts() {
        return products;
    }

    public void setErrors(List<ErrorVO> errors) {
        this.errors = errors;
    }

    public void setProducts(List<ProductMatrixVO.Payload.Product> products) {
        this.products = products;
    }
}
