/*
 * Collects a product review from a form of rating bars, text fields, spinners and check boxes,
 * checks it locally, and sends it through an IWriteReviewController created in initController,
 * which also requests the author record at start. Controller replies arrive in handleResponse,
 * which dispatches on the reply type: an author record prefills and locks the nickname, an upload
 * result adds a thumbnail row, and a submit result either leaves the screen or shows the server's
 * first error. Photos follow their own cycle: onActivityResult turns the returned image into a
 * File, the upload button sends that file, and each uploaded photo becomes a tagged row in
 * uploadedImagesLayout, which is what buildReviewPayload later reads. The submit button stays
 * disabled until an overall rating, review text and nickname are all present.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.talmetec.utils.enums.BazarvoiceAction;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.WriteReviewPO;
import com.melvivex.mcommerce.opal.common.util.AppUtils;
import com.melvivex.mcommerce.opal.common.util.ImagePickerHelper;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IWriteReviewController;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.RatingAndReviewActivity;
import com.melvivex.mcommerce.opal.framework.vo.AuthorsByIdsVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.UploadPhotoVO;
import com.melvivex.mcommerce.opal.framework.vo.WriteReviewVO;
import com.melvivex.mcommerce.opal.helper.error.Error;
import com.melvivex.mcommerce.opal.helper.error.ErrorHelper;

import adapter.WriteReviewController;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import app.toast.ToastHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents a fragment which takes input from user reviews.
 */
public class WriteAReviewFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Read from the "open_write_review" argument; on a successful submit it picks between
     * finishing the activity with result 14 and handing the argument bundle to
     * onWriteReviewSuccess.
     */
    private boolean openedForWriteReview;
    private  TextView productNameText;
    private RatingBar overallRatingBar;
    private RatingBar qualityRatingBar;
    private RatingBar valueRatingBar;
    private RatingBar styleRatingBar;
    private RadioGroup recommendGroup;
    private RadioButton recommendYesButton;
    private EditText reviewTitleInput;
    private EditText reviewTextInput;
    private EditText proInput;
    private EditText conInput;
    private EditText nickNameInput;
    private EditText cityInput;
    private TextView guidelinesText;
    private TextView overallRatingError;
    private TextView reviewTextError;
    private TextView nickNameError;
    /**
     * Set by onItemSelected to the chosen item's text with spaces removed; sent only when its
     * spinner is not at position 0.
     */
    private String ageRange;
    private String onlineVisits;
    private String storeVisits;
    private Spinner ageRangeSpinner;
    private Spinner onlineVisitsSpinner;
    private Spinner storeVisitsSpinner;
    private CheckBox postedMailCheckBox;
    private CheckBox commentMailCheckBox;
    private Button submitButton;
    private Button cancelButton;
    private ScrollView scrollView;
    private TextView formErrorText;
    private TextView guidelinesTitle;
    private IWriteReviewController writeReviewController;
    private String submitFailureMessage;
    /**
     * Action string placed on every WriteReviewPO built by buildReviewPayload.
     */
    private String submitAction="submit";
    private String productTitle;
    /**
     * Read from the "key_category_id" argument and sent as the payload's product id.
     */
    private String categoryId;
    private TextView imageInstructionText,addImageLabel;
    private RelativeLayout chooseImageLayout;
    /**
     * Holds the URI last returned to onActivityResult; only that method reads it.
     */
    private Uri selectedPhotoUri;
    /**
     * The image waiting for upload; null means the upload button does nothing. It is cleared when
     * the file is over the size limit and after an upload reply.
     */
    private File selectedPhotoFile;
    private TextView photoErrorText;
    private RelativeLayout uploadProgressLayout;
    /**
     * Each child is an inflated row tagged with its UploadPhotoVO.Photo; new rows go in at index
     * 0, so the newest photo comes first.
     */
    private LinearLayout uploadedImagesLayout;
    private EditText videoUrlInput;
    private EditText videoCaptionInput;
    private TextView videoUrlError;
    private TextView videoCaptionError;

    private Button chooseButton,uploadButton;
    private TextView imagePathText;
    /**
     * Replaced on every choose click; its temp photo path is the fallback source in
     * onActivityResult.
     */
    private ImagePickerHelper imagePicker;

    /**
     * Shared by the review text and nickname fields so typing in either re-evaluates the submit
     * button.
     */
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit so the button state never lags behind the field contents.
            updateSubmitEnabled();

        }
    };

    /**
     * Allows at most four uploaded rows: with three rows the chooser stays visible; adding a
     * fourth hides it and shows the maximum-image message; removing a row brings the chooser back.
     */
    private void updateImageLimitState() {
        if (uploadedImagesLayout.getChildCount() < 4) {
            setPhotoErrorMessage(null, View.GONE);
            setChooseImageVisibility(View.VISIBLE);
        } else {
            setPhotoErrorMessage(ServerMessagesVO.getProperties().getReviewMaxImageUploadErrorMsg(), View.VISIBLE);
            setChooseImageVisibility(View.GONE);
        }
    }

    private boolean isFileWithinSizeLimit(File file) {
        // The limit comes from app config in whole megabytes.
        long MAX_FILE_SIZE_IN_MB = MelvivexPhoneApplication.getInstance().getAppUtils().getAppConfig().getBVReviewPhotoUploadSizeInMB();
        // Integer division truncates to whole megabytes, so a file of 6,291,455 bytes counts as 5
        // MB and passes a 5 MB limit, while 6,291,456 bytes counts as 6 and fails.
        long fileSizeInMB = file.length() / (1024 * 1024);
        return fileSizeInMB <= MAX_FILE_SIZE_IN_MB;
    }

    /**
     * Hides or shows the photo error line. When it is shown with accessibility enabled, the spoken
     * text is the review image upload message from ServerMessagesVO rather than the message
     * argument.
     */
    private void setPhotoErrorMessage(String message, int visibility) {
        photoErrorText.setVisibility(visibility);
        photoErrorText.setText(message);
        if (visibility == View.VISIBLE && UtilityMethods.isAccessibilityEnabled(MelvivexPhoneApplication.getContext())){
            AppUtils.announceText(photoErrorText, ServerMessagesVO.getProperties().getReviewImageUploadErrorMsg());
        }
    }

    /**
     * Called at the start of every click, so old field errors disappear before any new validation
     * runs.
     */
    private void hideFieldErrors() {
        nickNameError.setVisibility(View.GONE);
        overallRatingError.setVisibility(View.GONE);
        reviewTextError.setVisibility(View.GONE);
        videoUrlError.setVisibility(View.GONE);
    }

    private void hideFormError() {
        formErrorText.setVisibility(View.GONE);
    }

    /**
     * Each failed check shows its own field error and adds to the list, so several errors can show
     * at once; any failure then adds one form-level error, scrolls to the top and returns false.
     */
    private boolean validateReview(String reviewText, String nickName, String videoUrl) {
        ArrayList<String> errors = new ArrayList<String>();
        // Accepts only 51 to 499 characters: a 50-character text fails, a 51-character text
        // passes, and a 500-character text fails.
        if(reviewText.length()<=50 || reviewText.length()>=500){
            errors.add(getActivity().getResources().getString(R.string.write_a_review_text_error_msg));
            String errorText = getActivity().getResources().getString(R.string.write_a_review_text_error_msg);
            showFieldError(reviewTextError, errorText);
        }
        // Nickname needs at least four characters and no space: "abc" and "ab cd" fail, "abcd"
        // passes.
        if(nickName.length()<4 || nickName.contains(" ")){
            errors.add(getActivity().getResources().getString(R.string.write_a_review_nick_name_error_msg));
            String errorText = getActivity().getResources().getString(R.string.write_a_review_nick_name_error_msg);
            showFieldError(nickNameError, errorText);
        }
        // The video URL is optional; only a non-empty value is checked, and it must pass
        // isValidUrl and be no longer than 1024 characters.
        if (!TextUtils.isEmpty(videoUrl)) {
            if (!UtilityMethods.isValidUrl(videoUrl)  || videoUrl.length() > 1024) {
                errors.add(ServerMessagesVO.getProperties().getReviewVideoUrlErrorMsg());
                showFieldError(videoUrlError, ServerMessagesVO.getProperties().getReviewVideoUrlErrorMsg());
            } 
        }
        if(!errors.isEmpty()){
            String primaryErrorText = getActivity().getString(R.string.input_field_generic_error_message);
            showFormError(primaryErrorText);
            scrollToTop();
            return false;
        }
        return true;
    }

    /**
     * Validates the raw field text, newlines included; newlines are stripped only later when the
     * payload is built.
     */
    private void submitReview() {
        String reviewText = reviewTextInput.getText().toString();
        String nickName = nickNameInput.getText().toString();
        String videoUrl = videoUrlInput.getText().toString();

        if(validateReview(reviewText, nickName, videoUrl)){
            WriteReviewPO writeReviewPO = buildReviewPayload();
            if(writeReviewPO != null) {
                // Dialog id 4002 is the same id that handleResponse and handleError dismiss when
                // the controller replies.
                UtilityMethods.showProgressDialog(4002, null, getActivity().getString(R.string.rating_review_progress_message), null, true, false, false, 0, getActivity());
                // The result comes back to handleResponse as a WriteReviewVO or to handleError.
                writeReviewController.submitReview(writeReviewPO);
            }else {
                UtilityMethods.showToast(getActivity(), submitFailureMessage, 0);
            }

        }
    }

    /**
     * Both calls move the scroll view back to its origin so the user sees the form from the top
     * after failed validation.
     */
    private void scrollToTop() {
        scrollView.fullScroll(View.FOCUS_UP);
        scrollView.scrollTo(0, 0);
    }

    private void updateSubmitEnabled() {
        // Only the overall rating counts here; the quality, value and style ratings may stay at
        // zero. The rating listener and the text watcher keep this up to date.
        if(overallRatingBar.getRating() != 0 && !reviewTextInput.getText().toString().isEmpty() && !nickNameInput.getText().toString().isEmpty()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    private void showFieldError(TextView errorView, String text) {
        errorView.setText(text);
        errorView.setVisibility(View.VISIBLE);
    }

    private void showFormError(String text) {
        formErrorText.setText(text);
        formErrorText.setVisibility(View.VISIBLE);
    }

    /**
     * Both buttons are disabled while an upload is in flight so a second upload cannot start;
     * handleError and the upload reply turn them back on.
     */
    private void setUploadButtonsEnabled(boolean enable) {
        chooseButton.setEnabled(enable);
        uploadButton.setEnabled(enable);
    }

    /**
     * Builds one list row per uploaded photo and tags it with the photo so addUploadedImages can
     * read it back at submit time; a null photo shows the upload error instead.
     */
    private void addUploadedPhoto(UploadPhotoVO.Photo photo) {
        if (photo != null) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View uploadedPhotoLayout = inflater.inflate(R.layout.uploaded_image_list_item, null);
            uploadedPhotoLayout.setTag(photo);
            ImageView photoThumbnail = (ImageView) uploadedPhotoLayout.findViewById(R.id.upload_img_thumbnail);
            // The thumbnail is loaded through Coil only when the reply carries a thumbnail size;
            // the loader drawable serves as both placeholder and error image.
            if (photo.getSizes() != null && photo.getSizes().getThumbnail() != null) {
                ImageLoader imageLoader = Coil.imageLoader(getActivity());
                ImageRequest request = new ImageRequest.Builder(getActivity()).
                        data(photo.getSizes().getThumbnail().getUrl()).
                        placeholder(R.drawable.loader_image).
                        error(R.drawable.loader_image).
                        target(photoThumbnail).
                        build();
                imageLoader.enqueue(request);
            }

            TextView removeButton = (TextView) uploadedPhotoLayout.findViewById(R.id.remove_photo_btn);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the remove button's parent from the list, then rechecks the
                    // four-photo limit so the chooser can reappear.
                    uploadedImagesLayout.removeView((View) v.getParent());
                    updateImageLimitState();
                }
            });
            // Index 0 puts the newest photo first, which also gives it the lowest number in
            // addUploadedImages.
            uploadedImagesLayout.addView(uploadedPhotoLayout, 0);
            updateImageLimitState();
        } else {
            setPhotoErrorMessage(ServerMessagesVO.getProperties().getReviewImageUploadErrorMsg(), View.VISIBLE);
        }
    }

    /**
     * Does nothing beyond hiding the photo error when no file is selected, such as after an
     * oversized pick or a finished upload.
     */
    private void uploadSelectedPhoto() {
        setPhotoErrorMessage(null, View.GONE);
        if (selectedPhotoFile != null) {
            uploadProgressLayout.setVisibility(View.VISIBLE);
            // With accessibility enabled, the progress text is spoken and focus moves to the
            // progress area.
            if (UtilityMethods.isAccessibilityEnabled(MelvivexPhoneApplication.getContext())){
                AppUtils.announceText(uploadProgressLayout,getString(R.string.review_upload_progress_text));
                uploadProgressLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
            setUploadButtonsEnabled(false);
            // The reply arrives in handleResponse as an UploadPhotoVO or in handleError.
            writeReviewController.uploadPhoto(selectedPhotoFile);
        }
    }

    /**
     * Copies the form into a WriteReviewPO. Zero ratings are left out, free-text fields lose their
     * newlines, yes/no choices become the strings "true" or "false", and photo and video data are
     * appended last.
     */
    private WriteReviewPO buildReviewPayload() {
        WriteReviewPO reviewPO = new WriteReviewPO();
        WriteReviewPO.Payload payload = reviewPO.new Payload();
        reviewPO.setAction(submitAction);
        payload.setProDuctId(categoryId);
        // Ratings are cast to int, so a 3.5-star value is sent as "3"; a rating below 1 truncates
        // to 0 and is omitted.
        if((int)overallRatingBar.getRating()!=0){
            payload.setRating(String.valueOf((int)overallRatingBar.getRating()));
        }
        if ((int)qualityRatingBar.getRating()!=0) {
            payload.setRatingQuality(String.valueOf((int)qualityRatingBar.getRating()));
        }
        if ((int)valueRatingBar.getRating()!=0) {
            payload.setRatingValue(String.valueOf((int)valueRatingBar.getRating()));
        }
        if((int)styleRatingBar.getRating()!=0){
            payload.setRatingStyle(String.valueOf((int)styleRatingBar.getRating()));
        }
        // Newlines are removed from the title, review text, pros, cons, city and nickname; the
        // video URL and caption are sent as typed.
        payload.setTitle( reviewTitleInput.getText().toString().replaceAll("\n",""));
        payload.setReviewText(reviewTextInput.getText().toString().replaceAll("\n",""));
        payload.setTagPro1(proInput.getText().toString().replaceAll("\n",""));
        payload.setTagCon1(conInput.getText().toString().replaceAll("\n",""));
        payload.setCity(cityInput.getText().toString().replaceAll("\n",""));
        // "true" only when the yes button is checked, so no selection at all is sent as "false".
        if(recommendGroup.getCheckedRadioButtonId()==recommendYesButton.getId()){
            payload.setIsRecommended("true");
        }
        else{
            payload.setIsRecommended("false");
        }
        if(postedMailCheckBox.isChecked()){
            payload.setSendEmailAlertWhenPubliShed("true");
        }else{
            payload.setSendEmailAlertWhenPubliShed("false");
        }
        if(commentMailCheckBox.isChecked()){
            payload.setSendEmailAlertWhenCommented("true");
        }else{
            payload.setSendEmailAlertWhenCommented("false");
        }
        // Position 0 is treated as no answer; any other choice sends the space-stripped text
        // stored by onItemSelected.
        if(ageRangeSpinner.getSelectedItemPosition()!=0){
            payload.setContextdatavalueAge(ageRange);
        }
        if(onlineVisitsSpinner.getSelectedItemPosition()!=0){
            payload.setContextdatavaLueOnlineVisits(onlineVisits);
        }
        if(storeVisitsSpinner.getSelectedItemPosition()!=0){
            payload.setContextdatavalueStoreVisits(storeVisits);
        }
        payload.setCampaignId("BV_MOBILE_RATING_SUMMARY");
        payload.setUser("");
        payload.setUserNickname(nickNameInput.getText().toString().replaceAll("\n",""));
        // Author id and email come from the application's auth component, not from the form.
        payload.setAuthorId(MelvivexPhoneApplication.getInstance().getAuthComponent().getUserId());
        payload.setUserEmail(MelvivexPhoneApplication.getInstance().getAuthComponent().getUserEmail().toString());
        //photo data
        addUploadedImages(payload);
        //video details
        addVideoFields(payload);
        reviewPO.setPayload(payload);
        return  reviewPO;
    }

    /**
     * Adds the video URL and caption only when non-empty, so blank fields leave these payload
     * values unset.
     */
    private void addVideoFields(WriteReviewPO.Payload payload){
        String videoUrl = videoUrlInput.getText().toString();
        String videoCaption = videoCaptionInput.getText().toString();
        if(!TextUtils.isEmpty(videoUrl)){
            payload.setVideoUrl(videoUrl);
        }
        if(!TextUtils.isEmpty(videoCaption)){
            payload.setVideoCaption(videoCaption);
        }
    }

    /**
     * This is used to show and hide chooseImageLayout, instruction Text, add Image Label.
     * @param visibility Visibility to be set
     */
    public void setChooseImageVisibility(int visibility) {
        // updateImageLimitState calls this to hide or show all three views together at the
        // four-photo limit.
        chooseImageLayout.setVisibility(visibility);
        imageInstructionText.setVisibility(visibility);
        addImageLabel.setVisibility(visibility);
    }

    @Override
    protected void readArguments() {
        // With no argument bundle, the title and id stay null and openedForWriteReview stays
        // false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            productTitle = bundle.getString("rating_review_product_title");
            categoryId = bundle.getString("key_category_id");
            openedForWriteReview = bundle.getBoolean("open_write_review");
        }
    }

    @Override
    protected void initController() {
        // The controller holds this fragment through a WeakReference; the author lookup replies to
        // handleResponse as an AuthorsByIdsVO.
        writeReviewController= new WriteReviewController(new WeakReference<>(this));
        writeReviewController.getAuthorById();
    }

    @Override
    protected void bindViews(Bundle savedState) {
        productNameText = (TextView) getRootView().findViewById(R.id.id_writeReview_nameOfProduct);
        scrollView = (ScrollView) getRootView().findViewById(R.id.id_writeareview_scrollView);
        overallRatingBar = (RatingBar) getRootView().findViewById(R.id.id_writeReview_overallRating);
        qualityRatingBar = (RatingBar) getRootView().findViewById(R.id.id_writeReview_qualityRating);
        styleRatingBar = (RatingBar)getRootView().findViewById(R.id.id_writeReview_styleRating);
        valueRatingBar = (RatingBar) getRootView().findViewById(R.id.id_writeReview_valueRating);
        recommendGroup = (RadioGroup)getRootView().findViewById(R.id.id_writeReview_recommendAFriend);
        recommendYesButton = (RadioButton) getRootView().findViewById(R.id.id_writeReview_recommendAFriend_yes);
        reviewTitleInput = (EditText) getRootView().findViewById(R.id.id_writeReview_reviewSummary);
        reviewTextInput = (EditText) getRootView().findViewById(R.id.id_writeReview_reviewText);
        proInput = (EditText) getRootView().findViewById(R.id.id_writeReview_reviewPro);
        conInput = (EditText) getRootView().findViewById(R.id.id_writeReview_reviewCon);
        nickNameInput = (EditText) getRootView().findViewById(R.id.id_writeReview_infoNickName);
        cityInput = (EditText) getRootView().findViewById(R.id.id_writeReview_infoCity);
        ageRangeSpinner = (Spinner) getRootView().findViewById(R.id.id_ratingReviewWrite_ageRangeSpinner);
        onlineVisitsSpinner = (Spinner) getRootView().findViewById(R.id.id_ratingReviewWrite_frequncyOnlineStoreSpinner);
        storeVisitsSpinner = (Spinner) getRootView().findViewById(R.id.id_ratingReviewWrite_frequncyStoreSpinner);
        postedMailCheckBox = (CheckBox) getRootView().findViewById(R.id.id_ratingReviewWrite_mailPosted);
        commentMailCheckBox = (CheckBox) getRootView().findViewById(R.id.id_ratingReviewWrite_mailComment);
        submitButton = (Button) getRootView().findViewById(R.id.id_ratingReviewWrite_submit);
        cancelButton =  (Button) getRootView().findViewById(R.id.id_ratingReviewWrite_cancel);
        guidelinesText = (TextView) getRootView().findViewById((R.id.id_writeReview_guidelines));
        // The guidelines body is filled from a string resource; clicks on the guidelines title
        // toggle its visibility.
        guidelinesText.setText(getResources().getString(R.string.writingGuidelines));
        guidelinesTitle = (TextView) getRootView().findViewById(R.id.id_writeReview_guidelinesTitle);
        overallRatingError = (TextView) getRootView().findViewById(R.id.id_writeAReviewOverallRatingError);
        reviewTextError = (TextView) getRootView().findViewById(R.id.id_writeAReviewTextErrorCode);
        nickNameError = (TextView) getRootView().findViewById(R.id.id_writeAReviewNickNameErrorCode);
        formErrorText = (TextView) getRootView().findViewById(R.id.id_writeareview_errorText);
        //photo upload options
        imageInstructionText=(TextView)getRootView().findViewById(R.id.img_instruction);
        addImageLabel=(TextView)getRootView().findViewById(R.id.add_img_label);
        chooseImageLayout=(RelativeLayout)getRootView().findViewById(R.id.choose_img_layout);
        chooseButton=(Button)getRootView().findViewById(R.id.id_choose_btn);
        uploadButton=(Button)getRootView().findViewById(R.id.id_upload_btn);
        imagePathText = (TextView) getRootView().findViewById(R.id.image_path);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        chooseButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        photoErrorText = (TextView) getRootView().findViewById(R.id.photo_upload_error);
        uploadProgressLayout = (RelativeLayout) getRootView().findViewById(R.id.review_upload_progress);
        uploadedImagesLayout = (LinearLayout) getRootView().findViewById(R.id.uploaded_images_list);
        videoUrlInput = (EditText) getRootView().findViewById(R.id.id_writeReview_video_url);
        videoUrlError = (TextView) getRootView().findViewById(R.id.id_video_url_ErrorCode);
        videoCaptionInput = (EditText) getRootView().findViewById(R.id.id_writeReview_video_caption);
        videoCaptionError = (TextView) getRootView().findViewById(R.id.id_video_caption_ErrorCode);

        guidelinesTitle.setOnClickListener(this);
        ageRangeSpinner.setOnItemSelectedListener(this);
        onlineVisitsSpinner.setOnItemSelectedListener(this);
        storeVisitsSpinner.setOnItemSelectedListener(this);

        postedMailCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

            }
        });

        // Changing the overall rating re-evaluates the submit button, just as text edits do.
        overallRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                updateSubmitEnabled();
            }
        });

        reviewTextInput.addTextChangedListener(textWatcher);
        nickNameInput.addTextChangedListener(textWatcher);

        reviewTextInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                scrollView.requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the touch to the EditText's own handling; only the
                // parent's interception is blocked.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rating_review_write_a_review;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 777 with RESULT_OK is processed; other results skip straight to the
        // focus request below.
        if (requestCode == 777 && resultCode == AppCompatActivity.RESULT_OK) {
            String mediaPath = null;
            try {
                // A returned content URI is resolved to a file path through its MediaStore DATA
                // column; with no data the picker's temp photo path is used.
                if (data != null && data.getData() != null) {
                    selectedPhotoUri = data.getData();
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    Cursor cursor = getActivity().getContentResolver().query(selectedPhotoUri, filePathColumn, null, null, null);
                    try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        mediaPath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                } else {
                    mediaPath = imagePicker.getTempPhotoPath();
                }
            }catch (Exception e){
                mediaPath = imagePicker.getTempPhotoPath();
            }
            // An empty path means nothing usable was picked, so the upload error is shown and the
            // previous selection is kept.
            if (!TextUtils.isEmpty(mediaPath)) {
                selectedPhotoFile = new File(mediaPath);
                // An oversized file is dropped right away, so the upload button finds no file and
                // sends nothing.
                if(isFileWithinSizeLimit(selectedPhotoFile)){
                    imagePathText.setText(getString(R.string.review_image_selected_label));
                    setPhotoErrorMessage(null, View.GONE);
                }else{
                    selectedPhotoFile = null;
                    setPhotoErrorMessage(ServerMessagesVO.getProperties().getReviewMaxImageSizeErrorMsg(),View.VISIBLE);
                }
            } else
                setPhotoErrorMessage(ServerMessagesVO.getProperties().getReviewImageUploadErrorMsg(), View.VISIBLE);
        }if(imagePathText!=null){
            imagePathText.setFocusable(true);
            imagePathText.setFocusableInTouchMode(true);
            imagePathText.requestFocus();
        }
    }

    @Override
    public void onClick(View view) {
        hideFieldErrors();
        hideFormError();
        switch(view.getId()){
            case R.id.id_ratingReviewWrite_submit:
                submitReview();
                break;
            case R.id.id_ratingReviewWrite_cancel:
                // Inside RatingAndReviewActivity the activity handles the cancel; elsewhere
                // navigateBack acts only under HomeActivity.
                if (getActivity() instanceof RatingAndReviewActivity) {
                    ((RatingAndReviewActivity) getActivity()).onWriteReviewCancelled();
                } else {
                    navigateBack();
                }
                break;
            case R.id.id_writeReview_guidelinesTitle:
               if(guidelinesText.getVisibility()==View.VISIBLE){
                   guidelinesText.setVisibility(View.GONE);
               }else{
                   guidelinesText.setVisibility(View.VISIBLE);
               }
                break;
            case R.id.id_choose_btn:
                // Each click builds a new ImagePickerHelper for this fragment and replaces any
                // earlier one.
                imagePicker = new ImagePickerHelper(WriteAReviewFragment.this);
                break;
            case R.id.id_upload_btn:
                uploadSelectedPhoto();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields, such as selectedPhotoFile and the spinner strings,
        // across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch(adapterView.getId()){
            case R.id.id_ratingReviewWrite_ageRangeSpinner:
                ageRange  = adapterView.getItemAtPosition(position).toString().replace(" ","");
                break;
            case R.id.id_ratingReviewWrite_frequncyOnlineStoreSpinner:
                onlineVisits = adapterView.getItemAtPosition(position).toString().replace(" ","");
                break;
            case R.id.id_ratingReviewWrite_frequncyStoreSpinner:
                storeVisits = adapterView.getItemAtPosition(position).toString().replace(" ","");
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onStart() {
        super.onStart();
        if(getActivity() instanceof RatingAndReviewActivity){
            final RatingAndReviewActivity ratingAndReviewActivity = ((RatingAndReviewActivity) getActivity());
            ratingAndReviewActivity.updateActionBar(productTitle, BazarvoiceAction.WRITE);
        }
    }

    @Override
    protected void showProductTitle() {
        // The title is parsed as HTML so any markup in the argument renders rather than showing as
        // raw tags.
        productNameText.setText(Html.fromHtml(productTitle));
    }

    /**
     * Returns true and navigates up only when hosted by HomeActivity; in any other activity
     * nothing happens and false is returned.
     */
    public boolean navigateBack() {
        if (getActivity() instanceof HomeActivity) {
            NavHostFragment.findNavController(this).navigateUp();
            return true;
        } else return false;
    }

    @Override
    public void handleError(Object data) {
        if (uploadProgressLayout.getVisibility() == View.VISIBLE) {
            setPhotoErrorMessage(ServerMessagesVO.getProperties().getReviewImageUploadErrorMsg(), View.VISIBLE);
        }
        setUploadButtonsEnabled(true);
        uploadProgressLayout.setVisibility(View.GONE);
        UtilityMethods.dismissProgressDialog(4002);
        if(data instanceof Error) {
            Error error = (Error) data;
            // Only errors that ErrorHelper does not treat as application-manageable are shown in a
            // toast.
            if (!ErrorHelper.isApplicationManagable(error)) {
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void handleResponse(Object response) {
        if (response instanceof AuthorsByIdsVO) {
            AuthorsByIdsVO authorsByIdsVO = (AuthorsByIdsVO) response;
            // Only the first author result is used; the nickname field is then disabled so the
            // stored nickname is what gets sent.
            if (authorsByIdsVO.getPayload() != null && authorsByIdsVO.getPayload().getResults() != null && authorsByIdsVO.getPayload().getResults().size() > 0) {
                nickNameInput.setText(authorsByIdsVO.getPayload().getResults().get(0).getUserNickname());
                nickNameInput.setEnabled(false);
            }
        } else if (response instanceof WriteReviewVO) {
            UtilityMethods.dismissProgressDialog(4002);
            WriteReviewVO writeReviewVO = (WriteReviewVO)response;
            if (writeReviewVO.getPayload() != null) {
                // A payload without errors counts as success; a null payload does nothing beyond
                // the dismissed dialog.
                if(!writeReviewVO.getPayload().getHasErrors()){
                    if (getActivity() instanceof RatingAndReviewActivity) {
                        Bundle bundle = getArguments();
                        // The success flag is written into this fragment's own argument bundle,
                        // which is then passed to onWriteReviewSuccess.
                        bundle.putBoolean("On_Write_review_success",true);
                        if (openedForWriteReview) {
                            getActivity().setResult(14);
                            getActivity().finish();
                        } else {
                            UtilityMethods.dismissProgressDialog(4002);
                            ((RatingAndReviewActivity) getActivity()).onWriteReviewSuccess(bundle);
                        }
                    } else {
                        navigateBack();
                    }
                } else {
                    WriteReviewVO.Payload.FormErrors formErrors = writeReviewVO.getPayload().getFormErrors();
                    // General errors take priority over field errors, and only the first is shown;
                    // its code stands in when its message is empty.
                    if (writeReviewVO.getPayload().getErrors() != null && writeReviewVO.getPayload().getErrors().size() > 0) {
                        if(writeReviewVO.getPayload().getErrors().get(0).getMessage().length() == 0) {
                            UtilityMethods.dismissProgressDialog(4002);
                            ToastHelper.showToastAtActionBar(writeReviewVO.getPayload().getErrors().get(0).getCode());
                        } else {
                            UtilityMethods.dismissProgressDialog(4002);
                            ToastHelper.showToastAtActionBar(writeReviewVO.getPayload().getErrors().get(0).getMessage());
                        }
                    } else if(formErrors != null && formErrors.getFieldErrorOrderList()  != null && !formErrors.getFieldErrorOrderList().isEmpty()){
                        if(formErrors.getFieldErrors().getUsernickname() !=null) {
                            String nickNameError = formErrors.getFieldErrors().getUsernickname().getMessage();
                            if(nickNameError != null) {
                                ToastHelper.showToastAtActionBar(nickNameError);
                            }
                        } else {
                            ToastHelper.showToastAtActionBar(getActivity().getResources().getString(R.string.write_a_review_generic_error_message));
                        }
                        UtilityMethods.dismissProgressDialog(4002);
                    }
                }
            }
        } else if (response instanceof UploadPhotoVO) {
            // Any upload reply clears the pending file and restores the upload controls before the
            // photo row is added; a null payload adds no row.
            imagePathText.setText(getString(R.string.review_no_file_label));
            selectedPhotoFile = null;
            setPhotoErrorMessage(null, View.GONE);
            setUploadButtonsEnabled(true);
            uploadProgressLayout.setVisibility(View.GONE);

            UploadPhotoVO uploadPhotoVO = (UploadPhotoVO)response;
            if (uploadPhotoVO.getPayload() != null) {
                addUploadedPhoto(uploadPhotoVO.getPayload().getPhoto());
            }
        }
    }

    /**
     * Turns the uploaded rows into numbered PhotoUrl_n and PhotoCaption_n entries, numbered by row
     * index plus one.
     */
    public void addUploadedImages(WriteReviewPO.Payload payload) {
        if (uploadedImagesLayout != null && uploadedImagesLayout.getChildCount() > 0) {
            Map<String, String> uploadedImages = new HashMap<>();
            View viewChild;
            int size = uploadedImagesLayout.getChildCount();
            for (int i = 0; i < size; i++) {
                viewChild = uploadedImagesLayout.getChildAt(i);
                EditText descriptionEditText = (EditText) viewChild.findViewById(R.id.id_image_caption);
                String description = descriptionEditText.getText().toString();
                UploadPhotoVO.Photo photo = (UploadPhotoVO.Photo) viewChild.getTag();
                // Rows without a normal-size image are skipped without renumbering, so valid rows
                // 0 and 2 produce PhotoUrl_1 and PhotoUrl_3.
                if (photo.getSizes() == null || photo.getSizes().getNormal() == null)
                    continue;
                uploadedImages.put(String.format("PhotoUrl_%s", i + 1), photo.getSizes().getNormal().getUrl());
                // A caption entry is added only when the row's caption field is non-empty.
                if (!TextUtils.isEmpty(description))
                    uploadedImages.put(String.format("PhotoCaption_%s", i + 1), description);
                // The map is assigned only after at least one row passes, so with no valid row the
                // payload's uploadedImages stays as it was.
                payload.uploadedImages = uploadedImages;
            }
        }
    }
}
