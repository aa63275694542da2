/*
 * Carries four string fields as a serializable bean. Each field is reached only through its own
 * getter and setter, with no validation, so an unset field reads as null.
 */
package com.melvivex.mcommerce.opal.common.po;

import java.io.Serializable;

/**
 * Every field is a String, so an instance can go through Java serialization without any extra
 * handling.
 */
public class EDERecommendationsPO implements Serializable {

    private String ccp;
    private String cid;
    private String pgid;
    private String plids;


    public String getCcp() {
        return ccp;
    }

    public String getCid() {
        return cid;
    }

    public String getPgid() {
        return pgid;
    }

    public String getPlids() {
        return plids;
    }

    public void setCcp(String ccp) {
        this.ccp = ccp;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setPgid(String pgid) {
        this.pgid = pgid;
    }

    public void setPlids(String plids) {
        this.plids = plids;
    }


}
