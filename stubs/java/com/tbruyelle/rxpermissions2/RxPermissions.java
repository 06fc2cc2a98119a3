// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2.RxPermissions): asks the Android host
// for runtime permissions and emits true only when all of them are granted. Call it on the main
// thread, from a started activity.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** Asks for the permissions once for each item of the upstream. */
    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        // An empty permission list emits true here, because no permission is missing, whereas
        // RxPermissions 2 throws IllegalArgumentException when a request names no permission.
        return upstream -> upstream.flatMap(trigger -> ask(permissions));
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.<Object>just(TAG).compose(ensure(permissions));
    }

    private Observable<Boolean> ask(String... permissions) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return Observable.just(missing.isEmpty());
        }
        return Observable.create(emitter -> fragment().request(missing.toArray(new String[0]), granted -> {
            emitter.onNext(granted);
            emitter.onComplete();
        }));
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }
}
