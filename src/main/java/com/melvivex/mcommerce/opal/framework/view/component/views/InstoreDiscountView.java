/*
 * An offer card that is filled from an OfferItem, labels its expiry in US/Central days, and sends
 * add gestures (a tap on the add icon or add-offer text, or a swipe right) either to the
 * add-discount listener or to the additional-info toggle. setOfferItem, and setDiscountAdded if
 * the offer is already added, must be called before bindOffer, because bindOffer reads offerItem
 * and discountAdded. The discountAdded flag decides the path of an add gesture: while false it
 * calls addDiscount, once true it toggles the info panel. showDiscountAdded(true) sets that flag
 * and runs a chain of collapse, scale-down and move-up animations, which ends by calling the
 * listener's onAnimationFinished.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.InStoreAddDiscountActionListener;
import com.melvivex.mcommerce.opal.framework.listener.InStoreAnimationEndListener;
import com.melvivex.mcommerce.opal.framework.view.activity.ProductOfferMoreInfoActivity;
import com.melvivex.mcommerce.opal.framework.vo.OfferItem;
import com.melvivex.mcommerce.opal.helper.actionbar.ActionBarHelper;
import com.melvivex.mcommerce.opal.helper.instore.InStoreAnimationHeler;
import com.melvivex.mcommerce.opal.helper.instore.InstoreSwipeTouchListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * A single OnClickListener serves the card itself, the add icon, the add-offer text, the more-info
 * text and the share text; onClick tells them apart by view id.
 */
public class InstoreDiscountView extends LinearLayout implements View.OnClickListener {
    private Context context;

    private ImageView addIcon;
    private TextView titleText;
    private TextView expiryText;
    private TextView shareText;
    private TextView moreInfoText;
    private TextView expiryDetailsText;
    private TextView additionalInfoText;
    private TextView addOfferText;
    private RelativeLayout additionalInfoLayout;

    /**
     * Stays null until bindOffer finds a non-null first corp offer ID entry; while it is null, add
     * gestures show the inactive_offer message instead of calling the listener.
     */
    private String corpOfferId;

    private InStoreAddDiscountActionListener actionListener;
    private InStoreAnimationHeler animationHelper;
    /**
     * False by default; setDiscountAdded or showDiscountAdded(true) sets it to true, after which
     * add gestures toggle the info panel instead of adding again.
     */
    private boolean discountAdded;
    private OfferItem offerItem;

    public InstoreDiscountView(Context context) {
        super(context);
        initViews(context);
    }

    public InstoreDiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public InstoreDiscountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Formats the date that r0 returns for the offer's effective date as MM/dd/yyyy in US/Central.
     * Any exception thrown while getting or formatting that date gives an empty string, so the
     * expires label is then shown with no date.
     */
    private String getExpiryDate() {
        String date = "";
        DateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("US/Central"));
        try {
            date = simpleDateFormat.format(UtilityMethods.r0(offerItem.getOfferEffectiveDate()));
        } catch (Exception e) {
            date = "";
        }
        return date;
    }

    /**
     * Formatting and then parsing in US/Central drops the time of day, which gives midnight
     * US/Central of the day the instant falls on in that zone. For example, an instant at 02:00
     * UTC is still the previous evening in Central, so it truncates to the earlier Central
     * midnight. A ParseException makes the result null.
     */
    private Date truncateToDay(Date source) {
        DateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("US/Central"));
        Date date = null;
        try {
            //Parse source time and convert back to time according to the timezone
            date = simpleDateFormat.parse(simpleDateFormat.format(source));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Every constructor calls this, so the layout is inflated and attached to this view, the child
     * views are cached and the swipe listener is installed before any bind call.
     */
    private void initViews(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_instore_discount_view, this, true);
        addIcon = (ImageView) findViewById(R.id.id_instore_discount_add);
        additionalInfoLayout = (RelativeLayout) findViewById(R.id.id_instore_discount_additionalInfo);
        expiryText = (TextView) findViewById(R.id.id_instore_discount_expiry);
        titleText = (TextView) findViewById(R.id.id_instore_discount_title);
        expiryDetailsText = (TextView) findViewById(R.id.id_instore_discount_expiry_details);
        additionalInfoText = (TextView) findViewById(R.id.id_instore_discount_additional_info);
        shareText = (TextView) findViewById(R.id.id_instore_discount_share);
        moreInfoText = (TextView) findViewById(R.id.id_instore_discount_moreInfo);
        addOfferText = (TextView) findViewById(R.id.id_add_offer);
        animationHelper = new InStoreAnimationHeler();
        // Swipe right repeats the add-button logic in onClick. It returns true on every path, so
        // the swipe is always consumed.
        setOnTouchListener(new InstoreSwipeTouchListener(context) {
            @Override
            public boolean onSwipeRight() {
                super.onSwipeRight();
                if (!UtilityMethods.j1(InstoreDiscountView.this.context)) {
                    UtilityMethods.p2(InstoreDiscountView.this.context, InstoreDiscountView.this.context.getResources().getString(R.string.no_network_connection), Toast.LENGTH_SHORT);
                    return true;
                } else {
                    // When the listener is null but corpOfferId is set, the swipe does nothing.
                    if (actionListener != null && (corpOfferId != null)) {
                        if (!discountAdded) {
                            actionListener.addDiscount(InstoreDiscountView.this);
                        } else {
                            toggleAdditionalInfo();
                        }
                    } else if (corpOfferId == null) {
                        UtilityMethods.p2(InstoreDiscountView.this.context, InstoreDiscountView.this.context.getString(R.string.inactive_offer), Toast.LENGTH_SHORT);
                    }
                }
                return true;
            }
        });

    }

    /**
     * The date goes into the extras as a Serializable and may be null. The more-info activity is
     * started from this view's context.
     */
    private void openMoreInfo(String title, Date date, String terms) {
        Bundle bundle = new Bundle();
        bundle.putString("offerTitle", title);
        bundle.putSerializable("offerExpiry", date);
        bundle.putString("offerDetail", terms);
        Intent in = new Intent();
        in.putExtras(bundle);
        in.setClass(context, ProductOfferMoreInfoActivity.class);
        context.startActivity(in);
    }


    /**
     * Each animation step starts from the previous step's end callback, and setFillAfter keeps
     * each end transform in place. setClipChildren(false) lets the animated content draw outside
     * the view's bounds.
     */
    private void playAddedAnimation() {
        setClipChildren(false);
        final View rootView = additionalInfoLayout.getRootView();
        Animation collapseAnimation = animationHelper.getAnimation(InStoreAnimationHeler.InStoreAnimationType.COLLAPSE, additionalInfoLayout, new InStoreAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                // start next animation
                Animation scaleDownAnimation = animationHelper.getAnimation(InStoreAnimationHeler.InStoreAnimationType.SCALEDOWN, rootView, new InStoreAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        // Shrinks the layout to 30% of its current size using integer math; for
                        // example, 1000 by 300 pixels becomes 300 by 90.
                        final int height = getHeight();
                        final int width = getWidth();
                        setLayoutParams(new LinearLayout.LayoutParams(width * 30 / 100, height * 30 / 100));


                        Animation moveUpAnimation = animationHelper.getAnimation(InStoreAnimationHeler.InStoreAnimationType.MOVEUP, rootView, new InStoreAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                playBubbleShake();
                                // The layout is restored to MATCH_PARENT in both directions before
                                // the listener is told the animation finished. actionListener is
                                // used here without a null check, so it must have been set through
                                // bindOffer.
                                setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                                actionListener.onAnimationFinished(InstoreDiscountView.this);
                            }
                        });
                        moveUpAnimation.setFillEnabled(true);
                        moveUpAnimation.setFillAfter(true);
                        startAnimation(moveUpAnimation);
                        return;
                    }
                });
                scaleDownAnimation.setFillEnabled(true);
                scaleDownAnimation.setFillAfter(true);
                startAnimation(scaleDownAnimation);
            }
        });
        collapseAnimation.setFillEnabled(true);
        collapseAnimation.setFillAfter(true);
        startAnimation(collapseAnimation);
    }

    /**
     * Picks the expiry label, with all boundaries at midnight US/Central. Expiry before today
     * leaves the label empty. Expiry before tomorrow or before the day after shows a red
     * label. Anything later shows a whole-day count.
     */
    private void updateExpiryText() {
        // All three boundaries start from today's US/Central midnight, and Calendar adds whole
        // days to it, giving tomorrow and the day after as exclusive upper limits.
        Calendar tomorrowCalendar = Calendar.getInstance();
        tomorrowCalendar.setTime(truncateToDay(tomorrowCalendar.getTime()));
        tomorrowCalendar.add(Calendar.DATE, 1);
        Date tomorrow = tomorrowCalendar.getTime();

        Calendar dayAfterTomorrowCalendar = Calendar.getInstance();
        dayAfterTomorrowCalendar.setTime(truncateToDay(dayAfterTomorrowCalendar.getTime()));
        dayAfterTomorrowCalendar.add(Calendar.DATE, 2);
        Date dayAfterTomorrow = dayAfterTomorrowCalendar.getTime();

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(truncateToDay(nowCalendar.getTime()));
        Date today = nowCalendar.getTime();

        Date offerDate;
        // A channel equal to "Store", ignoring case, takes its date from C0; every other channel,
        // including an empty one, uses r0.
        if (!TextUtils.isEmpty(offerItem.getChannel()) && offerItem.getChannel().equalsIgnoreCase("Store"))
            offerDate = UtilityMethods.C0(offerItem.getOfferEffectiveDate());
        else
            offerDate = UtilityMethods.r0(offerItem.getOfferEffectiveDate());

        Date offerExpire = truncateToDay(offerDate);


        // For example, with today's midnight T: an expiry at T is not before T but is before T
        // plus one day, so it shows expires_today; an expiry at T plus one day shows
        // expires_tomorrow; an expiry at T plus five days falls to the day count.
        if (offerExpire == null || offerExpire.before(today)) {
            expiryText.setText("");
            return;
        } else if (offerExpire.before(tomorrow)) {
            expiryText.setTextColor(Color.RED);
            expiryText.setText(context.getString(R.string.expires_today));
        } else if (offerExpire.before(dayAfterTomorrow)) {
            expiryText.setText(context.getString(R.string.expires_tomorrow));
            expiryText.setTextColor(Color.RED);
        }
        else {
            // today is already truncated, so truncating again gives the same midnight, or null if
            // the parse fails, which leaves the label empty. For example, an expiry five days
            // later is 432,000,000 ms away, and TimeUnit converts that to 5, which fills the
            // expires_in_days format.
            Date dayAfter = truncateToDay(today);
            if (dayAfter != null) {
                long dayDif = TimeUnit.DAYS.convert(offerExpire.getTime() - dayAfter.getTime(), TimeUnit.MILLISECONDS);
                expiryText.setText(String.format(context.getString(R.string.expires_in_days), "" + dayDif));
            } else {
                expiryText.setText("");
            }
        }
    }


    /**
     * A visible panel gets the COLLAPSE animation, and any other visibility gets EXPAND. The
     * helper builds the animation for the panel, but it is started on this card.
     */
    private void toggleAdditionalInfo() {
        if (additionalInfoLayout != null) {
            if (additionalInfoLayout.getVisibility()==View.VISIBLE) {

                Animation collapseAnimation = animationHelper.getAnimation(InStoreAnimationHeler.InStoreAnimationType.COLLAPSE, InstoreDiscountView.this.additionalInfoLayout);
                startAnimation(collapseAnimation);
            }
            else {
                Animation expandAnimation = animationHelper.getAnimation(InStoreAnimationHeler.InStoreAnimationType.EXPAND, InstoreDiscountView.this.additionalInfoLayout);
                startAnimation(expandAnimation);
            }
        }
    }


    /**
     * With showAnimation false the method changes nothing. With true, it sets the icon to the
     * added state but leaves addOfferText as it is, unlike bindOffer.
     */
    public void showDiscountAdded(boolean showAnimation) {

        if (showAnimation) {
            setDiscountAdded(true); // flag card to added view
            addIcon.setImageDrawable(context.getResources().getDrawable((R.drawable.ic_offeradded)));

            playAddedAnimation(); // shrink card to small rounded rect
        }
    }

    /**
     * updateExpiryText runs first and dereferences offerItem, so setOfferItem must come before
     * this call. Only the first corp offer ID entry is read; an empty or null list leaves
     * corpOfferId at its earlier value.
     */
    public void bindOffer(InStoreAddDiscountActionListener addDiscountActionListener, ActionBarHelper actionBarHelper) {
        actionListener = addDiscountActionListener;
        updateExpiryText();
        titleText.setText(offerItem.getDescription());
        titleText.setTextSize(20);
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        expiryDetailsText.setText(String.format(context.getString(R.string.expires), getExpiryDate()));
        if (offerItem != null && offerItem.getCorpOfferIDs() != null && offerItem.getCorpOfferIDs().size() > 0 && offerItem.getCorpOfferIDs().get(0) != null) {
            corpOfferId = offerItem.getCorpOfferIDs().get(0).getValue();
        }

        // Shows the added state only if setDiscountAdded(true) was called before binding.
        if (discountAdded) {
            addIcon.setImageDrawable(context.getResources().getDrawable((R.drawable.ic_offeradded)));
            addOfferText.setVisibility(INVISIBLE);
        }
        if (offerItem.isShareable()) {
            shareText.setVisibility(VISIBLE);
            shareText.setOnClickListener(this);
        } else {
            shareText.setVisibility(GONE);
        }
        // Registering the card itself sends taps outside the named children to the default case,
        // which toggles the info panel.
        setOnClickListener(this);
        addIcon.setOnClickListener(this);
        moreInfoText.setOnClickListener(this);
        addOfferText.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The share case does nothing, so a tap on the share text does not fall through to the
        // default toggle.
        switch (v.getId()) {
            case R.id.id_instore_discount_moreInfo:
                // The same r0 date used for the label is passed to the more-info screen, whatever
                // the channel, unlike updateExpiryText, which uses C0 for "Store".
                openMoreInfo(offerItem.getDescription(), UtilityMethods.r0(offerItem.getOfferEffectiveDate()), offerItem.getTermsConditions());
                break;
            case R.id.id_instore_discount_share:
                break;

            case R.id.id_instore_discount_add:
            case R.id.id_add_offer:
                // While j1 returns false, only the no_network_connection message is passed to p2,
                // and the add state is left alone.
                if (!UtilityMethods.j1(context)) {
                    UtilityMethods.p2(context, context.getResources().getString(R.string.no_network_connection), Toast.LENGTH_SHORT);
                } else {
                    if (actionListener != null && (corpOfferId != null)) {
                        if (!discountAdded) {
                            actionListener.addDiscount(InstoreDiscountView.this);
                        } else {
                            toggleAdditionalInfo();
                        }
                    } else if (corpOfferId == null) {
                        UtilityMethods.p2(context, context.getString(R.string.inactive_offer), Toast.LENGTH_SHORT);
                    }
                }
                break;

            default:
                toggleAdditionalInfo();
                break;

        }
    }

    public void playBubbleShake() {
        Animation an = AnimationUtils.loadAnimation(context, R.anim.offer_bubble_shake);
    }

    public void setDiscountAdded(boolean discountAdded) {
        this.discountAdded = discountAdded;
    }

    public void setOfferItem(OfferItem offerItem) {
        this.offerItem = offerItem;
    }
}
