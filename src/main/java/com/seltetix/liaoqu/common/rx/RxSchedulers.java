package com.seltetix.liaoqu.common.rx;

import com.seltetix.liaoqu.model.http.exception.ApiException;
import com.seltetix.liaoqu.model.http.response.HttpResponse;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Transformers for the presenters' streams, each usable on an Observable or a Flowable: the thread
 * switch (work on io, results on the main thread) and the unwrapping of an HttpResponse.
 */
public class RxSchedulers {

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> Transformer<T, T> applySchedulers() {
        return new Transformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn moves the request to an io thread, and observeOn delivers onNext,
                // onError and onComplete on the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }

            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Code 200 passes the data on (nothing when there is none); any other code ends the stream
     * with an ApiException carrying the server's msg.
     */
    public static <T> Transformer<HttpResponse<T>, T> handleResult() {
        return new Transformer<HttpResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<HttpResponse<T>> upstream) {
                // The first failing response ends the stream with its error, and later items are
                // not delivered.
                return upstream.flatMap(response -> unwrap(response).toObservable());
            }

            @Override
            public Publisher<T> apply(Flowable<HttpResponse<T>> upstream) {
                return upstream.flatMap(response -> unwrap(response).toFlowable());
            }
        };
    }

    private static <T> Maybe<T> unwrap(HttpResponse<T> response) {
        // Only exactly 200 passes; 201 or 204 also become an ApiException.
        if (response.getCode() != 200) {
            return Maybe.error(new ApiException(response.getMsg()));
        }
        // With no data the stream goes on without an item, so onNext is not called for that
        // response.
        return response.getData() == null ? Maybe.empty() : Maybe.just(response.getData());
    }

    /**
     * A transformer that both compose methods accept.
     */
    public interface Transformer<U, D> extends ObservableTransformer<U, D>, FlowableTransformer<U, D> {
    }
}
