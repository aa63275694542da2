/*
 * Emits a running accumulation that starts from a supplied seed. Each upstream item is combined
 * with the current value, and the value held before the combination is passed downstream. The
 * final accumulated value is handed to the base subscriber's complete step when upstream finishes.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiFunction;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscribers.SinglePostCompleteSubscriber;
import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.concurrent.Callable;

import org.reactivestreams.Subscriber;

public final class FlowableScanSeed<T, R> extends AbstractFlowableWithUpstream<T, R> {
    BiFunction<R, ? super T, R> accumulator;
    Callable<R> seedSupplier;

    protected FlowableScanSeed() {
        super(null);
    }

    @Override
    protected void subscribeActual(Subscriber<? super R> s) {
        R r;
        try {
            // If the supplier throws or returns null, the subscriber only receives an error and
            // upstream is never subscribed.
            r = ObjectHelper.requireNonNull(this.seedSupplier.call(), "The seed supplied is null");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptySubscription.error(e, s);
            return;
        }
        this.source.subscribe(new ScanSeedSubscriber<T, R>(s, this.accumulator, r));
    }

    static final class ScanSeedSubscriber<T, R> extends SinglePostCompleteSubscriber<T, R> {
        private static final long serialVersionUID = -1776795561228106469L;
        final BiFunction<R, ? super T, R> accumulator;

        ScanSeedSubscriber(Subscriber<? super R> actual, BiFunction<R, ? super T, R> accumulator, R value) {
            super(actual);
            this.accumulator = accumulator;
            this.value = value;
        }

        @Override
        public void onNext(T t) {
            R r = this.value;
            R v;
            try {
                v = ObjectHelper.requireNonNull(this.accumulator.apply(r, t), "The accumulator returned a null value");
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                this.s.cancel();
                onError(e);
                return;
            }
            this.value = v;
            this.produced++;
            // The value emitted is the old one, not v. For example, with seed 0, a summing
            // accumulator and items 1, 2, 3, the emissions are 0, 1 and 3, and onComplete passes 6
            // to complete.
            this.actual.onNext(r);
        }

        @Override
        public void onError(Throwable t) {
            this.value = null;
            this.actual.onError(t);
        }

        @Override
        public void onComplete() {
            complete(this.value);
        }
    }
}
