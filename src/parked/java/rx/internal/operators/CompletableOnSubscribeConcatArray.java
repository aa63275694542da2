/*
 * Runs an array of Completable sources one at a time: each completion starts the next index, and
 * after the last one the downstream completes. An error goes straight downstream, and no later
 * source starts.
 */
package rx.internal.operators;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Completable;

/**
 * Concatenates an array of sources one after another.
 */
public final class CompletableOnSubscribeConcatArray implements Completable.a {
    
    final Completable[] sources;

    public CompletableOnSubscribeConcatArray(Completable[] sources) {
        this.sources = sources;
    }

    @Override
    public void call(Object t) {
        subscribe((Completable.b)t);
    }

    public void subscribe(Completable.b s) {
        ConcatInnerSubscriber inner = new ConcatInnerSubscriber(s, sources);
        // The downstream gets serialSubscription before any source starts, so unsubscribing it
        // halts the loop at its checks.
        s.onSubscribe(inner.serialSubscription);
        
        inner.next();
    }
    
    static final class ConcatInnerSubscriber extends AtomicInteger implements Completable.b {
        private static final long serialVersionUID = -7965400327305809232L;

        final Completable.b actual;
        
        final rx.subscriptions.d serialSubscription;
        
        final Completable[] sources;
        
        /**
         * Index of the next source, touched only by the caller running the loop in next.
         */
        int index;
        
        public ConcatInnerSubscriber(Completable.b s, Completable[] sources) {
            this.actual = s;
            this.sources = sources;
            this.serialSubscription = new rx.subscriptions.d();
        }
        
        @Override
        public void onSubscribe(rx.o d) {
            serialSubscription.a(d);
        }
        
        @Override
        public void onError(Throwable e) {
            actual.onError(e);
        }
        
        @Override
        public void onCompleted() {
            next();
        }
        
        void next() {
            if (serialSubscription.isUnsubscribed()) {
                return;
            }
            
            // Only the caller moving the counter from 0 runs the loop; completions arriving
            // meanwhile just increment, and decrementAndGet loops again instead of recursing.
            if (getAndIncrement() == 0) {
                Completable[] a = sources;
                do {
                    if (serialSubscription.isUnsubscribed()) {
                        return;
                    }

                    int idx = index++;

                    // With two sources, idx 0 and 1 start them and idx 2 completes; an empty array
                    // completes at once.
                    if (idx == a.length) {
                        actual.onCompleted();
                        return;
                    }

                    a[idx].a(this);
                } while (decrementAndGet() != 0);
            }
        }
    }
}
