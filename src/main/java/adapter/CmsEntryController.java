/*
 * Takes CMS responses and hands the ede configuration they carry to EdeConfigManager. On success
 * it walks down to the first entry of the first entry response and applies its ede properties. Any
 * missing level reports an update failure instead. Transport failures are also reported as an
 * update failure, posted through a Handler on the main looper.
 */
package adapter;

import android.os.Handler;
import android.os.Looper;

import com.melvivex.mcommerce.opal.framework.vo.CMSResponseVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.helper.error.Error;
import ede.EdeConfigManager;

/**
 * CmsEntryController class will perform actions related to CMS data 
 */
public class CmsEntryController extends AdapterListenerBase {


	public CmsEntryController() {
		super();
	}


	@Override
	public void onFailure(Error error) {
		
		// Posting to the main looper makes the failure notice run on the UI thread, whatever
		// thread delivers the error.
		Handler uiHandler =	new Handler(Looper.getMainLooper());
		uiHandler.post(new Runnable() {
            @Override public void run() {
                EdeConfigManager.getInstance().notifyUpdateFailure();
                
            }
        });
	}

	@Override
	public void onSuccess(IValueObject response) {
		// Responses that are not CMSResponseVO are dropped without notifying the manager.
		if(response instanceof CMSResponseVO){
			CMSResponseVO cmsResponseVO = (CMSResponseVO)response;
			// Each level is checked for null or empty before get(0) is called, so a partial
			// payload goes to the failure branch instead of throwing. Only index 0 is read at each
			// level.
			if(cmsResponseVO.getPayload()!=null && cmsResponseVO.getPayload().getEntryResponse()!=null
					&&  !cmsResponseVO.getPayload().getEntryResponse().isEmpty()
					&&  cmsResponseVO.getPayload().getEntryResponse().get(0).getEntries()!=null
					&&  !cmsResponseVO.getPayload().getEntryResponse().get(0).getEntries().isEmpty()
					&&  cmsResponseVO.getPayload().getEntryResponse().get(0).getEntries().get(0)!=null
					&&  cmsResponseVO.getPayload().getEntryResponse().get(0).getEntries().get(0).getProperties()!=null
					&&  cmsResponseVO.getPayload().getEntryResponse().get(0).getEntries().get(0).getProperties().getEde()!=null){

				EdeConfigManager.getInstance().applyConfigJson(cmsResponseVO.getPayload().getEntryResponse().get(0).getEntries().get(0).getProperties().getEde());
			}else{
				EdeConfigManager.getInstance().notifyUpdateFailure();
			}
		}

	}

	@Override
	public Error getPayloadError(IValueObject response) {
		// Returning null means no payload-level error is reported for CMS responses.
		return null;
	}
}
