// Stand-in for Matisse with crop (com.zhihu.matisse.Matisse): starts the picker for an activity
// and reads the picked file paths from the picker's result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.ui.MatisseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final WeakReference<Activity> activity;

    private Matisse(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
        // A missing extra gives an empty list in this stub, while Matisse returns null.
        return paths != null ? paths : new ArrayList<String>();
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity.get();
    }
}
