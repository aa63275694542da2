/*
 * Holds the campaign and page name of a featured-brands request in the same shape as CMSAdapterPO,
 * but as a separate type with no shared base.
 */
package com.melvivex.mcommerce.opal.common.po;

/**
 * Featured brands CMS request: campaign and page name.
 */
public class FeatureBrandPO {

    private String campaignName;
    private String pageName;

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
