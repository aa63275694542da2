/*
 * Builds and wires up a Google Mobile Ads publisher banner: it creates the ad view, takes the
 * shared monetization config from BannerUtils, and derives the network prefix used in ad unit
 * paths. Each constructor then runs a fixed sequence: initConfig, where the subclass sets size and
 * ad unit; a listener that shows or hides views depending on whether the ad loads; and
 * initAdRequester, where the subclass builds the targeted request. Callers then call loadBanner,
 * which the shown subclasses implement by loading that prebuilt request, and place getAdView in
 * their layout.
 */
package com.melvivex.mcommerce.opal.monetization;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.melvivex.mcommerce.opal.framework.vo.MonetizationVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductMatrixVO;

public abstract class AbstractBanner {
	/**
	 * Each constructor overwrites this with a slash followed by the configured network id, so a
	 * network id of 1234 gives "/1234". Subclasses prepend it to their ad unit path without adding
	 * a separator.
	 */
	protected String AD_NETWORK_ID = "/NETWORK_ID";
	
	/**
	 * These are the custom targeting keys sent with ad requests; subclasses pair them with config
	 * values or product attributes.
	 */
	protected String CHANNEL_KEY  ="channel";
	protected String ENV_KEY =  "env";
	protected String POS_KEY =  "pos";
	protected String PAGE_BRAND = "brd";
	protected String PAGE_THEME = "pthm";
	protected String PAGE_CATEGORY = "pcat";
	protected String PAGE_SUBJECT = "psub";
	protected String PAGE_GROUP = "pgrp";
	protected  String PAGE_SPORTS_TEAM = "spt";
	protected  String PAGE_SPORTS_LEAGUE = "spl";
	protected  String PAGE_GENDER =  "gen";
	protected  String PAGE_AGE_APPROPRIATE ="age";
	protected String PAGE_OCCASION = "occ";
	protected  String PAGE_SILHOUETTE = "sil";
	protected  String PAGE_TYPE_KEY = "pgtype";
	protected String PAGE_AD_UNIT = "Ad Unit";
	protected String PAGE_AGE_LEVEL = "arng";
	protected String PAGE_CHILD_AGE_RENGE = "crng";
	protected String PAGE_SIZE_RANGE = "srng";
	protected String PAGE_FIT = "fit";
	protected String PAGE_LEG_OPENNING = "leg";
	protected String PAGE_TREND = "trnd";
	protected String PAGE_FEATURE = "featr";
	protected String PAGE_ACTIVITY =  "act";
	protected String PAGE_BODY_TYPE = "bod";
	protected String PAGE_FLAVOURS = "flav";
	protected String DFP_SEARCH ="search";
	
	protected PublisherAdView mAdView;
	protected PublisherAdRequest mAdRequest;
	/**
	 * Optional close button. It is shown when an ad loads and left unchanged when loading fails.
	 */
	ImageView mCloseDFP;
	/**
	 * Optional container that is hidden together with the ad view when loading fails.
	 */
	View mView;
	String mSearchKeyword;
	ProductDetailVO.Payload.Product.Monetization mMonetizationPDP;
	ProductMatrixVO.Payload.Monetization mMonetizationPMP;
	MonetizationVO monetizationVO;
	
	/**
	 * Every constructor stores its extra arguments first, because initConfig and initAdRequester
	 * run inside this constructor and subclasses read those fields there. The hooks also run
	 * before any subclass field initializers, so a subclass field assigned in a hook must not have
	 * an initializer of its own.
	 */
	AbstractBanner(Context context){
		initBannerView(context);
		monetizationVO = BannerUtils.getInstanse().getMonetizationConfig();
		AD_NETWORK_ID = "/"+monetizationVO.getPayload().getNetworkId();
		mAdView.setClickable(true);
		initConfig();
		initListener();
		initAdRequester();
	}

	AbstractBanner(Context context, ImageView closeDFP){
		mCloseDFP = closeDFP;
		initBannerView(context);
		monetizationVO = BannerUtils.getInstanse().getMonetizationConfig();
		AD_NETWORK_ID = "/"+monetizationVO.getPayload().getNetworkId();
		mAdView.setClickable(true);
		initConfig();
		initListener();
		initAdRequester();
	}

	
	AbstractBanner(Context context, ProductDetailVO.Payload.Product.Monetization monetizationO) {
		mMonetizationPDP = monetizationO;
		initBannerView(context);				
		monetizationVO = BannerUtils.getInstanse().getMonetizationConfig();
		AD_NETWORK_ID = "/"+monetizationVO.getPayload().getNetworkId();
		mAdView.setClickable(true);
		initConfig();
		initListener();
		initAdRequester();
	}
	
	AbstractBanner(Context context, ProductMatrixVO.Payload.Monetization monetizationO, String text, View view){
		mMonetizationPMP = monetizationO;
		mView = view;
		mSearchKeyword = text;
		initBannerView(context);
		monetizationVO = BannerUtils.getInstanse().getMonetizationConfig();
		AD_NETWORK_ID = "/"+monetizationVO.getPayload().getNetworkId();
		mAdView.setClickable(true);
		initConfig();
		initListener();
		initAdRequester();
	}

	AbstractBanner(Context context, ProductMatrixVO.Payload.Monetization monetizationO, String text, View view, ImageView closeDFP){
		mMonetizationPMP = monetizationO;
		mView = view;
		mSearchKeyword = text;
		mCloseDFP = closeDFP;
		initBannerView(context);
		monetizationVO = BannerUtils.getInstanse().getMonetizationConfig();
		AD_NETWORK_ID = "/"+monetizationVO.getPayload().getNetworkId();
		mAdView.setClickable(true);
		initConfig();
		initListener();
		initAdRequester();
	}

	abstract void initConfig();
	
	abstract void setAdUnitId(String adUnit);
	
	abstract void initAdRequester();
	
	abstract void loadBanner();
	
	protected void initBannerView(Context context) {
		mAdView = new PublisherAdView(context);
	}	
		
	/**
	 * Ties visibility to the load outcome. The view stays as created until a callback arrives,
	 * then it is either shown with its close button or hidden with its container.
	 */
	private void initListener(){
		mAdView.setAdListener(new AdListener(){
			
			@Override
		    public void onAdLoaded() {
				super.onAdLoaded();
				mAdView.setVisibility(View.VISIBLE);
				if(mCloseDFP != null){
					mCloseDFP.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				mAdView.setVisibility(View.GONE);
				if(mView != null)
					mView.setVisibility(View.GONE);
			}
			
		});
	}

	public PublisherAdView getAdView() {
		return mAdView;
	}

	public String getChannelType(){
		return  monetizationVO.getPayload().getChannel();
	}

	public String getEnvType(){
		return  monetizationVO.getPayload().getEnv();
	}

}
