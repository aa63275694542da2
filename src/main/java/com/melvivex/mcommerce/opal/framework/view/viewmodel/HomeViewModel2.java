/*
 * Keeps twenty-five untyped MutableLiveData holders inside an Android ViewModel, so their values
 * outlive the screen that observes them across configuration changes. Each holder is created once
 * with the view model and starts with no value, so getValue returns null until something is set.
 * Callers reach a holder through its getter, which hands back the live instance itself, so the
 * same object serves for both observing and publishing. Nothing in the class sets or reads values
 * on its own.
 */
package com.melvivex.mcommerce.opal.framework.view.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class HomeViewModel2 extends ViewModel {

    /**
     * Only this holder is final, so getLiveDataOne always returns the same instance. The others
     * could be reassigned inside the class, and observers attached to a replaced instance would
     * then miss later values.
     */
    private final MutableLiveData liveDataOne                   = new MutableLiveData();
    /**
     * Raw MutableLiveData types carry no element type, so any Object can be stored and each
     * observer must cast what it receives to the type it expects.
     */
    private       MutableLiveData liveDataTwo                   = new MutableLiveData();

    private       MutableLiveData liveDataThree                  = new MutableLiveData();
    private       MutableLiveData liveDataFour                  = new MutableLiveData();
    private       MutableLiveData liveDataFive                  = new MutableLiveData();

    private       MutableLiveData liveDataSix                  = new MutableLiveData();
    private       MutableLiveData liveDataSeven                  = new MutableLiveData();
    private       MutableLiveData liveDataEight                  = new MutableLiveData();
    private       MutableLiveData liveDataNine                   = new MutableLiveData();
    private       MutableLiveData liveDataTen                   = new MutableLiveData();

    private       MutableLiveData liveDataEleven                   = new MutableLiveData();
    private       MutableLiveData liveDataTwelve                   = new MutableLiveData();
    private       MutableLiveData liveDataThirteen                   = new MutableLiveData();
    private       MutableLiveData liveDataFourteen                   = new MutableLiveData();
    private       MutableLiveData liveDataFifteen                   = new MutableLiveData();

    private       MutableLiveData liveDataSixteen                   = new MutableLiveData();
    private       MutableLiveData liveDataSeventeen                   = new MutableLiveData();
    private       MutableLiveData liveDataEighteen                   = new MutableLiveData();
    private       MutableLiveData liveDataNineteen                   = new MutableLiveData();
    private       MutableLiveData liveDataTwenty                   = new MutableLiveData();

    private       MutableLiveData liveDataTwentyOne                   = new MutableLiveData();
    private       MutableLiveData liveDataTwentyTwo                   = new MutableLiveData();
    private       MutableLiveData liveDataTwentyThree                   = new MutableLiveData();
    private       MutableLiveData liveDataTwentyFour                   = new MutableLiveData();
    private       MutableLiveData liveDataTwentyFive                   = new MutableLiveData();


    /**
     * Returns the stored instance rather than a read-only LiveData view. Any holder of it can call
     * setValue on the main thread or postValue from any thread, and active observers are notified.
     */
    public final MutableLiveData getLiveDataEleven() {
        return this.liveDataEleven;
    }

    public final MutableLiveData getLiveDataEighteen() {
        return this.liveDataEighteen;
    }

    public final MutableLiveData getLiveDataFive() {
        return this.liveDataFive;
    }

    public final MutableLiveData getLiveDataTwenty() {
        return this.liveDataTwenty;
    }

    public final MutableLiveData getLiveDataSix() {
        return this.liveDataSix;
    }

    public final MutableLiveData getLiveDataSeventeen() {
        return this.liveDataSeventeen;
    }

    public final MutableLiveData getLiveDataNine() {
        return this.liveDataNine;
    }

    public final MutableLiveData getLiveDataTen() {
        return this.liveDataTen;
    }

    public final MutableLiveData getLiveDataSeven() {
        return this.liveDataSeven;
    }

    public final MutableLiveData getLiveDataOne() {
        return this.liveDataOne;
    }

    public final MutableLiveData getLiveDataTwelve() {
        return this.liveDataTwelve;
    }

    public final MutableLiveData getLiveDataTwentyTwo() {
        return this.liveDataTwentyTwo;
    }

    public final MutableLiveData getLiveDataNineteen() {
        return this.liveDataNineteen;

    }

    public final MutableLiveData getLiveDataThirteen() {
        return this.liveDataThirteen;
    }

    public final MutableLiveData getLiveDataFourteen() {
        return this.liveDataFourteen;
    }

    public final MutableLiveData getLiveDataFifteen() {
        return this.liveDataFifteen;
    }

    public final MutableLiveData getLiveDataSixteen() {
        return this.liveDataSixteen;
    }

}
