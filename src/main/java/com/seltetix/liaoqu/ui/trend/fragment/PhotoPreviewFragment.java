/*
 * Shows one image full-screen with pinch zoom and closes the hosting activity when the photo is
 * tapped. newInstance puts the address into the arguments, onCreate reads it back, onCreateView
 * builds the zoomable view, and onActivityCreated loads the picture into it. That last step relies
 * on the view and the attacher made earlier.
 */
package com.seltetix.liaoqu.ui.trend.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.util.UrlUtils;

/**
 * <p>描述：图片预览界面</p>
 */
public class PhotoPreviewFragment extends Fragment {

    private ImageView imageView;
    private PhotoViewAttacher photoViewAttacher;
    private String url;

    public static PhotoPreviewFragment newInstance(String url) {
        PhotoPreviewFragment fragment = new PhotoPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the address falls back to an empty string rather than null.
        url = getArguments() != null ? getArguments().getString("url") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iamge_preview, container, false);
        imageView = view.findViewById(R.id.image);
        // The attacher adds zoom and pan handling to the plain ImageView and is kept so
        // onActivityCreated can refresh it.
        photoViewAttacher = new PhotoViewAttacher(imageView);
        photoViewAttacher.setOnPhotoTapListener((v, x, y) -> onPhotoTap(v, x, y));
        return view;
    }

    private void onPhotoTap(ImageView v, float x, float y) {
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        GlideUtils.with(getActivity())
                .load(UrlUtils.completeUrl(url))
                .error(R.mipmap.ic_load_img_error)
                .into(imageView);
        // Recomputes the attacher's display after the load request has been issued.
        photoViewAttacher.update();
    }
}
