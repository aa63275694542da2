/*
 * Models a nested ad-placement configuration payload that is filled from JSON by Gson field
 * mapping and then read back through getters. MonetizationVO wraps one Payload. The Payload holds
 * nine per-page sections (Home, Oc, Col, Store_locator, Search, Pdp, Pmp, Deals, Zerosearch), each
 * with arrays of positions, sizes and dimensions and a textual enabled flag. It also holds two
 * page-keyed groups: DFPConfig, which lists DFPPageConfig entries per page, and CriteoConfig,
 * which holds one CriteoPage per page. Every nested class is a non-static inner class, so each
 * instance keeps a reference to the object that encloses it. Only two methods do more than get or
 * set: Pmp.getIsEnabled defaults a null flag, and DFPPageConfig.isEnabled parses its flag into a
 * boolean.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder whose only state is the Payload reference, which stays null until setPayload
 * stores one or the mapper fills it.
 */
public class MonetizationVO implements IValueObject, Serializable {

	private Payload payload;


	public Payload getPayload() {
		return payload;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	/**
	 * Container for every page section; nothing here checks which sections are present, so any
	 * getter may return null when its JSON key was missing.
	 */
	public class Payload implements Serializable{

		private String channel;
		private Col col;
		private CriteoConfig criteoConfig;
		private Deals deals;
		/**
		 * The field name is capitalised and matches its type name, so under Gson's default field
		 * naming the JSON key read here is "DFPConfig", while the accessors are spelled
		 * getDfpConfig and setDfpConfig; renaming the field changes the key it is read from.
		 */
		private DFPConfig DFPConfig;
		private String env;
		private Home home;
		private String networkId;
		private Oc oc;
		private Pdp pdp;
		private Pmp pmp;
		private Search search;
		/**
		 * The underscore in this field and its type is part of the JSON key under default naming,
		 * so the JSON must use "store_locator".
		 */
		private Store_locator store_locator;
		private Zerosearch zerosearch;

		public String getChannel() {
			return channel;
		}
		public Col getCol() {
			return col;
		}
		public CriteoConfig getCriteoConfig() {
			return criteoConfig;
		}
		public Deals getDeals() {
			return deals;
		}
		public DFPConfig getDfpConfig() {
			return DFPConfig;
		}
		public String getEnv() {
			return env;
		}
		public Home getHome() {
			return home;
		}
		public String getNetworkId() {
			return networkId;
		}
		public Oc getOc() {
			return oc;
		}
		public Pdp getPdp() {
			return pdp;
		}
		public Pmp getPmp() {
			return pmp;
		}
		public Search getSearch() {
			return search;
		}
		public Store_locator getStore_locator() {
			return store_locator;
		}
		public Zerosearch getZerosearch() {
			return zerosearch;
		}
		public void setChannel(String channel) {
			this.channel = channel;
		}
		public void setCol(Col col) {
			this.col = col;
		}
		public void setCriteoConfig(CriteoConfig criteoConfig) {
			this.criteoConfig = criteoConfig;
		}
		public void setDeals(Deals deals) {
			this.deals = deals;
		}
		public void setDfpConfig(DFPConfig dfpConfig) {
			this.DFPConfig = dfpConfig;
		}
		public void setEnv(String env) {
			this.env = env;
		}
		public void setHome(Home home) {
			this.home = home;
		}
		public void setNetworkId(String networkId) {
			this.networkId = networkId;
		}
		public void setOc(Oc oc) {
			this.oc = oc;
		}
		public void setPdp(Pdp pdp) {
			this.pdp = pdp;
		}
		public void setPmp(Pmp pmp) {
			this.pmp = pmp;
		}
		public void setSearch(Search search) {
			this.search = search;
		}
		public void setStore_locator(Store_locator store_locator) {
			this.store_locator = store_locator;
		}
		public void setZerosearch(Zerosearch zerosearch) {
			this.zerosearch = zerosearch;
		}

		/**
		 * Section with the full set of six fields; Oc, Store_locator and Zerosearch share the same
		 * shape, while Col, Search, Pdp and Pmp lack adUnit and Deals lacks size.
		 */
		public class Home implements Serializable {
			private String adUnit;
			/**
			 * Jagged array of int arrays taken as given; neither outer nor inner lengths are
			 * checked against pos or size.
			 */
			private int[][] dimensions;
			/**
			 * Enabled flag kept as raw text and returned as is, so this getter yields null when it
			 * was never set, unlike Pmp.getIsEnabled.
			 */
			private String isEnabled;
			private String pgtype;
			private String[] pos;
			private String[] size;

			public String getAdUnit() {
				return adUnit;
			}
			/**
			 * Returns the stored array itself, so a caller that edits an element changes this
			 * object's state too.
			 */
			public int[][] getDimensions() {
				return dimensions;
			}
			public String getIsEnabled() {
				return isEnabled;
			}
			public String getPgtype() {
				return pgtype;
			}
			public String[] getPos() {
				return pos;
			}
			public String[] getSize() {
				return size;
			}
			public void setAdUnit(String adUnit) {
				this.adUnit = adUnit;
			}
			public void setDimensions(int[][] dimensions) {
				this.dimensions = dimensions;
			}
			public void setIsEnabled(String isEnabled) {
				this.isEnabled = isEnabled;
			}
			public void setPgtype(String pgtype) {
				this.pgtype = pgtype;
			}
			public void setPos(String[] pos) {
				this.pos = pos;
			}
			public void setSize(String[] size) {
				this.size = size;
			}

		}

		public class Oc implements Serializable {
			private String adUnit;
			private int[][] dimensions;
			private String isEnabled;
			private String pgtype;
			private String[] pos;
			private String[] size;

			public String getAdUnit() {
				return adUnit;
			}
			public int[][] getDimensions() {
				return dimensions;
			}
			public String getIsEnabled() {
				return isEnabled;
			}
			public String getPgtype() {
				return pgtype;
			}
			public String[] getPos() {
				return pos;
			}
			public String[] getSize() {
				return size;
			}
			public void setAdUnit(String adUnit) {
				this.adUnit = adUnit;
			}
			public void setDimensions(int[][] dimensions) {
				this.dimensions = dimensions;
			}
			public void setIsEnabled(String isEnabled) {
				this.isEnabled = isEnabled;
			}
			public void setPgtype(String pgtype) {
				this.pgtype = pgtype;
			}
			public void setPos(String[] pos) {
				this.pos = pos;
			}
			public void setSize(String[] size) {
				this.size = size;
			}

		}


		/**
		 * No adUnit field, so any ad unit for this page has to come from elsewhere, such as the
		 * col list in DFPConfig.
		 */
		public class Col implements Serializable {
			private int[][] dimensions;
			private String isEnabled;
			private String pgtype;
			private String[] pos;
			private String[] size;

			public int[][] getDimensions() {
				return dimensions;
			}
			public String getIsEnabled() {
				return isEnabled;
			}
			public String getPgtype() {
				return pgtype;
			}
			public String[] getPos() {
				return pos;
			}
			public String[] getSize() {
				return size;
			}
			public void setDimensions(int[][] dimensions) {
				this.dimensions = dimensions;
			}
			public void setIsEnabled(String isEnabled) {
				this.isEnabled = isEnabled;
			}
			public void setPgtype(String pgtype) {
				this.pgtype = pgtype;
			}
			public void setPos(String[] pos) {
				this.pos = pos;
			}
			public void setSize(String[] size) {
				this.size = size;
			}

		}

		public class Store_locator implements Serializable {
			private String adUnit;
			private int[][] dimensions;
			private String isEnabled;
			private String pgtype;
			private String[] pos;
			private String[] size;

			public String getAdUnit() {
				return adUnit;
			}
			public int[][] getDimensions() {
				return dimensions;
			}
			public String getIsEnabled() {
				return isEnabled;
			}
			public String getPgtype() {
				return pgtype;
			}
			public String[] getPos() {
				return pos;
			}
			public String[] getSize() {
				return size;
			}
			public void setAdUnit(String adUnit) {
				this.adUnit = adUnit;
			}
			public void setDimensions(int[][] dimensions) {
				this.dimensions = dimensions;
			}
			public void setIsEnabled(String isEnabled) {
				this.isEnabled = isEnabled;
			}
			public void setPgtype(String pgtype) {
				this.pgtype = pgtype;
			}
			public void setPos(String[] pos) {
				this.pos = pos;
			}
			public void setSize(String[] size) {
				this.size = size;
			}

		}

		/**
		 * Same shape as Col and Pdp: dimensions, enabled flag, page type, positions and sizes,
		 * with no adUnit.
		 */
		public class Search implements Serializable {
			private int[][] dimensions;
			private String isEnabled;
			private String pgtype;
			private String[] pos;
			private String[] size;

			public int[][] getDimensions() {
				return dimensions;
			}
			public String getIsEnabled() {
				return isEnabled;
			}
			public String getPgtype() {
				return pgtype;
			}
			public String[] getPos() {
				return pos;
			}
			public String[] getSize() {
				return size;
			}
			public void setDimensions(int[][] dimensions) {
				this.dimensions = dimensions;
			}
			public void setIsEnabled(String isEnabled) {
				this.isEnabled = isEnabled;
			}
			public void setPgtype(String pgtype) {
				this.pgtype = pgtype;
			}
			public void setPos(String[] pos) {
				this.pos = pos;
			}
			public void setSize(String[] size) {
				this.size = size;
			}

		}

		public class Pdp implements Serializable {
			private int[][] dimensions;
			private String isEnabled;
			private String pgtype;
			private String[] pos;
			private String[] size;

			public int[][] getDimensions() {
				return dimensions;
			}
			public String getIsEnabled() {
				return isEnabled;
			}
			public String getPgtype() {
				return pgtype;
			}
			public String[] getPos() {
				return pos;
			}
			public String[] getSize() {
				return size;
			}
			public void setDimensions(int[][] dimensions) {
				this.dimensions = dimensions;
			}
			public void setIsEnabled(String isEnabled) {
				this.isEnabled = isEnabled;
			}
			public void setPgtype(String pgtype) {
				this.pgtype = pgtype;
			}
			public void setPos(String[] pos) {
				this.pos = pos;
			}
			public void setSize(String[] size) {
				this.size = size;
			}

		}


		/**
		 * Shaped like Pdp, but its enabled getter never returns null.
		 */
		public class Pmp implements Serializable {
			private int[][] dimensions;
			private String isEnabled;
			private String pgtype;
			private String[] pos;
			private String[] size;

			public int[][] getDimensions() {
				return dimensions;
			}
			public String getIsEnabled() {
				// Lazily substitutes "false" for a missing flag and writes it back into the field,
				// so after the first call the object holds "false" and any later serialization
				// emits it; a stored value such as "TRUE" is returned unchanged, not normalised.
				if(isEnabled == null){
					isEnabled = "false";
				}
				return isEnabled;
			}
			public String getPgtype() {
				return pgtype;
			}
			public String[] getPos() {
				return pos;
			}
			public String[] getSize() {
				return size;
			}
			public void setDimensions(int[][] dimensions) {
				this.dimensions = dimensions;
			}
			public void setIsEnabled(String isEnabled) {
				this.isEnabled = isEnabled;
			}
			public void setPgtype(String pgtype) {
				this.pgtype = pgtype;
			}
			public void setPos(String[] pos) {
				this.pos = pos;
			}
			public void setSize(String[] size) {
				this.size = size;
			}

		}


		/**
		 * Deals alone carries pgname and has no size array, so code that reads size from other
		 * sections cannot treat this one the same way.
		 */
		public class Deals implements Serializable {
			private String adUnit;
			private int[][] dimensions;
			private String isEnabled;
			private String pgname;
			private String pgtype;
			private String[] pos;
			public String getAdUnit() {
				return adUnit;
			}
			public int[][] getDimensions() {
				return dimensions;
			}
			public String getIsEnabled() {
				return isEnabled;
			}
			public String getPgname() {
				return pgname;
			}
			public String getPgtype() {
				return pgtype;
			}
			public String[] getPos() {
				return pos;
			}
			public void setAdUnit(String adUnit) {
				this.adUnit = adUnit;
			}
			public void setDimensions(int[][] dimensions) {
				this.dimensions = dimensions;
			}
			public void setIsEnabled(String isEnabled) {
				this.isEnabled = isEnabled;
			}
			public void setPgname(String pgname) {
				this.pgname = pgname;
			}
			public void setPgtype(String pgtype) {
				this.pgtype = pgtype;
			}
			public void setPos(String[] pos) {
				this.pos = pos;
			}

		}

		public class Zerosearch implements Serializable {
			private String adUnit;
			private int[][] dimensions;
			private String isEnabled;
			private String pgtype;
			private String[] pos;
			private String[] size;
			public String getAdUnit() {
				return adUnit;
			}
			public int[][] getDimensions() {
				return dimensions;
			}
			public String getIsEnabled() {
				return isEnabled;
			}
			public String getPgtype() {
				return pgtype;
			}
			public String[] getPos() {
				return pos;
			}
			public String[] getSize() {
				return size;
			}
			public void setAdUnit(String adUnit) {
				this.adUnit = adUnit;
			}
			public void setDimensions(int[][] dimensions) {
				this.dimensions = dimensions;
			}
			public void setIsEnabled(String isEnabled) {
				this.isEnabled = isEnabled;
			}
			public void setPgtype(String pgtype) {
				this.pgtype = pgtype;
			}
			public void setPos(String[] pos) {
				this.pos = pos;
			}
			public void setSize(String[] size) {
				this.size = size;
			}

		}


		/**
		 * Groups one CriteoPage per page; a page whose key is absent leaves its field null.
		 */
		public class CriteoConfig implements Serializable{
			@SerializedName("Home")
			@Expose
			private CriteoPage homePage;
			@SerializedName("OrderConfirmation")
			@Expose
			private CriteoPage orderConfirmationPage;
			@SerializedName("PDP")
			@Expose
			private CriteoPage pdpPage;
			@SerializedName("PMP")
			@Expose
			private CriteoPage pmpPage;
			@SerializedName("Search")
			@Expose
			private CriteoPage searchPage;
			@SerializedName("ZeroSearch")
			@Expose
			private CriteoPage zeroSearchPage;

			public CriteoPage getHomePage() {
				return homePage;
			}
			public CriteoPage getOrderConfirmationPage() {
				return orderConfirmationPage;
			}
			public CriteoPage getPdpPage() {
				return pdpPage;
			}
			public CriteoPage getPmpPage() {
				return pmpPage;
			}
			public CriteoPage getSearchPage() {
				return searchPage;
			}
			public CriteoPage getZeroSearchPage() {
				return zeroSearchPage;
			}

			public void setHomePage(CriteoPage homePage) {
				this.homePage = homePage;
			}
			public void setOrderConfirmationPage(CriteoPage orderConfirmationPage) {
				this.orderConfirmationPage = orderConfirmationPage;
			}
			public void setPdpPage(CriteoPage pdpPage) {
				this.pdpPage = pdpPage;
			}
			public void setPmpPage(CriteoPage pmpPage) {
				this.pmpPage = pmpPage;
			}
			public void setSearchPage(CriteoPage searchPage) {
				this.searchPage = searchPage;
			}
			public void setZeroSearchPage(CriteoPage zeroSearchPage) {
				this.zeroSearchPage = zeroSearchPage;
			}
		}


		/**
		 * Page-keyed lists of slot entries; its keys follow the lower-case section names of
		 * Payload, plus filterAndSort and myaccount, which have no matching section field in
		 * Payload.
		 */
		public class DFPConfig implements Serializable {
			/**
			 * Each page maps to a list, so one page can carry several DFPPageConfig entries; a key
			 * absent from the JSON leaves the list null rather than empty.
			 */
			private List<DFPPageConfig> col;
			private List<DFPPageConfig> deals;
			private List<DFPPageConfig> filterAndSort;
			private List<DFPPageConfig> home;
			private List<DFPPageConfig> myaccount;
			private List<DFPPageConfig> oc;
			private List<DFPPageConfig> pdp;
			private List<DFPPageConfig> pmp;
			private List<DFPPageConfig> search;
			private List<DFPPageConfig> store_locator;
			private List<DFPPageConfig> zerosearch;
			public List<DFPPageConfig> getCol() {
				return col;
			}
			public List<DFPPageConfig> getDeals() {
				return deals;
			}
			public List<DFPPageConfig> getFilterAndSort() {
				return filterAndSort;
			}
			public List<DFPPageConfig> getHome() {
				return home;
			}
			public List<DFPPageConfig> getMyaccount() {
				return myaccount;
			}
			public List<DFPPageConfig> getOc() {
				return oc;
			}
			public List<DFPPageConfig> getPdp() {
				return pdp;
			}
			public List<DFPPageConfig> getPmp() {
				return pmp;
			}
			public List<DFPPageConfig> getSearch() {
				return search;
			}
			public List<DFPPageConfig> getStore_locator() {
				return store_locator;
			}
			public List<DFPPageConfig> getZerosearch() {
				return zerosearch;
			}
			public void setCol(List<DFPPageConfig> col) {
				this.col = col;
			}
			public void setDeals(List<DFPPageConfig> deals) {
				this.deals = deals;
			}
			public void setFilterAndSort(List<DFPPageConfig> filterAndSort) {
				this.filterAndSort = filterAndSort;
			}
			public void setHome(List<DFPPageConfig> home) {
				this.home = home;
			}
			public void setMyaccount(List<DFPPageConfig> myaccount) {
				this.myaccount = myaccount;
			}
			public void setOc(List<DFPPageConfig> oc) {
				this.oc = oc;
			}
			public void setPdp(List<DFPPageConfig> pdp) {
				this.pdp = pdp;
			}
			public void setPmp(List<DFPPageConfig> pmp) {
				this.pmp = pmp;
			}
			public void setSearch(List<DFPPageConfig> search) {
				this.search = search;
			}
			public void setStore_locator(List<DFPPageConfig> store_locator) {
				this.store_locator = store_locator;
			}
			public void setZerosearch(List<DFPPageConfig> zerosearch) {
				this.zerosearch = zerosearch;
			}

		}



		/**
		 * One slot entry; the enabled flag is exposed only as a parsed boolean, with no getter for
		 * the raw string.
		 */
		public class DFPPageConfig implements Serializable{
			private String adUnit;
			private String isEnabled;
			private String pgname;
			private String pgtype;
			private String[] pos;
			private String slot;
			/**
			 * -1 is the value a newly constructed instance holds until setListRowID or
			 * setGridRowID stores another, so an unset row can be told apart from row 0.
			 */
			private int listRowID = -1;
			private int gridRowID = -1;

			public String getAdUnit() {
				return adUnit;
			}
			public int getGridRowID() {
				return gridRowID;
			}
			public int getListRowID() {
				return listRowID;
			}
			public String getPgname() {
				return pgname;
			}
			public String getPgtype() {
				return pgtype;
			}
			public String[] getPos() {
				return pos;
			}
			public String getSlot() {
				return slot;
			}
			/**
			 * Case-insensitive match against "true": "TRUE" or "True" gives true, while null,
			 * "yes", "1" or " true" with a leading space give false. Calling equalsIgnoreCase on
			 * the literal keeps a null field from throwing.
			 */
			public boolean isEnabled() {
				return "true".equalsIgnoreCase(isEnabled);
			}
			public void setAdUnit(String adUnit) {
				this.adUnit = adUnit;
			}
			public void setGridRowID(int gridRowID) {
				this.gridRowID = gridRowID;
			}
			public void setIsEnabled(String isEnabled) {
				this.isEnabled = isEnabled;
			}
			public void setListRowID(int listRowID) {
				this.listRowID = listRowID;
			}
			public void setPgname(String pgname) {
				this.pgname = pgname;
			}
			public void setPgtype(String pgtype) {
				this.pgtype = pgtype;
			}
			public void setPos(String[] pos) {
				this.pos = pos;
			}
			public void setSlot(String slot) {
				this.slot = slot;
			}

		}

		/**
		 * Per-page settings held as strings and int arrays; the flag fields stay text, so callers
		 * have to interpret values such as "true" themselves.
		 */
		public class CriteoPage implements Serializable{

			private String featureCarousalEnabled;
			private String featureCarousalPlacementId;
			private String featurePlacementId;
			private String headerOne;
			private String headerTwo;
			private String pageId;
			/**
			 * List positions taken as given: not sorted, range-checked or de-duplicated, and null
			 * when the key is absent.
			 */
			private int[] positionInList;
			/**
			 * Grid positions stored separately from positionInList; the two arrays need not share
			 * a length or values.
			 */
			private int[] positionsInGrid;
			private String searchTerm;
			private String searchTermCarousalEnabled;
			private String searchTermCarousalPlacementId;
			private String sponsoredProductsEnabled;

			public String getFeatureCarousalEnabled() {
				return featureCarousalEnabled;
			}
			public String getFeatureCarousalPlacementId() {
				return featureCarousalPlacementId;
			}
			public String getFeaturePlacementId() {
				return featurePlacementId;
			}
			public String getHeaderOne() {
				return headerOne;
			}
			public String getHeaderTwo() {
				return headerTwo;
			}
			public String getPageId() {
				return pageId;
			}
			public int[] getPositionInList() {
				return positionInList;
			}
			public int[] getPositionsInGrid() {
				return positionsInGrid;
			}
			public String getSearchTerm() {
				return searchTerm;
			}
			public String getSearchTermCarousalEnabled() {
				return searchTermCarousalEnabled;
			}
			public String getSearchTermCarousalPlacementId() {
				return searchTermCarousalPlacementId;
			}
			public String getSponsoredProductsEnabled() {
				return sponsoredProductsEnabled;
			}
			public void setFeatureCarousalEnabled(String featureCarousalEnabled) {
				this.featureCarousalEnabled = featureCarousalEnabled;
			}
			public void setFeatureCarousalPlacementId(
					String featureCarousalPlacementId) {
				this.featureCarousalPlacementId = featureCarousalPlacementId;
			}
			public void setFeaturePlacementId(String featurePlacementId) {
				this.featurePlacementId = featurePlacementId;
			}
			public void setHeaderOne(String headerOne) {
				this.headerOne = headerOne;
			}
			public void setHeaderTwo(String headerTwo) {
				this.headerTwo = headerTwo;
			}
			public void setPageId(String pageId) {
				this.pageId = pageId;
			}
			public void setPositionInList(int[] positionInList) {
				this.positionInList = positionInList;
			}
			public void setPositionsInGrid(int[] positionsInGrid) {
				this.positionsInGrid = positionsInGrid;
			}
			public void setSearchTerm(String searchTerm) {
				this.searchTerm = searchTerm;
			}
			public void setSearchTermCarousalEnabled(
					String searchTermCarousalEnabled) {
				this.searchTermCarousalEnabled = searchTermCarousalEnabled;
			}
			public void setSearchTermCarousalPlacementId(
					String searchTermCarousalPlacementId) {
				this.searchTermCarousalPlacementId = searchTermCarousalPlacementId;
			}
			public void setSponsoredProductsEnabled(String sponsoredProductsEnabled) {
				this.sponsoredProductsEnabled = sponsoredProductsEnabled;
			}

		}




	}
}
