/*
 * Holds a decoded address-lookup response: a list of Item records, each carrying one address split
 * into many separate parts. The @SerializedName annotations tie each field to a capitalised JSON
 * key, so a Gson parse fills Items and every Item field directly by reflection, without calling
 * the setters. Keys absent from the JSON leave the matching field null. Every accessor is a plain
 * read or write with no checks or defaults, so callers must handle null themselves, including a
 * null item list.
 */
package com.melvivex.mcommerce.opal.framework.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RetrieveAddressesVO implements IValueObject {
    /**
     * Bound to the JSON key "Items"; it stays null, not an empty list, when that key is missing,
     * so check for null before iterating.
     */
    @SerializedName("Items")
    private List<Item> mItems;

    /**
     * Returns the stored list reference, not a copy, so edits made to the returned list change
     * this object's contents.
     */
    public List<Item> getItems() {
        return mItems;
    }

    /**
     * Stores the given reference as is; null is accepted and is later returned unchanged by
     * getItems.
     */
    public void setItems(List<Item> items) {
        this.mItems = items;
    }

    /**
     * Item is a non-static inner class, so code outside RetrieveAddressesVO must create one
     * through an instance, as in response.new Item(), and each Item keeps a reference to that
     * enclosing object.
     */
    public class Item {
        /**
         * Each field below is matched to the JSON key named in its annotation, not to the field
         * name, so a field can be renamed freely but changing an annotation string breaks the
         * mapping for that key.
         */
        @SerializedName("AdminAreaCode")
        private String mAdminAreaCode;
        @SerializedName("AdminAreaName")
        private String mAdminAreaName;
        @SerializedName("Barcode")
        private String mBarcode;
        @SerializedName("Block")
        private String mBlock;
        @SerializedName("BuildingName")
        private String mBuildingName;
        @SerializedName("BuildingNumber")
        private String mBuildingNumber;
        @SerializedName("City")
        private String mCity;
        @SerializedName("Company")
        private String mCompany;
        /**
         * CountryIso2 and CountryIso3 are filled independently; nothing here checks that they
         * agree with each other or with CountryName.
         */
        @SerializedName("CountryIso2")
        private String mCountryIso2;
        @SerializedName("CountryIso3")
        private String mCountryIso3;
        /**
         * The only non-String field in Item: it is a boxed Long, so an absent key leaves it null,
         * and unboxing it into a long without a check throws NullPointerException.
         */
        @SerializedName("CountryIsoNumber")
        private Long mCountryIsoNumber;
        @SerializedName("CountryName")
        private String mCountryName;
        @SerializedName("DataLevel")
        private String mDataLevel;
        @SerializedName("Department")
        private String mDepartment;
        @SerializedName("District")
        private String mDistrict;
        @SerializedName("DomesticId")
        private String mDomesticId;
        @SerializedName("Field1")
        private String mField1;
        @SerializedName("Id")
        private String mId;
        /**
         * Label is stored separately from Line1 to Line5 and is not built from them in this class.
         */
        @SerializedName("Label")
        private String mLabel;
        @SerializedName("Language")
        private String mLanguage;
        @SerializedName("LanguageAlternatives")
        private String mLanguageAlternatives;
        /**
         * Line1 to Line5 are five independent fields; nothing here requires them to be filled in
         * order, so any of them can be null while a later one holds text.
         */
        @SerializedName("Line1")
        private String mLine1;
        @SerializedName("Line2")
        private String mLine2;
        @SerializedName("Line3")
        private String mLine3;
        @SerializedName("Line4")
        private String mLine4;
        @SerializedName("Line5")
        private String mLine5;
        @SerializedName("Neighbourhood")
        private String mNeighbourhood;
        @SerializedName("POBoxNumber")
        private String mPOBoxNumber;
        @SerializedName("PostalCode")
        private String mPostalCode;
        @SerializedName("Province")
        private String mProvince;
        @SerializedName("ProvinceCode")
        private String mProvinceCode;
        @SerializedName("ProvinceName")
        private String mProvinceName;
        @SerializedName("SecondaryStreet")
        private String mSecondaryStreet;
        @SerializedName("SortingNumber1")
        private String mSortingNumber1;
        @SerializedName("SortingNumber2")
        private String mSortingNumber2;
        @SerializedName("Street")
        private String mStreet;
        @SerializedName("SubBuilding")
        private String mSubBuilding;
        @SerializedName("Type")
        private String mType;

        /**
         * Getters return the raw field, so a missing JSON key comes back as null rather than an
         * empty string.
         */
        public String getAdminAreaCode() {
            return mAdminAreaCode;
        }

        public String getAdminAreaName() {
            return mAdminAreaName;
        }

        public String getBarcode() {
            return mBarcode;
        }

        public String getBlock() {
            return mBlock;
        }

        public String getBuildingName() {
            return mBuildingName;
        }

        public String getBuildingNumber() {
            return mBuildingNumber;
        }

        public String getCity() {
            return mCity;
        }

        public String getCompany() {
            return mCompany;
        }

        public String getCountryIso2() {
            return mCountryIso2;
        }

        public String getCountryIso3() {
            return mCountryIso3;
        }

        /**
         * Returns null when the number was absent; compare with equals, or unbox only after a null
         * check.
         */
        public Long getCountryIsoNumber() {
            return mCountryIsoNumber;
        }

        public String getCountryName() {
            return mCountryName;
        }

        public String getDataLevel() {
            return mDataLevel;
        }

        public String getDepartment() {
            return mDepartment;
        }

        public String getDistrict() {
            return mDistrict;
        }

        public String getDomesticId() {
            return mDomesticId;
        }

        public String getField1() {
            return mField1;
        }

        /**
         * Id comes straight from the response; nothing here checks that it is non-null or unique
         * across Items.
         */
        public String getId() {
            return mId;
        }

        public String getLabel() {
            return mLabel;
        }

        public String getLanguage() {
            return mLanguage;
        }

        public String getLanguageAlternatives() {
            return mLanguageAlternatives;
        }

        public String getLine1() {
            return mLine1;
        }

        public String getLine2() {
            return mLine2;
        }

        public String getLine3() {
            return mLine3;
        }

        public String getLine4() {
            return mLine4;
        }

        public String getLine5() {
            return mLine5;
        }

        public String getNeighbourhood() {
            return mNeighbourhood;
        }

        public String getPOBoxNumber() {
            return mPOBoxNumber;
        }

        public String getPostalCode() {
            return mPostalCode;
        }

        public String getProvince() {
            return mProvince;
        }

        public String getProvinceCode() {
            return mProvinceCode;
        }

        public String getProvinceName() {
            return mProvinceName;
        }

        public String getSecondaryStreet() {
            return mSecondaryStreet;
        }

        public String getSortingNumber1() {
            return mSortingNumber1;
        }

        public String getSortingNumber2() {
            return mSortingNumber2;
        }

        public String getStreet() {
            return mStreet;
        }

        public String getSubBuilding() {
            return mSubBuilding;
        }

        public String getType() {
            return mType;
        }

        /**
         * Setters store values as given, without trimming or validation, so values set by hand and
         * values parsed from JSON look the same to the getters.
         */
        public void setAdminAreaCode(String adminAreaCode) {
            this.mAdminAreaCode = adminAreaCode;
        }

        public void setAdminAreaName(String adminAreaName) {
            this.mAdminAreaName = adminAreaName;
        }

        public void setBarcode(String barcode) {
            this.mBarcode = barcode;
        }

        public void setBlock(String block) {
            this.mBlock = block;
        }

        public void setBuildingName(String buildingName) {
            this.mBuildingName = buildingName;
        }

        public void setBuildingNumber(String buildingNumber) {
            this.mBuildingNumber = buildingNumber;
        }

        public void setCity(String city) {
            this.mCity = city;
        }

        public void setCompany(String company) {
            this.mCompany = company;
        }

        public void setCountryIso2(String countryIso2) {
            this.mCountryIso2 = countryIso2;
        }

        public void setCountryIso3(String countryIso3) {
            this.mCountryIso3 = countryIso3;
        }

        /**
         * Accepts null, which getCountryIsoNumber then returns as is.
         */
        public void setCountryIsoNumber(Long countryIsoNumber) {
            this.mCountryIsoNumber = countryIsoNumber;
        }

        public void setCountryName(String countryName) {
            this.mCountryName = countryName;
        }

        public void setDataLevel(String dataLevel) {
            this.mDataLevel = dataLevel;
        }

        public void setDepartment(String department) {
            this.mDepartment = department;
        }

        public void setDistrict(String district) {
            this.mDistrict = district;
        }

        public void setDomesticId(String domesticId) {
            this.mDomesticId = domesticId;
        }

        public void setField1(String field1) {
            this.mField1 = field1;
        }

        public void setId(String id) {
            this.mId = id;
        }

        public void setLabel(String label) {
            this.mLabel = label;
        }

        public void setLanguage(String language) {
            this.mLanguage = language;
        }

        public void setLanguageAlternatives(String languageAlternatives) {
            this.mLanguageAlternatives = languageAlternatives;
        }

        public void setLine1(String line1) {
            this.mLine1 = line1;
        }

        public void setLine2(String line2) {
            this.mLine2 = line2;
        }

        public void setLine3(String line3) {
            this.mLine3 = line3;
        }

        public void setLine4(String line4) {
            this.mLine4 = line4;
        }

        public void setLine5(String line5) {
            this.mLine5 = line5;
        }

        public void setNeighbourhood(String neighbourhood) {
            this.mNeighbourhood = neighbourhood;
        }

        public void setPOBoxNumber(String POBoxNumber) {
            this.mPOBoxNumber = POBoxNumber;
        }

        public void setPostalCode(String postalCode) {
            this.mPostalCode = postalCode;
        }

        public void setProvince(String province) {
            this.mProvince = province;
        }

        public void setProvinceCode(String provinceCode) {
            this.mProvinceCode = provinceCode;
        }

        public void setProvinceName(String provinceName) {
            this.mProvinceName = provinceName;
        }

        public void setSecondaryStreet(String secondaryStreet) {
            this.mSecondaryStreet = secondaryStreet;
        }

        public void setSortingNumber1(String sortingNumber1) {
            this.mSortingNumber1 = sortingNumber1;
        }

        public void setSortingNumber2(String sortingNumber2) {
            this.mSortingNumber2 = sortingNumber2;
        }

        public void setStreet(String street) {
            this.mStreet = street;
        }

        public void setSubBuilding(String subBuilding) {
            this.mSubBuilding = subBuilding;
        }

        public void setType(String type) {
            this.mType = type;
        }
    }
}
