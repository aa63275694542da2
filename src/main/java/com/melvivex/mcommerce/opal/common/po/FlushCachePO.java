package com.melvivex.mcommerce.opal.common.po;

import java.util.List;

/**
 * Cache names to flush: each entry of params.dataObject goes out as a "cname" query value.
 */
public class FlushCachePO {

    private Params params;

    public Params getparams() {
        return params;
    }

    public void setparams(Params params) {
        this.params = params;
    }

    public static class Params {

        private List<Object> dataObject;

        public List<Object> getDataObject() {
            return dataObject;
        }

        public void setDataObject(List<Object> dataObject) {
            this.dataObject = dataObject;
        }
    }
}
