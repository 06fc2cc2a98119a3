/*
 * Event bus built on one serialized PublishSubject, shared through a lazily created singleton.
 * post pushes any object into the subject, and each subscriber filters the stream by class. A
 * PublishSubject keeps no history, so a subscriber only receives events posted after it
 * subscribes.
 */
package com.seltetix.liaoqu.component;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

/**
 * RxJava 的简单封装, 包括 发布、订阅
 */
public class RxBus {
    private static volatile RxBus instance;
    private final io.reactivex.subjects.Subject<Object> subject;

    private RxBus() {
        // toSerialized lets post be called from several threads at once while the subject still
        // receives events one at a time.
        subject = io.reactivex.subjects.PublishSubject.create().toSerialized();
    }

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 发布事件
     */
    public void post(Object event) {
        subject.onNext(event);
    }

    /**
     * 订阅事件
     */
    public <T> io.reactivex.disposables.Disposable subscribe(Class<T> eventType, Consumer<T> action) {
        // ofType passes instances of eventType and its subclasses; the action runs on the Android
        // main thread.
        return subject.ofType(eventType)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(action);
    }

    /**
     * 请确保最后自己主动dispose, 否则后台持续接收消息
     */
    public <T> Observable<T> toObservable(Class<T> tClass) {
        // The stream has no thread switching, so the caller chooses the schedulers.
        return subject.ofType(tClass);
    }
}
