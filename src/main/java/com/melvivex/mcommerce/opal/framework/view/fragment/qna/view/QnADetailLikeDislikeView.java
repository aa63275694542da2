/*
 * Drives the like and dislike buttons of one Q&A item and keeps each button's state in its view
 * tag as "enabled", "crossed" or "disabled". bindLikeState and bindDislikeState paint the buttons
 * from an IQnAContent item and store it; a click does nothing until then. Each click reads the
 * stored state from that item, adjusts the count shown on the button, switches the other button,
 * sends a feedback request through the fragment's like/dislike controller, then writes the tags
 * and new count back into the item. Because the counts are parsed from button text, the text must
 * hold a whole number.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.qna.view;

import android.text.TextUtils;
import android.view.View;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.po.QnALikeDislikePO;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldButton;
import com.melvivex.mcommerce.opal.framework.view.fragment.qna.QnADetailFragment;
import com.melvivex.mcommerce.opal.framework.vo.IQnAContent;
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper;

/**
 * Like Dislike view implementation for Q and A Details
 */
public class QnADetailLikeDislikeView extends QnABaseView {

    private GothamBoldButton likeButton;

    private GothamBoldButton dislikeButton;

    /**
     * Item whose view states and feedback counts clicks read and update; set by the bind methods.
     */
    private IQnAContent  qnaContent;

    /**
     * contentId and contentType are copied into every feedback request this view sends.
     */
    private String contentId;

    private String contentType;

    /**
     *
     * @param qnADetailFragment Fragment instance that holds the view
     */
    public QnADetailLikeDislikeView(QnADetailFragment qnADetailFragment, int resId) {
        super(qnADetailFragment, resId);
    }

    @Override
    protected void initViews()
    {
        likeButton = (GothamBoldButton)findViewById(R.id.qna_detail_like_button);
        dislikeButton = (GothamBoldButton)findViewById(R.id.qna_detail_dislike_button);
    }

    /**
     * Marks the dislike as given: cross icon, full opacity, the new count and the "crossed" tag
     * that click handling later saves into the item.
     */
    private void showCrossedDislike(int dislikeCount)
    {
        dislikeButton.setText(dislikeCount + "");
        dislikeButton.setTag("crossed");
        dislikeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_cross,0,0,0);
        dislikeButton.setAlpha(1);
    }

    private void showCrossedLike(int likeCount)
    {
        likeButton.setText(likeCount+"");
        likeButton.setTag("crossed");
        likeButton.setAlpha(1);
        likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_cross,0,0,0);
    }

    /**
     * Sends an "inappropriate" feedback request with no vote set; the device's Android id is sent
     * as the user id.
     */
    private void reportInappropriate()
    {
        String deviceId = QnADetailHelper.getAndroidId(activity);

        QnALikeDislikePO likeDislikePO = new QnALikeDislikePO();
        likeDislikePO.setContentType(getContentType());
        likeDislikePO.setContentId(getContentId());
        likeDislikePO.setUserId(deviceId);
        likeDislikePO.setFeedbackType("inappropriate");

        detailFragment.getLikeDislikeController().likeDislikeContent(likeDislikePO);
    }

    /**
     * The state comes from qnaContent, not from the button tag, so the item's stored state decides
     * which branch runs.
     */
    private void onDislikeClicked(View v)
    {
        if(qnaContent == null)
            return;

        String dislikeViewState = qnaContent.getDislikeViewState();

        int likesCount = Integer.parseInt(likeButton.getText().toString());
        int dislikeCount = Integer.parseInt(dislikeButton.getText().toString());

        // Example with 4 likes and 2 dislikes: an enabled dislike becomes 3 and crossed, the like
        // is dimmed and disabled, and an inappropriate report goes out.
        if(dislikeViewState != null && dislikeViewState.equals("enabled"))
        {
            dislikeCount ++;
            showCrossedDislike(dislikeCount);
            disableLike();
            reportInappropriate();
        }
        else if(dislikeViewState != null && dislikeViewState.equals("crossed"))
        {
            dislikeCount --;
            showDislikeEnabled(dislikeCount);
            showLikeEnabled(likesCount);
            sendUndoVote();
        }
        else if(dislikeViewState != null && dislikeViewState.equals("disabled"))
        {
            likeButton.setTag("crossed");
        }

        // Saving the count and both tags into the item lets a later bind call redraw the same
        // state.
        qnaContent.setTotalNegativeFeedbackCount(dislikeCount + "");
        qnaContent.setLikeViewState((String)likeButton.getTag());
        qnaContent.setDislikeViewState((String)dislikeButton.getTag());
    }

    private void showDislikeEnabled(int dislikeCount)
    {
        dislikeButton.setAlpha(1);
        dislikeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_dislike,0,0,0);
        dislikeButton.setText(dislikeCount+"");
        dislikeButton.setTag("enabled");
    }

    private void showLikeEnabled(int likesCount)
    {
        likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_like,0,0,0);
        likeButton.setAlpha(1);
        likeButton.setText(likesCount+"");
        likeButton.setTag("enabled");
    }

    /**
     * Sends a positive helpfulness vote, and also reports an analytics event with the fragment's
     * category id when the content type is "answer".
     */
    private void sendPositiveVote() {

        String deviceId = QnADetailHelper.getAndroidId(activity);
        QnALikeDislikePO likeDislikePO = new QnALikeDislikePO();
        likeDislikePO.setContentType(getContentType());
        likeDislikePO.setContentId(getContentId());
        likeDislikePO.setUserId(deviceId);
        likeDislikePO.setFeedbackType("helpfulness");
        likeDislikePO.setVote("positive");
        if ("answer".equals(getContentType())){
            AnalyticsHelper.sendAnalyticsForQNA("bazaarvoice^askandanswer^action^support^associate",
                    detailFragment.getCategoryId(), ScreenNames.MARK_ANS_HELPFUL_QNA);
        }
        detailFragment.getLikeDislikeController().likeDislikeContent(likeDislikePO);
    }
    /**
     * Builds the same request as the positive vote but with vote "negative" and no analytics call.
     */
    private void sendNegativeVote() {

        String deviceId = QnADetailHelper.getAndroidId(activity);
        QnALikeDislikePO likeDislikePO = new QnALikeDislikePO();
        likeDislikePO.setContentType(getContentType());
        likeDislikePO.setContentId(getContentId());
        likeDislikePO.setUserId(deviceId);
        likeDislikePO.setFeedbackType("helpfulness");
        likeDislikePO.setVote("negative");

        detailFragment.getLikeDislikeController().likeDislikeContent(likeDislikePO);
    }
    /**
     * An undo vote carries helpfulness type and vote "undo"; both click handlers send it when
     * leaving the crossed state.
     */
    private void sendUndoVote() {

        String deviceId = QnADetailHelper.getAndroidId(activity);
        QnALikeDislikePO likeDislikePO = new QnALikeDislikePO();
        likeDislikePO.setContentType(getContentType());
        likeDislikePO.setContentId(getContentId());
        likeDislikePO.setUserId(deviceId);
        likeDislikePO.setFeedbackType("helpfulness");
        likeDislikePO.setVote("undo");

        detailFragment.getLikeDislikeController().likeDislikeContent(likeDislikePO);
    }

    private void onLikeClicked(View v)
    {
        //since like and dislike are mutually exclusive
        //and only one of them can be ON at a time
        if(qnaContent == null)
            return;

        String likeViewState = qnaContent.getLikeViewState();

        // parseInt throws NumberFormatException if the button text is not a whole number; the bind
        // methods set "0" for an empty count to keep this parse valid.
        int likesCount = Integer.parseInt(likeButton.getText().toString());
        int dislikeCount = Integer.parseInt(dislikeButton.getText().toString());

        //if like state was ON
        if(likeViewState != null && likeViewState.equals("enabled"))
        {
            likesCount ++;
            showCrossedLike(likesCount);
            disableDislike();
            sendPositiveVote();
        }
        //if the like was already given, undo it
        else if(likeViewState != null && likeViewState.equals("crossed"))
        {
            //then set to enabled
            likesCount --;
            showLikeEnabled(likesCount);
            showDislikeEnabled(dislikeCount);
            sendUndoVote();
        }
        else if(likeViewState != null && likeViewState.equals("disabled"))
        {
            dislikeButton.setTag("crossed");
        }

        qnaContent.setTotalPositiveFeedbackCount(likesCount + "");
        qnaContent.setLikeViewState((String)likeButton.getTag());
        qnaContent.setDislikeViewState((String)dislikeButton.getTag());
    }

    @Override
    protected void bindListeners() {
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClicked(v);
            }
        });

        dislikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDislikeClicked(v);
            }
        });

        // Both tags start as "enabled" so that the first save back into an item holds a known
        // state.
        likeButton.setTag("enabled");
        dislikeButton.setTag("enabled");
    }

    @Override
    public void updateView(Object obj)
    {

    }

    /**
     * Dims the dislike to 0.3 alpha and tags it "disabled", so a later dislike click falls into
     * the branch that sends nothing.
     */
    public void disableDislike()
    {
        dislikeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_dislike,0,0,0);
        dislikeButton.setAlpha(0.3f);
        dislikeButton.setTag("disabled");
    }

    public void disableLike()
    {
        likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_like,0,0,0);
        likeButton.setAlpha(0.3f);
        likeButton.setTag("disabled");
    }

    public void setDislikeCount(String dislikesCount)
    {
        dislikeButton.setText(dislikesCount);
    }

    public void setLikeCount(String likesCount)
    {
        likeButton.setText(likesCount);
    }

    public String getContentId()
    {
        return contentId;
    }


    public String getContentType()
    {
        return contentType;
    }

    public void setContentId(String contentId)
    {
        this.contentId = contentId;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    /**
     * Changes only the icon and opacity; the tag is left as it is, and the item's stored state
     * still decides the next click.
     */
    public void setDislikeToCrossIcon()
    {
        dislikeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_cross,0,0,0);
        dislikeButton.setAlpha(1);
    }

    public void setLikeToCrossIcon()
    {
        likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_cross,0,0,0);
        likeButton.setAlpha(1);
    }

    public void setQnAContent(IQnAContent qnaContent)
    {
        this.qnaContent = qnaContent;
    }

    public void setToDislikeIcon()
    {
        dislikeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_dislike,0,0,0);
        dislikeButton.setAlpha(1);
    }

    public void setToLikeIcon()
    {
        likeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icn_like,0,0,0);
        likeButton.setAlpha(1);
    }

    /**
     * A null dislike state is treated as enabled and written back into the item; a state string
     * other than the three known values leaves the icon unchanged.
     */
    public void bindDislikeState(IQnAContent qnaContent)
    {
        if(qnaContent == null)
            return;

        String dislikeCount = qnaContent.getTotalNegativeFeedbackCount();
        if(qnaContent.getDislikeViewState() == null)
        {
            setToDislikeIcon();
            qnaContent.setDislikeViewState("enabled");
        }
        else if(qnaContent.getDislikeViewState().equals("enabled"))
            setToDislikeIcon();
        else if(qnaContent.getDislikeViewState().equals("crossed"))
            setDislikeToCrossIcon();
        else if(qnaContent.getDislikeViewState().equals("disabled"))
            disableDislike();

        setQnAContent(qnaContent);

        // An empty or null count is shown as "0", so the click handler's integer parse has a
        // number to read.
        if(TextUtils.isEmpty(dislikeCount))
        {
            setDislikeCount("0");
            return;
        }

        setDislikeCount(dislikeCount);
    }

    /**
     * Mirrors bindDislikeState for the like button: a null state becomes "enabled" in the item,
     * and an empty count is shown as "0".
     */
    public void bindLikeState(IQnAContent qnaContent)
    {
        if(qnaContent == null)
            return;

        String likeCount = qnaContent.getTotalPositiveFeedbackCount();

        if(qnaContent.getLikeViewState() == null)
        {
            setToLikeIcon();
            qnaContent.setLikeViewState("enabled");
        }
        else if(qnaContent.getLikeViewState().equals("enabled"))
            setToLikeIcon();
        else if(qnaContent.getLikeViewState().equals("crossed"))
            setLikeToCrossIcon();
        else if(qnaContent.getLikeViewState().equals("disabled"))
            disableLike();

        setQnAContent(qnaContent);

        if(TextUtils.isEmpty(likeCount))
        {
            setLikeCount("0");
            return;
        }
        setLikeCount(likeCount);
    }
}
