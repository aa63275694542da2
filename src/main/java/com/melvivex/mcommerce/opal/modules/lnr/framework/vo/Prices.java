/*
 * Holds one price entry as raw strings, with no parsing or checks. Properties.parsePricesArrayList
 * fills instances with Gson from a JSON array, matching each JSON key to the field of the same
 * name, so renaming a field here stops that key from being read.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.vo;

import java.io.Serializable;

public class Prices implements Serializable {

	private static final long serialVersionUID = 1L;
	private String stm;
    private String etm;
    private String scode;
    /**
     * Read by Properties.fetchCurrentPrice, which passes it to PriceFormatter.isNotBlackFriday to
     * decide whether this entry can become the current price.
     */
    private String ptype;
    private String op;
    private String sp;
	private String promo;
    public String getEtm ()
    {
        return etm;
    }

    public void setEtm (String etm)
    {
        this.etm = etm;
    }

    public String getStm ()
    {
        return stm;
    }

    public void setStm (String stm)
    {
        this.stm = stm;
    }

    public String getScode ()
    {
        return scode;
    }

    public void setScode (String scode)
    {
        this.scode = scode;
    }

    public String getPtype ()
    {
        return ptype;
    }

    public void setPtype (String ptype)
    {
        this.ptype = ptype;
    }

    public String getOp ()
    {
        return op;
    }

    public void setOp (String op)
    {
        this.op = op;
    }

    public String getSp ()
    {
        return sp;
    }

    public void setSp (String sp)
    {
        this.sp = sp;
    }

	public String getPromo() {
		return promo;
	}

	public void setPromo(String promo) {
		this.promo = promo;
	}
}
