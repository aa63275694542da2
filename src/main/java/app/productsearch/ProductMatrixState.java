/*
 * Holds the state of one product search results page and builds search requests and a fulfillment
 * filter menu from it. applyProductMatrix copies a server response into the fields, turns its
 * products into display rows and rebuilds the name-keyed dimension maps. The has/find/get Bopus
 * helpers read those maps. The apply*Search methods rewrite a SearchParameters for one fulfillment
 * mode. buildDimensionOptions then makes the menu entries; its store entry reads the dimension
 * value list and active stores and sets nearbyStoreCount and selectedLabel as side effects.
 */
package app.productsearch;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.helper.PmpProductDataFactory;
import com.melvivex.mcommerce.opal.framework.view.model.PMPProductDisplayData;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import com.melvivex.mcommerce.opal.kmn.models.PromotionProductResponseV2;
import com.melvivex.mcommerce.opal.search.SearchParameters;

import app.errors.DialogContent;
import delivery.DeliveryInfoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductMatrixState extends BaseOfferItem
{
  private List sorts;
  private List dimensions;
  /**
   * Filters already applied to the current results; rebuildDimensionMaps indexes them by name into
   * activeDimensionValues.
   */
  private List activeDimensions;
  /**
   * Set by createStoreOption: 1 when the selected store passes UtilityMethods.isValidStore,
   * otherwise 0.
   */
  private int nearbyStoreCount;
  private List relatedItems;
  public List activeStores;
  private String legalDisclaimer;
  private String searchResultMessage;
  private int count;
  private int offset;
  private String searchTerm;
  /**
   * Copied from the store entry's footer each time createStoreOption runs, so it holds the
   * selected store's name or null.
   */
  private String selectedLabel;
  private ProductMatrixVO.Payload.Monetization monetization;
  private ProductMatrixVO.Payload.MonetizationRequest monetizationRequest;
  private ProductMatrixVO.Payload.VisualNavTiles visualNavTiles;
  private String searchSource;
  private List productDisplayData;
  private PromotionProductResponseV2 promotionResponse;
  private SparseArray facetMap;
  private boolean sephoraProducts;
  private final int minTileCount = 3;
  public final int maxDisplayed = 5;
  
  /**
   * Dimension name mapped to its applied values. It is cleared and refilled only in
   * rebuildDimensionMaps, so it is stale until that runs after the lists change.
   */
  public Map<String, List<ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue>> activeDimensionValues = new HashMap<>();
  /**
   * Dimension name mapped to its available values, built alongside activeDimensionValues. When two
   * dimensions share a name, the later one wins.
   */
  private final Map dimensionValueMap = new HashMap();
  /**
   * Flat list of the values of the store-pickup dimension, cleared and refilled by
   * buildDimensionOptions. The same list object is handed out by getDimensionValueList and set as
   * the store entry's entries.
   */
  private final List dimensionValueList = new ArrayList();
  
  // Replaces the fulfillment dimensions in the dimension string with the given one.
  private void appendDimension(SearchParameters paramSearchParameters, String paramString)
  {
    List localList = new ArrayList();
    if (paramSearchParameters.dimensionString != null)
    {
      // The dimension string is '+'-separated ids; a trailing '+' left by an earlier call yields
      // an empty last element, which split drops.
      localList.addAll(Arrays.asList(paramSearchParameters.dimensionString.split("\\+")));
      // List.remove(Object) drops only the first matching id, so a fulfillment id listed twice
      // keeps one copy.
      localList.remove(MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId());
      localList.remove(MelvivexPhoneApplication.getConfig().getStoreShipCurrentDimensionId());
      localList.remove(MelvivexPhoneApplication.getConfig().getOnlineCurrentDimensionId());
      localList.remove(MelvivexPhoneApplication.getConfig().getBopusPMPPageId());
      localList.add(paramString);
    }
    else
    {
      localList.add(paramString);
    }
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.setLength(0);
    paramSearchParameters.dimensionString = "";
    Iterator localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      localStringBuilder.append((String)localIterator.next());
      localStringBuilder.append("+");
    }
    // For example "10+20" with new id X gives "10+20+X+", and with "" gives "10+20++". A null
    // string with X gives "X+".
    paramSearchParameters.dimensionString = localStringBuilder.toString();
  }
  
  /**
   * Prefers the store saved in preferences when its number is non-empty, then the nearby store on
   * the parameters, and otherwise returns null.
   */
  private String resolveStoreNumber(SearchParameters paramSearchParameters)
  {
    if ((MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore() != null) && (!TextUtils.isEmpty(MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore().getStoreNum()))) {
      return MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore().getStoreNum();
    }
    if (paramSearchParameters.getNearByStore() != null) {
      return paramSearchParameters.getNearByStore().getStoreNum();
    }
    return null;
  }
  
  /**
   * Clears every fulfillment mode flag, marks the default store and appends an empty dimension id,
   * so no fulfillment filter id remains. Mutates and returns the same parameters object.
   */
  public SearchParameters applyDefaultSearch(SearchParameters paramSearchParameters)
  {
    paramSearchParameters.isUserSelectedShipToStore = false;
    paramSearchParameters.inUserSelectedStoreForPickup = false;
    paramSearchParameters.inOnlineStoreSearchMode = false;
    paramSearchParameters.inStoreMode = false;
    paramSearchParameters.isDefaultStore = true;
    paramSearchParameters.storeNumber = resolveStoreNumber(paramSearchParameters);
    appendDimension(paramSearchParameters, "");
    return paramSearchParameters;
  }
  
  /**
   * Same as the default search, but sets online mode and adds the online dimension id. The store
   * number still comes from resolveStoreNumber.
   */
  public SearchParameters applyOnlineSearch(SearchParameters paramSearchParameters)
  {
    paramSearchParameters.inOnlineStoreSearchMode = true;
    paramSearchParameters.isUserSelectedShipToStore = false;
    paramSearchParameters.inUserSelectedStoreForPickup = false;
    paramSearchParameters.inStoreMode = false;
    paramSearchParameters.isDefaultStore = true;
    paramSearchParameters.storeNumber = resolveStoreNumber(paramSearchParameters);
    appendDimension(paramSearchParameters, MelvivexPhoneApplication.getConfig().getOnlineCurrentDimensionId());
    return paramSearchParameters;
  }
  
  /**
   * Pickup mode uses the store selected in the app rather than the preference or nearby store, and
   * clears isDefaultStore.
   */
  public SearchParameters applyPickupSearch(SearchParameters paramSearchParameters)
  {
    paramSearchParameters.inUserSelectedStoreForPickup = true;
    paramSearchParameters.inOnlineStoreSearchMode = false;
    paramSearchParameters.isUserSelectedShipToStore = false;
    paramSearchParameters.inStoreMode = false;
    paramSearchParameters.isDefaultStore = false;
    paramSearchParameters.storeNumber = UtilityMethods.getSelectedStoreNumber();
    appendDimension(paramSearchParameters, MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId());
    return paramSearchParameters;
  }
  
  /**
   * Ship-to-store mode, like pickup, takes the selected store number and swaps in the store-ship
   * dimension id.
   */
  public SearchParameters applyShipToStoreSearch(SearchParameters paramSearchParameters)
  {
    paramSearchParameters.isUserSelectedShipToStore = true;
    paramSearchParameters.inUserSelectedStoreForPickup = false;
    paramSearchParameters.inOnlineStoreSearchMode = false;
    paramSearchParameters.inStoreMode = false;
    paramSearchParameters.storeNumber = UtilityMethods.getSelectedStoreNumber();
    paramSearchParameters.isDefaultStore = false;
    appendDimension(paramSearchParameters, MelvivexPhoneApplication.getConfig().getStoreShipCurrentDimensionId());
    return paramSearchParameters;
  }
  
  /**
   * Called at the end of both paths of applyProductMatrix, so the maps always match the lists just
   * set.
   */
  public void rebuildDimensionMaps()
  {
    this.activeDimensionValues.clear();
    this.dimensionValueMap.clear();
    // Null or empty lists leave the corresponding map empty; the map lookups later then return
    // null and the has* checks return false.
    if ((this.activeDimensions != null) && (!this.activeDimensions.isEmpty())) {
      for (Object localObject : this.activeDimensions)
      {
        ProductMatrixVO.Payload.ActiveDimension localActiveDimension = (ProductMatrixVO.Payload.ActiveDimension)localObject;
        this.activeDimensionValues.put(localActiveDimension.getName(), localActiveDimension.getActiveDimensionValues());
      }
    }
    if ((this.dimensions != null) && (!this.dimensions.isEmpty())) {
      for (Object localObject : this.dimensions)
      {
        ProductMatrixVO.Payload.Dimension localDimension = (ProductMatrixVO.Payload.Dimension)localObject;
        this.dimensionValueMap.put(localDimension.getName(), localDimension.getDimensionValues());
      }
    }
  }
  
  /**
   * paramInt is a position in getDimensions(). Each value is keyed by its current dimension id and
   * also appended to dimensionValueList, which the caller must clear first.
   */
  private HashMap buildDimensionMap(int paramInt)
  {
    List localList = ((ProductMatrixVO.Payload.Dimension)getDimensions().get(paramInt)).getDimensionValues();
    HashMap localHashMap = new HashMap();
    Iterator localIterator = localList.iterator();
    while (localIterator.hasNext())
    {
      ProductMatrixVO.Payload.Dimension.DimensionValue localDimensionValue = (ProductMatrixVO.Payload.Dimension.DimensionValue)localIterator.next();
      localHashMap.put(localDimensionValue.getCurrentDimensionId(), localDimensionValue);
      this.dimensionValueList.add(localDimensionValue);
    }
    return localHashMap;
  }
  
  /**
   * Requires dimensions to be set, as applyProductMatrix does. Returns the show-all, pickup,
   * optional ship-to-store and ship-to-me entries in that order, so the list has 3 entries, or 4
   * with the BOSS feature on.
   */
  public ArrayList buildDimensionOptions()
  {
    Object localObject1 = new HashMap();
    this.dimensionValueList.clear();
    Iterator localIterator = getDimensions().iterator();
    while (localIterator.hasNext())
    {
      ProductMatrixVO.Payload.Dimension localDimension = (ProductMatrixVO.Payload.Dimension)localIterator.next();
      if (localDimension.getName().equals(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName()))
      {
        // The dimension's getIndex() is treated as 1-based, so index 2 reads position 1 of the
        // list. Only the first dimension with the store-pickup name is used.
        localObject1 = buildDimensionMap(localDimension.getIndex() - 1);
        break;
      }
    }
    ArrayList localObject3 = new ArrayList();
    localObject3.add(createShowAllOption());
    // When no store-pickup dimension was found the map is empty, so each option below receives
    // null and keeps its default count.
    Object localObject2 = createStoreOption((ProductMatrixVO.Payload.Dimension.DimensionValue)((Map)localObject1).get(MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId()));
    localObject3.add(localObject2);
    if (MelvivexPhoneApplication.getConfig().isFeatureBOSSEnabled())
    {
      localObject2 = createShipToStoreOption((ProductMatrixVO.Payload.Dimension.DimensionValue)((Map)localObject1).get(MelvivexPhoneApplication.getConfig().getStoreShipCurrentDimensionId()));
      localObject3.add(localObject2);
    }
    localObject1 = createShipToMeOption((ProductMatrixVO.Payload.Dimension.DimensionValue)((Map)localObject1).get(MelvivexPhoneApplication.getConfig().getOnlineCurrentDimensionId()));
    localObject3.add(localObject1);
    return localObject3;
  }
  
  public DialogContent createShowAllOption()
  {
    DialogContent localDialogContent = new DialogContent();
    localDialogContent.setTitle(ServerMessagesVO.getProperties().getPmpDropDownShowAll());
    localDialogContent.setDismissable(true);
    localDialogContent.setMessage("");
    localDialogContent.setButtonLabel("");
    // The formatted text is the dropdown title with the show-all label in parentheses, parsed as
    // HTML.
    localDialogContent.setFormattedMessage(Html.fromHtml(ServerMessagesVO.getProperties().getPmpDropdownTitle() + " (" + ServerMessagesVO.getProperties().getPmpDropDownShowAll() + ")"));
    return localDialogContent;
  }
  
  /**
   * With a null response or payload, every list is cleared and every string blanked, with an empty
   * product list. Related items, search source, facet map and promotion response are kept on both
   * paths.
   */
  public void applyProductMatrix(Context paramContext, ProductMatrixVO paramProductMatrixVO, boolean paramBoolean, StoreLocatorVO.Payload.Store paramStore)
  {
    if ((paramProductMatrixVO == null) || (paramProductMatrixVO.getPayload() == null))
    {
      setProductDisplayData(new ArrayList());
      setSorts(null);
      setDimensions(null);
      setCount(0);
      setOffset(0);
      setMonetization(null);
      setMonetizationRequest(null);
      setSearchTerm("");
      setLegalDisclaimer("");
      setSearchResultMessage("");
      setActiveDimensions(null);
      setVisualNavTiles(null);
      setActiveStores(null);
      this.sephoraProducts = false;
      rebuildDimensionMaps();
      return;
    }
    Object localObject4 = paramProductMatrixVO.getPayload();
    Object localObject2 = ((ProductMatrixVO.Payload)localObject4).getProducts();
    Object localObject1 = localObject2;
    if (localObject2 == null) {
      localObject1 = new ArrayList();
    }
    // The factory reads searchSource and relatedItems from this object, so those setters must be
    // called before this method.
    localObject2 = new PmpProductDataFactory(paramBoolean, paramContext, getSearchSource(), ((ProductMatrixVO.Payload)localObject4).getActiveStores(), paramStore, getRelatedItems());
    // Missing offset or count is written back into the response as "1". A non-numeric value makes
    // Integer.parseInt throw NumberFormatException.
    if (paramProductMatrixVO.getOffset() == null) {
      paramProductMatrixVO.setOffset("1");
    }
    if (paramProductMatrixVO.getCount() == null) {
      paramProductMatrixVO.setCount("1");
    }
    // The parsed offset is passed so the factory can number the rows from the page start.
    localObject1 = ((PmpProductDataFactory)localObject2).createProductDisplayData((List)localObject1, Integer.parseInt(paramProductMatrixVO.getOffset()));
    setProductDisplayData((List)localObject1);
    setSorts(((ProductMatrixVO.Payload)localObject4).getSorts());
    setDimensions(((ProductMatrixVO.Payload)localObject4).getDimensions());
    setCount(Integer.parseInt(paramProductMatrixVO.getCount()));
    setOffset(Integer.parseInt(paramProductMatrixVO.getOffset()));
    setMonetization(((ProductMatrixVO.Payload)localObject4).getMonetization());
    setMonetizationRequest(((ProductMatrixVO.Payload)localObject4).getMonetizationRequest());
    // The search term is the auto-corrected term if non-empty, else the payload's term, else "".
    if (!TextUtils.isEmpty(((ProductMatrixVO.Payload)localObject4).getAutoCorrectedTerm())) {
      setSearchTerm(((ProductMatrixVO.Payload)localObject4).getAutoCorrectedTerm());
    } else if (!TextUtils.isEmpty(((ProductMatrixVO.Payload)localObject4).getSearchTerm())) {
      setSearchTerm(((ProductMatrixVO.Payload)localObject4).getSearchTerm());
    } else {
      setSearchTerm("");
    }
    if (!TextUtils.isEmpty(((ProductMatrixVO.Payload)localObject4).getLegalDisclaimer())) {
      setLegalDisclaimer(((ProductMatrixVO.Payload)localObject4).getLegalDisclaimer());
    } else {
      setLegalDisclaimer("");
    }
    if (!TextUtils.isEmpty(((ProductMatrixVO.Payload)localObject4).getSearchResultMessage())) {
      setSearchResultMessage(((ProductMatrixVO.Payload)localObject4).getSearchResultMessage());
    } else {
      setSearchResultMessage("");
    }
    setActiveDimensions(((ProductMatrixVO.Payload)localObject4).getActiveDimensions());
    // Visual nav tiles and active stores are replaced only when present, so a response without
    // them keeps the previous page's values.
    if (((ProductMatrixVO.Payload)localObject4).getVisualNavTiles() != null) {
      setVisualNavTiles(((ProductMatrixVO.Payload)localObject4).getVisualNavTiles());
    }
    if (((ProductMatrixVO.Payload)localObject4).getActiveStores() != null) {
      setActiveStores(((ProductMatrixVO.Payload)localObject4).getActiveStores());
    }
    // The flag is stored even when the product list is empty; the loop below runs only for a
    // non-empty list.
    this.sephoraProducts = ((ProductMatrixVO.Payload)localObject4).isSephoraProducts();
    if ((this.sephoraProducts) && (localObject1 != null) && (!((List)localObject1).isEmpty()))
    {
      // Sephora results switch the flag off on every display item.
      Iterator localIterator = ((List)localObject1).iterator();
      while (localIterator.hasNext())
      {
        PMPProductDisplayData localPMPProductDisplayData = (PMPProductDisplayData)localIterator.next();
        if (localPMPProductDisplayData != null) {
          localPMPProductDisplayData.setEnabled(false);
        }
      }
    }
    rebuildDimensionMaps();
  }
  
  public void setOffset(int paramInt)
  {
    this.offset = paramInt;
  }
  
  public void setSearchResultMessage(String paramString)
  {
    this.searchResultMessage = paramString;
  }
  
  public void setLegalDisclaimer(String paramString)
  {
    this.legalDisclaimer = paramString;
  }
  
  public void setSearchSource(String paramString)
  {
    this.searchSource = paramString;
  }
  
  public void setCount(int paramInt)
  {
    this.count = paramInt;
  }
  
  public void setMonetization(ProductMatrixVO.Payload.Monetization paramMonetization)
  {
    this.monetization = paramMonetization;
  }
  
  public void setMonetizationRequest(ProductMatrixVO.Payload.MonetizationRequest paramMonetizationRequest)
  {
    this.monetizationRequest = paramMonetizationRequest;
  }
  
  public void setSearchTerm(String paramString)
  {
    this.searchTerm = paramString;
  }
  
  public void setActiveDimensions(List paramList)
  {
    this.activeDimensions = paramList;
  }
  
  public void setDimensions(List paramList)
  {
    this.dimensions = paramList;
  }
  
  public void setProductDisplayData(List paramList)
  {
    this.productDisplayData = paramList;
  }
  
  public void setSorts(List paramList)
  {
    this.sorts = paramList;
  }
  
  public void setRelatedItems(List paramList)
  {
    this.relatedItems = paramList;
  }
  
  public void setVisualNavTiles(ProductMatrixVO.Payload.VisualNavTiles paramVisualNavTiles)
  {
    this.visualNavTiles = paramVisualNavTiles;
  }
  
  public void setActiveStores(List paramList)
  {
    this.activeStores = paramList;
  }
  
  public List getRelatedItems()
  {
    return this.relatedItems;
  }
  
  public ProductMatrixVO.Payload.VisualNavTiles getVisualNavTiles()
  {
    return this.visualNavTiles;
  }
  
  public List getActiveDimensions()
  {
    return this.activeDimensions;
  }
  
  public List getDimensions()
  {
    return this.dimensions;
  }
  
  public List getSorts()
  {
    return this.sorts;
  }
  
  public String getLegalDisclaimer()
  {
    return this.legalDisclaimer;
  }
  
  public String getSearchResultMessage()
  {
    return this.searchResultMessage;
  }
  
  public int getCount()
  {
    return this.count;
  }
  
  public int getOffset()
  {
    return this.offset;
  }
  
  public ProductMatrixVO.Payload.Monetization getMonetization()
  {
    return this.monetization;
  }
  
  public ProductMatrixVO.Payload.MonetizationRequest getMonetizationRequest()
  {
    return this.monetizationRequest;
  }
  
  public String getSearchTerm()
  {
    return this.searchTerm;
  }
  
  public String getSearchSource()
  {
    return this.searchSource;
  }
  
  public List getProductDisplayData()
  {
    return this.productDisplayData;
  }
  
  /**
   * Requires product display data to be set. Each product id is followed by ';', so ids A and B
   * give "A;B;", and an empty list gives "".
   */
  public String joinProductKeys()
  {
    String str = "";
    if (getProductDisplayData().size() > 0)
    {
      Iterator localIterator = getProductDisplayData().iterator();
      while (localIterator.hasNext()) {
          str = str + ((PMPProductDisplayData) localIterator.next()).getProductId() + ";";

      }
    }
    return str;
  }
  
  public void setPromotionResponse(PromotionProductResponseV2 paramPromotionProductResponseV2)
  {
    this.promotionResponse = paramPromotionProductResponseV2;
  }
  
  public PromotionProductResponseV2 getPromotionResponse()
  {
    return this.promotionResponse;
  }
  
  /**
   * True only with three or more tiles; the size check alone decides once the list is non-null.
   */
  public boolean hasVisualNavTiles()
  {
    return (getVisualNavTiles() != null) && (getVisualNavTiles().getVisualNavTile() != null) && (!getVisualNavTiles().getVisualNavTile().isEmpty()) && (getVisualNavTiles().getVisualNavTile().size() >= 3);
  }
  
  /**
   * Checks the applied filters: true when the store-pickup dimension has a value whose current
   * dimension id equals the pickup id, ignoring case.
   */
  public boolean hasActiveBopusStore()
  {
    Object localObject = (List)this.activeDimensionValues.get(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName());
    if ((localObject != null) && (!((List)localObject).isEmpty()))
    {
      localObject = ((List)localObject).iterator();
      while (((Iterator)localObject).hasNext())
      {
        ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue localActiveDimensionValue = (ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue)((Iterator)localObject).next();
        // A value with a null current dimension id would throw here, because equalsIgnoreCase is
        // called on it.
        if ((localActiveDimensionValue != null) && (localActiveDimensionValue.getCurrentDimensionId().equalsIgnoreCase(MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId()))) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Same test as hasActiveBopusStore, but against the available values in dimensionValueMap rather
   * than the applied ones.
   */
  public boolean hasBopusStore()
  {
    Object localObject = (List)this.dimensionValueMap.get(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName());
    if ((localObject != null) && (!((List)localObject).isEmpty()))
    {
      localObject = ((List)localObject).iterator();
      while (((Iterator)localObject).hasNext())
      {
        ProductMatrixVO.Payload.Dimension.DimensionValue localDimensionValue = (ProductMatrixVO.Payload.Dimension.DimensionValue)((Iterator)localObject).next();
        if ((localDimensionValue != null) && (localDimensionValue.getCurrentDimensionId().equalsIgnoreCase(MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId()))) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Returns the first applied pickup value that hasActiveBopusStore would match, or null when none
   * matches.
   */
  public ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue findActiveBopusValue()
  {
    List localList = (List)this.activeDimensionValues.get(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName());
    if ((localList != null) && (!localList.isEmpty()))
    {
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext())
      {
        ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue localActiveDimensionValue = (ProductMatrixVO.Payload.ActiveDimension.ActiveDimensionValue)localIterator.next();
        if ((localActiveDimensionValue != null) && (localActiveDimensionValue.getCurrentDimensionId().equalsIgnoreCase(MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId()))) {
          return localActiveDimensionValue;
        }
      }
    }
    return null;
  }
  
  /**
   * Live list owned by this object; it is rebuilt on each buildDimensionOptions call.
   */
  public List getDimensionValueList()
  {
    return this.dimensionValueList;
  }
  
  public boolean isSephoraProducts()
  {
    return this.sephoraProducts;
  }
  
  /**
   * Returns the ID of the first available pickup value, found by the same match as hasBopusStore,
   * or null.
   */
  public String getBopusStoreId()
  {
    Object localObject = (List)this.dimensionValueMap.get(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName());
    if ((localObject != null) && (!((List)localObject).isEmpty()))
    {
      localObject = ((List)localObject).iterator();
      while (((Iterator)localObject).hasNext())
      {
        ProductMatrixVO.Payload.Dimension.DimensionValue localDimensionValue = (ProductMatrixVO.Payload.Dimension.DimensionValue)((Iterator)localObject).next();
        if ((localDimensionValue != null) && (localDimensionValue.getCurrentDimensionId().equalsIgnoreCase(MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId()))) {
          return localDimensionValue.getID();
        }
      }
    }
    return null;
  }
  
  public String getSelectedLabel()
  {
    return this.selectedLabel;
  }
  
  public void setFacetMap(SparseArray paramSparseArray)
  {
    this.facetMap = paramSparseArray;
  }
  
  public SparseArray getFacetMap()
  {
    return this.facetMap;
  }
  
  public void setNearbyStoreCount(int paramInt)
  {
    this.nearbyStoreCount = paramInt;
  }
  
  public int getNearbyStoreCount()
  {
    return this.nearbyStoreCount;
  }
  
  public List getActiveStores()
  {
    return this.activeStores;
  }
  
  /**
   * The count and button label come from the online dimension value when one is given. The button
   * label holds that value's current dimension id.
   */
  public DialogContent createShipToMeOption(ProductMatrixVO.Payload.Dimension.DimensionValue paramDimensionValue)
  {
    DialogContent localDialogContent = new DialogContent();
    localDialogContent.setMode(R.drawable.ic_in_transit);
    localDialogContent.setTitle(ServerMessagesVO.getProperties().getPmpDropDownShipToMe());
    if (paramDimensionValue != null)
    {
      localDialogContent.setCount(paramDimensionValue.getProductCount());
      localDialogContent.setButtonLabel(paramDimensionValue.getCurrentDimensionId());
    }
    // The entry is dismissable only when a non-zero product count was set.
    localDialogContent.setDismissable(localDialogContent.getCount() != 0);
    if ((DeliveryInfoManager.getInstance() != null) && (DeliveryInfoManager.getInstance().getZipCode() != null)) {
      // The message is set only when a zip code is known. The "%@" placeholder becomes "$" plus
      // the zip code, so "to %@" with zip 12345 reads "to $12345".
      localDialogContent.setMessage("<b>" + ServerMessagesVO.getProperties().getPmpDropDownFreeText() + "</b>  " + ServerMessagesVO.getProperties().getPmpDropDownDeliveryInfoText().replace("%@", "$" + DeliveryInfoManager.getInstance().getZipCode()));
    }
    localDialogContent.setFormattedMessage(Html.fromHtml(localDialogContent.getMessage()));
    return localDialogContent;
  }
  
  /**
   * Unlike the other entries, a missing dimension value still gives the button label the
   * configured store-ship id.
   */
  public DialogContent createShipToStoreOption(ProductMatrixVO.Payload.Dimension.DimensionValue paramDimensionValue)
  {
    DialogContent localDialogContent = new DialogContent();
    localDialogContent.setMode(R.drawable.ic_store);
    localDialogContent.setTitle(ServerMessagesVO.getProperties().getPmpDropDownShipToStore());
    if (paramDimensionValue != null)
    {
      localDialogContent.setCount(paramDimensionValue.getProductCount());
      localDialogContent.setButtonLabel(paramDimensionValue.getCurrentDimensionId());
    }
    else
    {
      localDialogContent.setButtonLabel(MelvivexPhoneApplication.getConfig().getStoreShipCurrentDimensionId());
    }
    localDialogContent.setDismissable(localDialogContent.getCount() != 0);
    localDialogContent.setMessage(ServerMessagesVO.getProperties().getPmpDropDownFreeText());
    localDialogContent.setFormattedMessage(Html.fromHtml("<b>" + localDialogContent.getTitle() + "</b> " + localDialogContent.getMessage()));
    return localDialogContent;
  }
  
  /**
   * Besides building the pickup entry, this resets nearbyStoreCount and overwrites selectedLabel,
   * so calling it changes this object's state.
   */
  public DialogContent createStoreOption(ProductMatrixVO.Payload.Dimension.DimensionValue paramDimensionValue)
  {
    DialogContent localDialogContent = new DialogContent();
    localDialogContent.setMode(R.drawable.ic_store);
    localDialogContent.setTitle(ServerMessagesVO.getProperties().getPmpDropDownPickup());
    Object localObject1;
    if (paramDimensionValue != null)
    {
      localDialogContent.setCount(paramDimensionValue.getProductCount());
      localDialogContent.setButtonLabel(paramDimensionValue.getCurrentDimensionId());
    }
    localDialogContent.setDismissable(localDialogContent.getCount() != 0);
    localDialogContent.setButtonText(ServerMessagesVO.getProperties().getPmpDropDownCheckOtherStores());
    localDialogContent.setFooter(null);
    localDialogContent.setResultCode(0);
    // Result code and nearby count start at 0 and become 1 together only for a valid selected
    // store.
    setNearbyStoreCount(0);
    StoreLocatorVO.Payload.Store localStore = UtilityMethods.getSelectedStore();
    if (UtilityMethods.isValidStore(localStore))
    {
      localDialogContent.setResultCode(1);
      setNearbyStoreCount(1);
    }
    if (localStore != null) {
      localDialogContent.setFooter(localStore.getStoreName());
    }
    // Suffix with the number of additional active stores.
    if ((getActiveStores() != null) && (getActiveStores().size() > 1)) {
      // For example three active stores give " +2", and one or none gives "".
      localObject1 = " +" + (getActiveStores().size() - 1);
    } else {
      localObject1 = "";
    }
    // The subtitle needs a selected store. With store name "Main" and three active stores it reads
    // " Main +2".
    if (localDialogContent.getFooter() != null) {
      localDialogContent.setSubtitle(" " + localDialogContent.getFooter() + (String)localObject1);
    }
    if (getActiveDimensions() != null) {
      localDialogContent.setActions(getActiveDimensions());
    }
    // Shares the live dimensionValueList, so it holds values only when buildDimensionOptions
    // filled it before this call.
    localDialogContent.setEntries(getDimensionValueList());
    localDialogContent.setMessage(ServerMessagesVO.getProperties().getPmpDropDownFreeText());
    localDialogContent.setFormattedMessage(Html.fromHtml("<b>" + localDialogContent.getTitle() + "</b> " + localDialogContent.getMessage()));
    this.selectedLabel = localDialogContent.getFooter();
    return localDialogContent;
  }
}
