/*
 * Binds the roundup overlay layout, whose root is a ScrollView. inflate builds it from
 * roundup_overlay. bind resolves seventeen child views: three ImageViews, one WebView, three
 * LinearLayout containers and ten text views of the Gotham types, each kept in a final public
 * field. The lookups happen once, in the order shown in bind. The first absent id stops the bind
 * with a NullPointerException naming that id, so no partly filled binding is ever returned.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamMediumTextView;

public final class RoundupOverlayBinding implements ViewBinding {
  /**
   * Because the root is typed as ScrollView, getRoot returns it with scroll methods available
   * without a cast.
   */
  private final ScrollView rootView;

  public final ImageView rewardImage;

  /**
   * This field is bound to the id memberExclusiveTitleTv, whose capitals differ from the field
   * name. Search the layout by the id.
   */
  public final GothamBookTextView memberexclusiveTitletv;

  public final ImageView roundupCrossImg;

  public final GothamBookTextView roundupDateTv;

  public final ImageView roundupDetailCrossImg;

  public final LinearLayout roundupDetailParentLL;

  public final GothamBoldTextView roundupDetailsTv;

  public final LinearLayout roundupParentLL;

  public final GothamBoldTextView roundupRewardAmountTv;

  /**
   * This field is bound to the snake_case id roundup_reward_dollor_tv. The R.id field names follow
   * the layout's id strings, so the layout uses that spelling.
   */
  public final GothamBoldTextView roundupRewardDollorTv;

  /**
   * This field is bound to the id roundup_reward_ll.
   */
  public final LinearLayout roundupRewardLl;

  /**
   * This field is bound to the id roundup_reward_tv.
   */
  public final GothamBoldTextView roundupRewardTv;

  /**
   * The view under roundupShopNowBtn is a GothamBoldTextView, not a Button. It must have that type
   * or a subclass of it for the assignment in bind to hold.
   */
  public final GothamBoldTextView roundupShopNowBtn;

  public final GothamBoldTextView roundupSpendBalTv;

  public final GothamBoldTextView roundupSubTitleTv;

  public final GothamMediumTextView roundupTrackerBalTv;

  /**
   * roundupWebView is looked up last. A missing WebView is only reported once all sixteen earlier
   * lookups have passed.
   */
  public final WebView roundupWebView;

  private RoundupOverlayBinding(ScrollView rootView, ImageView rewardImage,
      GothamBookTextView memberexclusiveTitletv, ImageView roundupCrossImg,
      GothamBookTextView roundupDateTv, ImageView roundupDetailCrossImg,
      LinearLayout roundupDetailParentLL, GothamBoldTextView roundupDetailsTv,
      LinearLayout roundupParentLL, GothamBoldTextView roundupRewardAmountTv,
      GothamBoldTextView roundupRewardDollorTv, LinearLayout roundupRewardLl,
      GothamBoldTextView roundupRewardTv, GothamBoldTextView roundupShopNowBtn,
      GothamBoldTextView roundupSpendBalTv, GothamBoldTextView roundupSubTitleTv,
      GothamMediumTextView roundupTrackerBalTv, WebView roundupWebView) {
    this.rootView = rootView;
    this.rewardImage = rewardImage;
    this.memberexclusiveTitletv = memberexclusiveTitletv;
    this.roundupCrossImg = roundupCrossImg;
    this.roundupDateTv = roundupDateTv;
    this.roundupDetailCrossImg = roundupDetailCrossImg;
    this.roundupDetailParentLL = roundupDetailParentLL;
    this.roundupDetailsTv = roundupDetailsTv;
    this.roundupParentLL = roundupParentLL;
    this.roundupRewardAmountTv = roundupRewardAmountTv;
    this.roundupRewardDollorTv = roundupRewardDollorTv;
    this.roundupRewardLl = roundupRewardLl;
    this.roundupRewardTv = roundupRewardTv;
    this.roundupShopNowBtn = roundupShopNowBtn;
    this.roundupSpendBalTv = roundupSpendBalTv;
    this.roundupSubTitleTv = roundupSubTitleTv;
    this.roundupTrackerBalTv = roundupTrackerBalTv;
    this.roundupWebView = roundupWebView;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static RoundupOverlayBinding bind(View rootView) {
    int id;
    // Each break leaves id set to the lookup that failed. For example, if roundupDateTv is absent,
    // the remaining thirteen lookups are skipped and the message names roundupDateTv. A full pass
    // returns from inside the block.
    missingId: {
      // The field rewardImage is bound to the id melvivexRewardImage. Layout edits must keep that id,
      // not the field name.
      id = R.id.melvivexRewardImage;
      // findChildViewById returns the generic type the assignment asks for. If the view under an
      // id has a different type, ClassCastException is thrown at the assignment, not
      // NullPointerException.
      ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      id = R.id.memberExclusiveTitleTv;
      GothamBookTextView memberexclusiveTitletv = ViewBindings.findChildViewById(rootView, id);
      if (memberexclusiveTitletv == null) {
        break missingId;
      }

      id = R.id.roundupCrossImg;
      ImageView roundupCrossImg = ViewBindings.findChildViewById(rootView, id);
      if (roundupCrossImg == null) {
        break missingId;
      }

      id = R.id.roundupDateTv;
      GothamBookTextView roundupDateTv = ViewBindings.findChildViewById(rootView, id);
      if (roundupDateTv == null) {
        break missingId;
      }

      id = R.id.roundupDetailCrossImg;
      ImageView roundupDetailCrossImg = ViewBindings.findChildViewById(rootView, id);
      if (roundupDetailCrossImg == null) {
        break missingId;
      }

      // roundupDetailParentLL and roundupParentLL are separate containers bound to separate ids.
      // Swapping those ids in the layout would swap the two fields without any error.
      id = R.id.roundupDetailParentLL;
      LinearLayout roundupDetailParentLL = ViewBindings.findChildViewById(rootView, id);
      if (roundupDetailParentLL == null) {
        break missingId;
      }

      id = R.id.roundupDetailsTv;
      GothamBoldTextView roundupDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (roundupDetailsTv == null) {
        break missingId;
      }

      id = R.id.roundupParentLL;
      LinearLayout roundupParentLL = ViewBindings.findChildViewById(rootView, id);
      if (roundupParentLL == null) {
        break missingId;
      }

      id = R.id.roundupRewardAmountTv;
      GothamBoldTextView roundupRewardAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (roundupRewardAmountTv == null) {
        break missingId;
      }

      // The ids from here through roundup_reward_tv use snake_case while their fields are
      // camelCase. Renaming one side alone breaks this lookup.
      id = R.id.roundup_reward_dollor_tv;
      GothamBoldTextView roundupRewardDollorTv = ViewBindings.findChildViewById(rootView, id);
      if (roundupRewardDollorTv == null) {
        break missingId;
      }

      id = R.id.roundup_reward_ll;
      LinearLayout roundupRewardLl = ViewBindings.findChildViewById(rootView, id);
      if (roundupRewardLl == null) {
        break missingId;
      }

      id = R.id.roundup_reward_tv;
      GothamBoldTextView roundupRewardTv = ViewBindings.findChildViewById(rootView, id);
      if (roundupRewardTv == null) {
        break missingId;
      }

      id = R.id.roundupShopNowBtn;
      GothamBoldTextView roundupShopNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (roundupShopNowBtn == null) {
        break missingId;
      }

      id = R.id.roundupSpendBalTv;
      GothamBoldTextView roundupSpendBalTv = ViewBindings.findChildViewById(rootView, id);
      if (roundupSpendBalTv == null) {
        break missingId;
      }

      id = R.id.roundupSubTitleTv;
      GothamBoldTextView roundupSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (roundupSubTitleTv == null) {
        break missingId;
      }

      // roundupTrackerBalTv is the one GothamMediumTextView here. A Bold or Book view under this
      // id would only bind if it were a subclass of the Medium type.
      id = R.id.roundupTrackerBalTv;
      GothamMediumTextView roundupTrackerBalTv = ViewBindings.findChildViewById(rootView, id);
      if (roundupTrackerBalTv == null) {
        break missingId;
      }

      id = R.id.roundupWebView;
      WebView roundupWebView = ViewBindings.findChildViewById(rootView, id);
      if (roundupWebView == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all seventeen lookups succeed. Any other root
      // type throws ClassCastException.
      return new RoundupOverlayBinding((ScrollView) rootView, rewardImage, memberexclusiveTitletv,
          roundupCrossImg, roundupDateTv, roundupDetailCrossImg, roundupDetailParentLL,
          roundupDetailsTv, roundupParentLL, roundupRewardAmountTv, roundupRewardDollorTv,
          roundupRewardLl, roundupRewardTv, roundupShopNowBtn, roundupSpendBalTv, roundupSubTitleTv,
          roundupTrackerBalTv, roundupWebView);
    }
    // The resource name makes the message readable. For example, an absent roundupShopNowBtn
    // yields the missing-id message ending in that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RoundupOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so that the inflater returns its root rather than parent.
    // It is added by hand only when attachToParent is true, which then needs a non-null parent,
    // and it is bound in either case.
    View root = inflater.inflate(R.layout.roundup_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
