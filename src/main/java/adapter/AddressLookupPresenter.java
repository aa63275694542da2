/*
 * Finds address suggestions and resolves a chosen suggestion through a Retrofit address service,
 * and validates an address through an adapter helper that calls back into this object. Each result
 * goes either to an IAdapterListener or, when the presenter is built with a weak reference, to the
 * BaseFragment it holds. Find and retrieve requests run on the io scheduler, deliver on the
 * Android main thread, and are tracked in one CompositeDisposable. Each new find or retrieve first
 * cancels the pending ones, and release ends the presenter's use, so it should be called last.
 */
package adapter;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.AddressVerificationService;
import com.melvivex.mcommerce.opal.common.po.AddressValidationPO;
import com.melvivex.mcommerce.opal.common.po.FindAddressesPO;
import com.melvivex.mcommerce.opal.common.po.RetrieveAddressesPO;
import com.melvivex.mcommerce.opal.common.util.AppLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.AddressValidationVO;
import com.melvivex.mcommerce.opal.framework.vo.FindAddressesVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.RetrieveAddressesVO;
import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener;
import com.melvivex.mcommerce.opal.helper.adapter.rest.MSPAdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.rest.MSPRestExecutor;
import com.melvivex.mcommerce.opal.helper.adapter.rest.ServiceHolder;
import com.melvivex.mcommerce.opal.helper.error.Error;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

//sending request through retrofit service

public class AddressLookupPresenter extends AdapterListenerBase {

    /**
     * Tag for the debug log lines written in the subscriber callbacks.
     */
    private final String logTag = AddressLookupPresenter.class.getName();

    /**
     * Holds the in-flight find and retrieve subscriptions; clearRequests empties it and release
     * disposes it; both constructors set it, so it is never null.
     */
    private final CompositeDisposable disposables;

    /**
     * Set only by the listener constructor; when non-null it wins over viewRef in every dispatch
     * path.
     */
    private IAdapterListener listener;

    /**
     * Raw WeakReference whose referent is cast to BaseFragment on delivery, so it must hold a
     * BaseFragment; being weak, it does not stop the fragment from being collected, and results
     * arriving after that are dropped.
     */
    private WeakReference viewRef;

    /**
     * Routes results to the given listener; viewRef stays null.
     */
    public AddressLookupPresenter(IAdapterListener listener) {
        this.listener = listener;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Routes results to the referenced fragment; listener stays null.
     */
    public AddressLookupPresenter(WeakReference viewRef) {
        this.viewRef = viewRef;
        this.disposables = new CompositeDisposable();
    }

    /**
     * Reached from the adapter helper started in validateAddress; the error is forwarded as is, or
     * silently dropped if the fragment is gone.
     */
    @Override
    public void onFailure(Error error) {
        if (listener != null) {
            listener.onFailure(error);
        } else if (null!=viewRef && null!=viewRef.get()) {
            ((BaseFragment) viewRef.get()).notifyViewOnFailure(error);
        }
    }

    /**
     * Only AddressValidationVO values are forwarded; any other value type reaching here is
     * dropped, while find and retrieve results bypass this method through dispatchSuccess.
     */
    @Override
    public void onSuccess(IValueObject vo) {
        if (vo instanceof AddressValidationVO) {
            if (listener != null) {
                listener.onSuccess(vo);
            }else if (null!=viewRef && null!=viewRef.get()) {
                ((BaseFragment)viewRef.get()).notifyViewOnSuccess(vo);
            }
        }
    }

    /**
     * Returns null for every value object.
     */
    @Override
    public Error getPayloadError(IValueObject vo) {
        return null;
    }

    /**
     * Not added to disposables and does not cancel pending requests, so clearRequests and release
     * have no effect on it; its outcome returns through onSuccess or onFailure.
     */
    public void validateAddress(AddressValidationPO addressValidationPO) {
        ServiceHolder serviceHolder = MelvivexPhoneApplication.getInstance().getEntryPoint().getServiceHolder();
        new MSPAdapterHelper(AdapterProcedure.ADDRESS_VALIDATION, this, addressValidationPO, null, serviceHolder).perform();
    }

    /**
     * Clearing first means only the latest search delivers: typing "12" then "123" cancels the
     * "12" request before the "123" one is sent.
     */
    public void findAddresses(String text, String container) {
        clearRequests();
        FindAddressesPO findPO = new FindAddressesPO();
        findPO.setText(text);
        findPO.setContainer(container);
        // Comma-separated list of two country codes, sent with the other PO fields as query
        // parameters built by getQueryMapFromPO.
        findPO.setCountries("US,CA");
        // Maximum number of suggestions, read from app configuration on every call.
        findPO.setLimit(MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getAddressySuggestionCount());
        findPO.setLanguage("en");
        ServiceHolder serviceHolder = MelvivexPhoneApplication.getInstance().getEntryPoint().getServiceHolder();
        //calling retrofit service
        disposables.add(
                serviceHolder.getAddressVerificationService()
                        .findAddresses(AddressVerificationService.FIND_ADDRESSES_URL + "?Key=" + AddressVerificationService.KEY, MSPRestExecutor.getQueryMapFromPO(findPO))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<FindAddressesVO>() {
                                @Override
                                public void accept(final FindAddressesVO findAddressesVO) {
                                    // response success
                                    AppLogger.logDebug(logTag, "accept: " + findAddressesVO);
                                    // Runs on the main thread because of observeOn, so the
                                    // receiver may touch views directly.
                                    dispatchSuccess(findAddressesVO);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(final Throwable throwable) {
                                    // response error
                                    AppLogger.logDebug(logTag, "accept: " + throwable.getMessage());
                                    // The Throwable is only logged; receivers get a null Error and
                                    // must handle null.
                                    dispatchFailure(null);
                                }
                            }
                        ));
    }

    /**
     * Follows the same pattern as findAddresses, and its clearRequests call also cancels a pending
     * find.
     */
    public void retrieveAddress(String id) {
        clearRequests();
        RetrieveAddressesPO retrievePO = new RetrieveAddressesPO();
        retrievePO.setId(id);
        // Field format is read from app configuration on every call.
        retrievePO.setField1Format(MelvivexPhoneApplication.getInstance().getAppUtils().getConfiguration().getAddressyField1Format());
        ServiceHolder serviceHolder = MelvivexPhoneApplication.getInstance().getEntryPoint().getServiceHolder();
        //calling retrofit service
        disposables.add(
                serviceHolder.getAddressVerificationService()
                        .retrieveAddresses(AddressVerificationService.RETRIEVE_ADDRESSES_URL + "?Key=" + AddressVerificationService.KEY, MSPRestExecutor.getQueryMapFromPO(retrievePO))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<RetrieveAddressesVO>() {
                            @Override
                            public void accept(RetrieveAddressesVO retrieveAddressesVO) {
                                // response success
                                AppLogger.logDebug(logTag, "accept: " + retrieveAddressesVO);
                                dispatchSuccess(retrieveAddressesVO);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // response error
                                AppLogger.logDebug(logTag, "accept: " + throwable.getMessage());
                                // As with find, failure reaches the receiver with a null Error.
                                dispatchFailure(null);
                            }
                        })
        );
    }

    /**
     * Cancels pending subscriptions but keeps the container usable for later requests.
     */
    public void clearRequests() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    /**
     * After dispose, CompositeDisposable disposes anything added to it right away, so later find
     * or retrieve calls never deliver a result.
     */
    public void release() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
            disposables.dispose();
        }
    }

    /**
     * Same routing as onFailure, with an extra isValidReference check before the fragment is used.
     */
    private void dispatchFailure(Error error) {
        if (listener != null) {
            listener.onFailure(error);
        } else if (UtilityMethods.isValidReference(viewRef) && null!=viewRef && null!=viewRef.get()) {
            ((BaseFragment) viewRef.get()).notifyViewOnFailure(error);
        }
    }

    /**
     * Unlike onSuccess, forwards every value type, which is how FindAddressesVO and
     * RetrieveAddressesVO reach the receiver.
     */
    private void dispatchSuccess(IValueObject vo) {
        if (listener != null) {
            listener.onSuccess(vo);
        } else if (UtilityMethods.isValidReference(viewRef)  && null!=viewRef && null!=viewRef.get()) {
            ((BaseFragment)viewRef.get()).notifyViewOnSuccess(vo);
        }
    }
}
