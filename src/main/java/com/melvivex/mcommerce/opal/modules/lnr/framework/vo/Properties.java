/*
 * Holds a product's attributes as strings, plus its price list, which arrives as JSON text in
 * prices. parsePricesArrayList decodes that text into Prices objects, then picks the current price
 * and builds the future-price display model from the decoded list. Both derived values depend on
 * that call running after prices is set; until then the list is empty and both are null.
 */
package com.melvivex.mcommerce.opal.modules.lnr.framework.vo;

import android.text.TextUtils;

import app.model.SelectionOption;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import price2.PriceFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import price.PriceHelperFactory;

public class Properties implements Serializable {
	private static final long serialVersionUID = 1L;

	@Expose
	private String mapid;

	@Expose
	private String skustatusstr;

	@Expose
	private String availability;

	@Expose
	private String title;

	@Expose
	private String pcode;

	@Expose
	private String variations;

	@Expose
	private String valicon;

	/**
	 * Typed Object rather than String, so callers have to check its runtime type before using it.
	 */
	@Expose
	private Object collpid;

	@Expose
	private String skustatus;

	@Expose
	private String brand;

	@Expose
	private String dept;

	@Expose
	private String desc;

	@Expose
	private String rval;

	@Expose
	private String size;

	@Expose
	private String colorfmly;

	@Expose
	private String rcnt;

	@Expose
	private String color;

	@Expose
	private String sku;

	@Expose
	private String categoryname;

	@Expose
	private String upc;

	@Expose
	private String skucode;

    /**
     * Raw JSON array text of price entries; changing it does not update the list or derived values
     * until parsePricesArrayList runs again.
     */
    @Expose
    private String prices;

    /**
     * Starts empty, so the getter never returns null unless a caller passes null to the setter.
     */
    private List<Prices> pricesArrayList = new ArrayList<>();

	/**
	 * Chosen by fetchCurrentPrice; stays null while no entry has qualified.
	 */
	private Prices currentPrice;

	private SelectionOption mFuturePriceDisplayModel;

	public String getPpid() {
		return ppid;
	}

	public void setPpid(String ppid) {
		this.ppid = ppid;
	}

	@Expose
	private String ppid;

	public String getPrcdsplycd() {
		return prcdsplycd;
	}

	public void setPrcdsplycd(String prcdsplycd) {
		this.prcdsplycd = prcdsplycd;
	}

	@Expose
	private String prcdsplycd;

	@Expose
	private String pid;

	public String getMapid ()
	{
		return mapid;
	}

	public void setMapid (String mapid)
	{
		this.mapid = mapid;
	}

	public String getSkustatusstr ()
	{
		return skustatusstr;
	}

	public void setSkustatusstr (String skustatusstr)
	{
		this.skustatusstr = skustatusstr;
	}

	public String getAvailability ()
	{
		return availability;
	}

	public void setAvailability (String availability)
	{
		this.availability = availability;
	}

	public String getTitle ()
	{
		return title;
	}

	public void setTitle (String title)
	{
		this.title = title;
	}

	public String getPcode ()
	{
		return pcode;
	}

	public void setPcode (String pcode)
	{
		this.pcode = pcode;
	}

	public String getVariations ()
	{
		return variations;
	}

	public void setVariations (String variations)
	{
		this.variations = variations;
	}

	public String getValicon ()
	{
		return valicon;
	}

	public void setValicon (String valicon)
	{
		this.valicon = valicon;
	}

	public Object getCollpid ()
	{
		return collpid;
	}

	public void setCollpid (Object collpid)
	{
		this.collpid = collpid;
	}

	public String getSkustatus ()
	{
		return skustatus;
	}

	public void setSkustatus (String skustatus)
	{
		this.skustatus = skustatus;
	}

	public String getBrand ()
	{
		return brand;
	}

	public void setBrand (String brand)
	{
		this.brand = brand;
	}

	public String getDept ()
	{
		return dept;
	}

	public void setDept (String dept)
	{
		this.dept = dept;
	}

	public String getDesc ()
	{
		return desc;
	}

	public void setDesc (String desc)
	{
		this.desc = desc;
	}

	public String getRval ()
	{
		return rval;
	}

	public void setRval (String rval)
	{
		this.rval = rval;
	}

	public String getSize ()
	{
		return size;
	}

	public void setSize (String size)
	{
		this.size = size;
	}

	public String getColorfmly ()
	{
		return colorfmly;
	}

	public void setColorfmly (String colorfmly)
	{
		this.colorfmly = colorfmly;
	}

	public String getRcnt ()
	{
		return rcnt;
	}

	public void setRcnt (String rcnt)
	{
		this.rcnt = rcnt;
	}

	public String getColor ()
	{
		return color;
	}

	public void setColor (String color)
	{
		this.color = color;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getCategoryname ()
	{
		return categoryname;
	}

	public void setCategoryname (String categoryname)
	{
		this.categoryname = categoryname;
	}

	public String getUpc ()
	{
		return upc;
	}

	public void setUpc (String upc)
	{
		this.upc = upc;
	}

	public String getSkucode ()
	{
		return skucode;
	}

	public void setSkucode (String skucode)
	{
		this.skucode = skucode;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

    public String getPrices() {
        return prices;
    }

    public void setPrices(String prices) {
        this.prices = prices;
    }

	public List<Prices> getPricesArrayList() {
		return pricesArrayList;
	}

	public void setPricesArrayList(List<Prices> pricesArrayList) {
		this.pricesArrayList = pricesArrayList;
	}

	/**
	 * Null or empty prices leaves everything unchanged. The default Gson maps JSON keys to
	 * same-named Prices fields. Malformed JSON makes fromJson throw before anything is assigned,
	 * so the old list survives.
	 */
	public void parsePricesArrayList() {
		if(!TextUtils.isEmpty(getPrices())) {
			Gson gson = new GsonBuilder().create();
			Prices[] prices = gson.fromJson(getPrices(), Prices[].class);
			// Arrays.asList gives a fixed-size list over the array, so adding or removing entries
			// later throws UnsupportedOperationException.
			setPricesArrayList(Arrays.asList(prices));

			// Both steps read the list assigned just above, so they have to stay after it.
			fetchCurrentPrice();
			setFuturePriceDisplayModel();
		}
	}

	/**
	 * Takes the first entry, in JSON order, whose ptype passes PriceFormatter.isNotBlackFriday:
	 * for ptypes [A, B] where only B passes, B becomes current. With no match the earlier current
	 * price is kept, not cleared.
	 */
	private void fetchCurrentPrice() {
		for (Prices prices : getPricesArrayList()) {
			if(PriceFormatter.isNotBlackFriday(prices.getPtype())) {
				setCurrentPrice(prices);
				break;
			}
		}
	}

	public Prices getCurrentPrice() {
		return currentPrice;
	}

	public void setCurrentPrice(Prices currentPrice) {
		this.currentPrice = currentPrice;
	}

	public SelectionOption getFuturePriceDisplayModel() {
		return mFuturePriceDisplayModel;
	}

	/**
	 * Public and argument-free, it rebuilds from whatever list is set now, so calling it after
	 * setPricesArrayList refreshes the model without reparsing.
	 */
	public void setFuturePriceDisplayModel() {
		mFuturePriceDisplayModel = PriceHelperFactory.getInstance()
				.getPriceHelper(4, false)
				.createFuturePriceDisplayModel(pricesArrayList);
	}
}
