/*
 * Sends review requests on behalf of a WriteAReviewFragment held by a weak reference: an author
 * lookup, a review submission and a review photo upload. The first two go through RestAdapterProxy
 * helpers and the upload through an MSPAdapterHelper, each with this controller as listener.
 * Results are handed back to the fragment, and failures are first moved onto the fragment's UI
 * thread.
 */
package adapter;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.WriteReviewAuthorByIdPO;
import com.melvivex.mcommerce.opal.common.po.WriteReviewPO;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IWriteReviewController;
import com.melvivex.mcommerce.opal.framework.view.fragment.WriteAReviewFragment;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.rest.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.rest.MSPAdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy;
import com.melvivex.mcommerce.opal.helper.adapter.rest.ServiceHolder;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * WriteReviewController class will perform actions related to write
 * review in Restful way. 
 */
public class WriteReviewController extends AdapterListenerBase
implements IWriteReviewController{

	private WeakReference fragmentRef;

	/**
	 * Passed as the limit of the author lookup.
	 */
	private final String defaultLimit = "1";
	public WriteReviewController(WeakReference fragmentRef){
		this.fragmentRef =fragmentRef;
	}

	
	@Override
	public void getAuthorById() {
		WriteReviewAuthorByIdPO writeReviewAuthorByIdPO = new WriteReviewAuthorByIdPO();
		writeReviewAuthorByIdPO.setLimit(defaultLimit);
		StringBuilder filterValBuilder = new StringBuilder();
				
		// The filter is "AuthorId:" followed by the logged-in author id, for example
		// "AuthorId:42".
		filterValBuilder.append("AuthorId")
                        .append(":")
                        .append(MelvivexPhoneApplication.getInstance().getAuthComponent().getAuthorId());
		writeReviewAuthorByIdPO.setFilter(filterValBuilder.toString());
		
		AdapterHelper mAdapterHelper = RestAdapterProxy.getAdapterHelper(AdapterProcedure.WRITE_REVIEWS_GET_AUTHER, writeReviewAuthorByIdPO, this);
        mAdapterHelper.perform();
	}

	@Override
	public void submitReview(WriteReviewPO writeReviewPO) {
		AdapterHelper mAdapterHelper = RestAdapterProxy.getAdapterHelper(AdapterProcedure.WRITE_REVIEWS, writeReviewPO, this);
        mAdapterHelper.perform();
	}

	@Override
	public void onFailure(Error error) {
		// Returns quietly when UtilityMethods.isReferenceValid rejects the weak reference.
		if(!UtilityMethods.isReferenceValid(fragmentRef)) {
			return;
		}
		final Error localRefError = error;
		((WriteAReviewFragment)fragmentRef.get()).getActivity().runOnUiThread(new Runnable(){

			@Override
			public void run() {
				// The fragment is checked again inside the Runnable, because it may be collected,
				// hidden or removed before the UI thread runs it.
				if(fragmentRef.get()==null || !((WriteAReviewFragment)fragmentRef.get()).isVisible() ||((WriteAReviewFragment)fragmentRef.get()).isRemoving())
					return;
				((WriteAReviewFragment)fragmentRef.get()).notifyViewOnFailure(localRefError);

			}});
	}
	@Override
	public void onSuccess(IValueObject response) {
		
		// Unlike failures, success is delivered on whatever thread calls this method.
		if(!UtilityMethods.isReferenceValid(fragmentRef)) {
			return;
		}
		((WriteAReviewFragment)fragmentRef.get()).notifyViewOnSuccess(response);

	}

	@Override
	public Error getPayloadError(IValueObject response) {
		return null;
	}

	@Override
	public void uploadPhoto(File file) {
		// The upload takes its ServiceHolder from the application's entry point, and the file is
		// passed straight to MSPAdapterHelper.
		ServiceHolder serviceHolder = MelvivexPhoneApplication.getInstance().getEntryPoint().getServiceHolder();
		MSPAdapterHelper adapterHelper = new MSPAdapterHelper(AdapterProcedure.UPLOAD_PHOTO_REVIEW,this,file,null,serviceHolder);
		adapterHelper.perform();
		
	}
	

	}
