/*
 * Runs a visual search screen. Dependencies are injected, then the display fragment is created and
 * given the bitmap subject. Bitmaps from that subject and filter models from the filter subject
 * are combined into one stream of LookbookUIStateModel values that drives the UI. LOADING clears
 * the hotspots and hides the drawer. DONE draws hotspots and fills and shows a slide-in drawer.
 * Both error states show a no-items dialog. The gender and size filter, "auto" by default, is
 * shared state: the filter dialog and the list activity's result both update it and push it back
 * into the stream.
 */
package com.melvivex.mcommerce.opal.visualsearch.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.app.data.service.LookbookService;
import com.melvivex.mcommerce.opal.common.app.data.service.ProductService;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.framework.view.activity.BaseActivityWithoutSlider;
import com.melvivex.mcommerce.opal.framework.view.fragment.FragmentFactory;
import com.melvivex.mcommerce.opal.helper.cache.inmemory.InMemoryCacheHelper;
import com.melvivex.mcommerce.opal.lookbook.tracking.TrackingHelper;
import com.melvivex.mcommerce.opal.lookbook.transformer.FilterComposer;
import com.melvivex.mcommerce.opal.lookbook.transformer.LookbookBitmapTransformer;
import com.melvivex.mcommerce.opal.lookbook.transformer.LookbookStateTransformer;
import com.melvivex.mcommerce.opal.lookbook.transformer.ZipCombiner;
import com.melvivex.mcommerce.opal.lookbook.di.ActivityModule;
import com.melvivex.mcommerce.opal.lookbook.di.ComponentFactory;
import com.melvivex.mcommerce.opal.visualsearch.model.Bound;
import com.melvivex.mcommerce.opal.visualsearch.model.FilterItem;
import com.melvivex.mcommerce.opal.visualsearch.model.LookbookDrawerItem;
import com.melvivex.mcommerce.opal.visualsearch.model.LookbookErrorModel;
import com.melvivex.mcommerce.opal.visualsearch.model.LookbookFilterModel;
import com.melvivex.mcommerce.opal.visualsearch.model.LookbookUIState;
import com.melvivex.mcommerce.opal.visualsearch.model.LookbookUIStateModel;

import javax.inject.Inject;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class VisualSearchActivity extends BaseActivityWithoutSlider
	implements LookbookImageDisplayFragment.ImageDisplayListener,
		LookbookDrawerFragment.DrawerListener {
	/**
	 * Layout handed to VisualSearchDialogs.showFilterDialog when the filter icon is tapped.
	 */
	@LayoutRes
	private static final int lookbook_filter_layout = R.layout.lookbook_filter_dialog;
	/**
	 * Key read from savedInstanceState in initializeViews; the value is passed on to the display
	 * fragment under the separate key "Image_URI".
	 */
	public static final String IMAGE_URI_KEY = "image_uri";

	private LookbookImageDisplayFragment mDisplayFragment = null;
	private LookbookDrawerFragment mDrawerFragment = null;
	private FrameLayout DrawerContainer = null;

	/**
	 * Set at the start of each slide animation, so it holds the drawer's target state rather than
	 * whether the animation has finished.
	 */
	private boolean isDrawerOpen = false;
	/**
	 * True from a LOADING state until DONE, ERROR or a serious error arrives; while true,
	 * onImageTouched does not toggle the drawer.
	 */
	private boolean isLoading = false;

	/**
	 * These four fields can use DefaultFilterValue even though it is declared further down,
	 * because it is a static compile-time constant. Gender and size decide the error dialog text
	 * and what retry does; the catalog values only travel inside LookbookFilterModel.
	 */
	private String mFilterGender = DefaultFilterValue;
	private String mFilterSize = DefaultFilterValue;

	private String mFilterGenderCatalog = DefaultFilterValue;
	private String mFilterSizeCatalog = DefaultFilterValue;

	@Inject
	LookbookService lookBookService;
	@Inject
	ProductService productService;
	@Inject
	PublishSubject<Bitmap> bitmapPublishSubject;
	@Inject
	PublishSubject<LookbookFilterModel> filterModelPublishSubject;
	@Inject
	LookbookBitmapTransformer lookbookBitmapTransformer;
	@Inject
	LookbookStateTransformer lookbookStateTransformer;
	@Inject
	FilterComposer filterComposer;
	@Inject
	CompositeDisposable disposable;
	@Inject
	String noItemsIdentifiedErrorMessage;
	@Inject
	String noItemsIdentifiedErrorTitle;
	@Inject
	String noItemsIdentifiedForFilterErrorMessage;
	@Inject
	String noItemsIdentifiedForFilterErrorTitle;
	@Inject
	String mNetworkErrorMessage;

	public static final String TAG = VisualSearchActivity.class.getName();
	private static final String DefaultFilterValue = "auto";

	@UiThread
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The component is built and injected before super.onCreate, so the injected fields are
		// set before anything the base class's onCreate triggers.
		ComponentFactory.ComponentBuilder componentBuilder = ComponentFactory.builder();
		componentBuilder.activityModule(new ActivityModule(this));
		componentBuilder.applicationComponent(MelvivexPhoneApplication.getApplicationComponentFromActivity(this));
		componentBuilder.build().inject(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	@UiThread
	protected void initializeViews(Bundle savedInstanceState) {
		//get image uri from arguments
		String imageUri = savedInstanceState.getString(IMAGE_URI_KEY);
		// The intent extras are merged with the saved state and the image URI, so the display
		// fragment gets all of them in one bundle.
		Bundle args = getIntent().getExtras();
		args.putAll(savedInstanceState);
		args.putString("Image_URI", imageUri);
		mDisplayFragment = FragmentFactory.createDisplayFragment(this, args);
		// The factory may return null, in which case the fragment gets no bitmap subject.
		if (mDisplayFragment != null) {
			//Hand the bitmap subject to the display fragment
			mDisplayFragment.setPublishSubject(bitmapPublishSubject);
		}
		//Setup lookbook pending bitmap / filter state changes
		Disposable subscription = setUpRxTasks();
		disposable.b(subscription);
	}

	@Override
	protected void updateViewsOnFailure(Object businessObject) {
	}

	@Override
	protected void updateViewsOnSuccess(Object businessObject) {
	}

	@UiThread
	private Disposable setUpRxTasks() {
		// The filter subject is run through filterComposer here, and the bitmap subject through
		// lookbookBitmapTransformer on the next line; both are then combined and passed through
		// lookbookStateTransformer to produce the UI states handled below.
		final Observable bitmapObservable = filterModelPublishSubject.a(filterComposer);
		return ZipCombiner.combine(bitmapPublishSubject.a(lookbookBitmapTransformer), bitmapObservable)
										.a(lookbookStateTransformer).a(AndroidSchedulers.mainThread()).a(LookbookUIStateModel.Companion.loading())
										.a(AndroidSchedulers.mainThread())
										.subscribe(new Consumer<LookbookUIStateModel>() {
											@Override
											public void accept(LookbookUIStateModel model) {
												switch (model.getState()) {
													case LOADING: {
														AppLogger.logDebug(TAG, "onNext: LOADING");
														displayLoadingtoUI();
														break;
													}
													case DONE: {
														// For DONE, the model payload is taken to be the
														// list of identified drawer items; the cast is
														// unchecked.
														List<LookbookDrawerItem> listData = (List<LookbookDrawerItem>)model.getModel();
														displayItemstoUI(listData);
														AppLogger.logDebug(TAG, "onNext: DONE" + listData.size());
														break;
													}
													case ERROR: {
														AppLogger.logDebug(TAG, "onNext: ERROR");
														// Clearing isLoading lets image touches toggle the
														// drawer again.
														isLoading = false;
														mDisplayFragment.hideIdentifyingImageAnimation();
														showErrorDialog();
														break;
													}
													case ERROR_SERIOUS: {
														AppLogger.logDebug(TAG, "onNext: ERROR_SERIOUS");
														handleSeriousErrors(model);
														break;
													}
													default:
														break;
												}
											}
										}, new Consumer<Throwable>() {
											@Override
											public void accept(Throwable error) {
												// A failure of the stream itself is turned into the
												// same ERROR_SERIOUS handling as an emitted serious
												// error, with the network message attached.
												handleSeriousErrors(new LookbookUIStateModel(LookbookUIState.ERROR_SERIOUS,
												                         new LookbookErrorModel(mNetworkErrorMessage, error)));
											}
										});
	}


	@Override
	@UiThread
	protected int getLayoutId() {
		return R.layout.activity_visual_search;
	}

	@UiThread
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1001 is the request code onImageSelected uses to start LookbookListActivity, so only
		// that activity's successful results are handled.
		if (requestCode != 1001) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Bundle bundle = data.getExtras();
		if (!bundle.containsKey("lookbook_filter")) {
			return;
		}
		LookbookFilterModel intentFilterModel = bundle.getParcelable("lookbook_filter");
		if (intentFilterModel != null) {
			mFilterGender = intentFilterModel.gender;
			mFilterSize = intentFilterModel.size;
			mFilterGenderCatalog = intentFilterModel.genderCatalog;
			mFilterSizeCatalog = intentFilterModel.sizeCatalog;

			// Pushing the returned filter reruns identification with it, even if it is unchanged.
			filterModelPublishSubject.onNext(intentFilterModel);
		}
	}

	@UiThread
	private void hideDrawer() {
		final View view = DrawerContainer;
		isDrawerOpen = false;
		TranslateAnimation transAnim;
		// The drawer slides from its place to one full width to the right over 500 ms (for
		// example, a 300 px wide drawer moves 0 to 300 px). setFillAfter keeps it off-screen, but
		// its visibility is left unchanged, so setClickable(false) stops it taking taps.
		transAnim = new TranslateAnimation(0, view.getWidth(), 0, 0);
		transAnim.setDuration(500);
		transAnim.setFillAfter(true);
		transAnim.setZAdjustment(Animation.ZORDER_BOTTOM);
		view.startAnimation(transAnim);
		view.setClickable(false);
	}

	@UiThread
	private void showDrawer() {
		final View view = DrawerContainer;
		isDrawerOpen = true;
		view.setVisibility(View.VISIBLE);
		TranslateAnimation transAnim;
		// The drawer starts one width to the right and slides back to its own position; it is made
		// visible first so the animation can be seen.
		transAnim = new TranslateAnimation(view.getWidth(), 0, 0, 0);
		transAnim.setDuration(500);
		transAnim.setFillAfter(true);
		transAnim.setZAdjustment(Animation.ZORDER_TOP);
		view.startAnimation(transAnim);
		view.setClickable(true);
	}

	private void drawerToggle() {
		if (isDrawerOpen) {
			hideDrawer();
		} else {
			showDrawer();
		}
	}

	@UiThread
	private void initializeDrawer(@NonNull List<LookbookDrawerItem> list) {
		// The drawer layout is added inside content_detail before its container can be found by
		// id.
		getLayoutInflater().inflate(R.layout.visual_search_drawer_fragment_vertical , findViewById(R.id.content_detail));
		DrawerContainer = findViewById(R.id.fragment_visual_search_drawer_fragment_main);
		mDrawerFragment = LookbookDrawerFragment.newInstance(list, false);
		FragmentManager fragMgr = getSupportFragmentManager();
		FragmentTransaction trans = fragMgr.beginTransaction();
		trans.replace(R.id.fragment_visual_search_drawer_fragment_main, mDrawerFragment);
		trans.commit();
		// Hiding right after the commit means a freshly built drawer starts off-screen with
		// isDrawerOpen set to false.
		hideDrawer();
	}

	@UiThread
	private void handleSeriousErrors(LookbookUIStateModel model) {
		isLoading = false;
		mDisplayFragment.hideIdentifyingImageAnimation();
		final LookbookErrorModel errorModel = (LookbookErrorModel)model.getModel();
		//TODO: Add specific messge handling.
		showErrorDialog();
	}

	@UiThread
	@Override
	public void onImageTouched() {
		// Touches are ignored until the first DONE has built the drawer, and ignored while
		// identification is running.
		if (DrawerContainer == null) {
			return;
		}
		if (mDrawerFragment == null) {
			return;
		}
		if (isLoading) {
			return;
		}
		drawerToggle();
	}

	@UiThread
	@Override
	public void onCompleteDrawerInit() {
		// Called by the drawer fragment once its setup finishes.
		isDrawerOpen = true;
	}

	@UiThread
	@Override
	public void onBoundingBoxSelected(Bound selectedBound) {
		// If the drawer is open and the bound matches no item, the drawer hides. If it is open and
		// an item was highlighted, it stays open. If it is closed, it opens whatever the result.
		boolean highlightedSuccess = mDrawerFragment.highlightItem(selectedBound);
		AppLogger.logDebug(TAG, "onBoundingBoxSelected: " + highlightedSuccess);
		if (isDrawerOpen && !highlightedSuccess) {
			hideDrawer();
		} else if (!isDrawerOpen) {
			showDrawer();
		}
	}

	@Override
	@UiThread
	public void onImageSelected(@NonNull ArrayList<LookbookDrawerItem> listItems, int position) {
		// Taps on a drawer image only open the list while the drawer is open.
		if (!isDrawerOpen) {
			return;
		}
		AppLogger.logDebug(TAG, "" + position);
		//Open the list activity for the selected item
		Intent intent = new Intent(this, LookbookListActivity.class);
		intent.putExtra("selected_position", position);
		intent.putParcelableArrayListExtra("image_bounds", listItems);
		// The current filter goes to the list activity, and onActivityResult reads it back under
		// the same "lookbook_filter" key.
		intent.putExtra("lookbook_filter", new LookbookFilterModel(mFilterGender, mFilterSize, mFilterGenderCatalog, mFilterSizeCatalog));
		startActivityForResult(intent, 1001);
	}

	@Override
	@UiThread
	protected void updateActionBarViews() {
		if (getActionBarHelper() != null) {
			getActionBarHelper().getBackButtonView().setVisibility(View.VISIBLE);
			getActionBarHelper().getBackButtonView().setImageResource(R.drawable.ic_arrow_back_white_24dp);
			getActionBarHelper().setContentDescription("back", 0);
			getActionBarHelper().showShoppinBagIcon();
			getActionBarHelper().showShoppingBagCount();
			getActionBarHelper().getBackButtonView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			getActionBarHelper().getAppImageView().setVisibility(View.GONE);
			getActionBarHelper().getAppTitleTextView().setVisibility(View.VISIBLE);
			getActionBarHelper().getAppTitleTextView().setText(getResources().getString(R.string.snap_and_shop_small));

			// The filter icon is set up only when there is an action bar helper.
			setUpFilter();
		}
	}

	@UiThread
	private void displayItemstoUI(@NonNull List<LookbookDrawerItem> listData) {
		isLoading = false;
		mDisplayFragment.hideIdentifyingImageAnimation();

		// The hotspot container is set up before the hotspots are placed in it.
		mDisplayFragment.setupHotSpotContainer();

		//Set up hotspots for the identified items
		mDisplayFragment.setupHotspots(listData);

		// The first DONE builds the drawer, which starts hidden. Each later DONE refreshes the
		// existing drawer's items and slides it in.
		if (mDrawerFragment != null) {
			mDrawerFragment.updateItems((ArrayList<LookbookDrawerItem>)listData);
			showDrawer();
		} else {
			initializeDrawer(listData);
		}
	}

	@UiThread
	private void displayLoadingtoUI() {
		isLoading = true;
		if (mDisplayFragment != null) {
			mDisplayFragment.clearAllHotspots();
			mDisplayFragment.showIdentifyingImageAnimation();
		}
		// The drawer is hidden only if it exists and is open, so hideDrawer's animation is not
		// replayed on a closed drawer.
		if (mDrawerFragment != null && DrawerContainer != null) {
			if (isDrawerOpen) {
				hideDrawer();
			}
		}
	}


	@UiThread
	@Override
	protected void onDestroy() {
		disposable.a();
		// On destroy, the cache region for this screen is flushed.
		InMemoryCacheHelper.getRegion((byte) 8, null).flush();
		super.onDestroy();
	}

	private void setUpFilter() {
		if (getActionBarHelper() != null) {
			getActionBarHelper().getExtraItemView().setVisibility(View.VISIBLE);
			getActionBarHelper().setExtraItemViewIcon(R.drawable.lookbook_filter_icon);
			getActionBarHelper().getExtraItemView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showFilterDialog();
				}
			});
		}
	}

	private void showFilterDialog() {
		TrackingHelper.trackFilterOpened();
		VisualSearchDialogs.FilterSelectionListener listener = new VisualSearchDialogs.FilterSelectionListener() {
			@Override
			public void onFilterSelected(FilterItem genderFilter, FilterItem sizeFilter) {
				// A null selection falls back to "auto" for both the value and, below, the catalog
				// value.
				String gender = genderFilter != null ? genderFilter.getValue() : DefaultFilterValue;
				String size = sizeFilter != null ? sizeFilter.getValue() : DefaultFilterValue;
				// check if user made a different choice
				if (!mFilterGender.equals(gender) || !mFilterSize.equals(size)) {
					mFilterGender = gender;
					mFilterSize = size;
					mFilterGenderCatalog = genderFilter != null ? genderFilter.getValueCatalog() : DefaultFilterValue;
					mFilterSizeCatalog = sizeFilter != null ? sizeFilter.getValueCatalog() : DefaultFilterValue;

					filterModelPublishSubject.onNext(new LookbookFilterModel(mFilterGender, mFilterSize, mFilterGenderCatalog, mFilterSizeCatalog));
				}
			}
		};
		VisualSearchDialogs.showFilterDialog(this, lookbook_filter_layout, mFilterGender, mFilterSize, listener);
	}

	private void showErrorDialog() {
		VisualSearchDialogs.DialogCallback callback = new VisualSearchDialogs.DialogCallback() {
			@Override
			public void onRetry() {
				// With both filters at "auto", there is nothing to refine, so retry closes the
				// screen if it is not already finishing or destroyed. Otherwise the filter dialog
				// reopens so the user can loosen the filter.
				if (mFilterGender.equals(DefaultFilterValue) && mFilterSize.equals(DefaultFilterValue)) {
					if (!VisualSearchActivity.this.isFinishing() && !VisualSearchActivity.this.isDestroyed()) {
						VisualSearchActivity.this.finish();
					}
				} else {
					showFilterDialog();
				}
			}
		};

		String title = mFilterGender.equals(DefaultFilterValue) && mFilterSize.equals(DefaultFilterValue) ? noItemsIdentifiedErrorTitle : noItemsIdentifiedForFilterErrorTitle;
		String message = mFilterGender.equals(DefaultFilterValue) && mFilterSize.equals(DefaultFilterValue) ? noItemsIdentifiedErrorMessage : noItemsIdentifiedForFilterErrorMessage;
		VisualSearchDialogs.showNoItemsDialog(this, message, title, callback);
	}
}
