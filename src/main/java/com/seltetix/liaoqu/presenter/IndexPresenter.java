/*
 * Drives the index screen. It fetches banners, fetches the index list page by page with filters
 * for type, label and location, and clears the view when an update event arrives.
 * loadFirstIndexPage resets the shared page counter to 1 and feeds showIndexList, while
 * loadNextIndexPage advances it and feeds showMoreIndex. Both build the same parameter set from
 * their arguments. The constructor subscribes to UpdateDataEvent on RxBus, so the listener is
 * active from creation, and its subscription goes through addDisposable like the network calls.
 */
package com.seltetix.liaoqu.presenter;

import android.support.annotation.Nullable;

import com.seltetix.liaoqu.base.BasePresenter;
import com.seltetix.liaoqu.component.RxBus;
import com.seltetix.liaoqu.model.bean.index.IndexBannerBean;
import com.seltetix.liaoqu.model.bean.index.IndexBean;
import com.seltetix.liaoqu.model.bean.index.LabelBean;
import com.seltetix.liaoqu.model.event.UpdateDataEvent;
import com.seltetix.liaoqu.model.http.RetrofitHelper;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.base.BaseRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.common.rx.RxObserver;
import com.seltetix.liaoqu.common.rx.RxSchedulers;
import com.seltetix.liaoqu.presenter.contract.IndexContract;

import java.util.List;

public class IndexPresenter extends BasePresenter<IndexContract.View>
        implements IndexContract.Presenter {

    private RetrofitHelper retrofitHelper;
    /**
     * Starts at 1 rather than 0, so calling loadNextIndexPage before any first-page load requests
     * page 2.
     */
    private int page = 1;

    public IndexPresenter(RetrofitHelper retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
        registerUpdateListener();
    }

    @Override
    public void loadBanners() {
        // Banners are requested with an empty BaseRequest body and no BaseHeader, unlike the list
        // calls.
        BaseRequest request = new BaseRequest();
        addDisposable(retrofitHelper.fetchIndexBanner(request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<IndexBannerBean>>() {
                    @Override
                    public void onNext(List<IndexBannerBean> indexBannerBeans) {
                        handleResult(indexBannerBeans);
                    }

                    public void handleResult(List<IndexBannerBean> data) {
                        view.showBanners(data);
                    }
                })
        );
    }

    @Override
    public void loadFirstIndexPage(String type, @Nullable LabelBean label, @Nullable String location) {
        page = 1;
        BaseRequest request = new BaseRequest();
        request.addParam("page", String.valueOf(page));
        request.addParam("num", "20");
        request.addParam("type", type);
        // labelCode is sent only when a label is chosen. A null label omits the parameter
        // entirely.
        if (label != null) {
            request.addParam("labelCode", label.getCode());
        }
        // Any location other than the literal 全部 is sent. A null location is not equal to the
        // literal, so it is passed to addParam as null.
        if (!"全部".equals(location)) {
            request.addParam("location", location);
        }
        // With location 全部 and no label, a second "type" parameter of "2" is added after the
        // caller's type. Which value the request keeps depends on how BaseRequest.addParam handles
        // a repeated key. Example: type "1", label null and location 全部 add page, num, type "1"
        // and then type "2".
        if ("全部".equals(location) && (label == null)) {
            request.addParam("type", "2");
        }
        BaseHeader baseHeader = new BaseHeader(
                Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        addDisposable(retrofitHelper.fetchIndexList(baseHeader.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<IndexBean>>() {
                    @Override
                    public void onNext(List<IndexBean> indexBeans) {
                        handleResult(indexBeans);
                    }

                    public void handleResult(List<IndexBean> data) {
                        view.showIndexList(data);
                    }
                })
        );
    }

    /**
     * Must receive the same filters as the first page, or later pages come from a different query.
     * The page is incremented before sending and rolled back on failure.
     */
    @Override
    public void loadNextIndexPage(String type, @Nullable LabelBean label, @Nullable String location) {
        BaseRequest request = new BaseRequest();
        request.addParam("page", String.valueOf(++page));
        request.addParam("num", "20");
        request.addParam("type", type);
        if (label != null) {
            request.addParam("labelCode", label.getCode());
        }
        if (!"全部".equals(location)) {
            request.addParam("location", location);
        }
        if ("全部".equals(location) && label == null) {
            request.addParam("type", "2");
        }
        BaseHeader baseHeader = new BaseHeader(
                Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());
        addDisposable(retrofitHelper.fetchIndexList(baseHeader.getSubscriber(), request.getBody())
                .compose(RxSchedulers.applySchedulers())
                .compose(RxSchedulers.handleResult())
                .subscribeWith(new RxObserver<List<IndexBean>>() {
                    @Override
                    public void onNext(List<IndexBean> indexBeans) {
                        handleResult(indexBeans);
                    }

                    public void handleResult(List<IndexBean> data) {
                        view.showMoreIndex(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        page--;
                        super.onError(e);
                    }
                })
        );
    }

    /**
     * This runs from the constructor, so an override in a subclass would execute before that
     * subclass's field initialisers.
     */
    protected void registerUpdateListener() {
        addDisposable(RxBus.getInstance().subscribe(
                UpdateDataEvent.class, this::onUpdateDataEvent)
        );
    }

    private void onUpdateDataEvent(UpdateDataEvent event) {
        // Only events whose isUpdate is true clear the view. Other events are ignored.
        if(event.isUpdate()) {
            view.showEmpty();
        }
    }
}
