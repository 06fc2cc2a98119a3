package com.seltetix.liaoqu.component;

import io.reactivex.c.f;
import io.reactivex.f_2;

/**
 * RxJava 的简单封装, 包括 发布、订阅
 */
public class RxBus {
    private static volatile RxBus instance;
    private final io.reactivex.h.a_2<Object> subject;

    private RxBus() {
        subject = io.reactivex.h.b_2.h().g();
    }

    /**
     * The method is already synchronized, so the inner double-checked lock adds nothing but is
     * harmless.
     */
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
    public <T> io.reactivex.a.b_2 subscribe(Class<T> eventType, f<T> action) {
        // Events are filtered by type, then each stage is assigned its own scheduler. The returned
        // handle must be disposed by the caller.
        return subject.b(eventType)
                .a(io.reactivex.android.b.a_2.a())
                .b(io.reactivex.i.a_2.b())
                .a(action);
    }

    /**
     * 请确保最后自己主动dispose, 否则后台持续接收消息
     */
    public <T> f_2<T> toObservable(Class<T> tClass) {
        return subject.b(tClass);
    }
}
