/*
 * Backs the image grid of the publish screen: a list of local file paths plus a trailing "add"
 * placeholder entry, with nine slots at most. addImages and swipe removal put the placeholder back
 * at the end while room remains. getItemViewType tells the placeholder from a photo by that
 * string, and bindItemView sizes each cell and loads either the file or the add icon. Clicks go to
 * the OnPhotoActionListener set through setCallback and are filtered out while none is set.
 * getImages and getRemainingCount leave the placeholder out of account.
 */
package com.seltetix.liaoqu.ui.trend.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.app.App;
import com.seltetix.liaoqu.base.itemtouch.listener.OnItemTouchListener;
import com.seltetix.liaoqu.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PublishTrendAdapter extends RecyclerView.Adapter<PublishTrendAdapter.ViewHolder> implements OnItemTouchListener {

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_modify_show_photo)
        ImageView photo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private Context context;
    private List<String> images;//"add" 为添加按钮占位
    private int maxCount;//最大数量
    private OnPhotoActionListener listener;

    /**
     * Add taps come only from the placeholder cell; delete taps come from photo cells, with the
     * cell's adapter position read at tap time.
     */
    public interface OnPhotoActionListener {
        void onAddImage();
        void onDeleteImage(int index);
    }

    public void setCallback(OnPhotoActionListener listener) {
        this.listener = listener;
    }


    public PublishTrendAdapter(Context context) {
        this.context = context;
        images = new ArrayList<>();
        maxCount = 9;
        images.add("add");
    }

    public void addImages(List<String> images) {
        // The placeholder is taken out first so new paths land after the existing photos. It is
        // appended again only while the list is below maxCount: 8 photos keep it, 9 drop it.
        this.images.remove("add");
        this.images.addAll(images);
        if (this.images.size() < maxCount) {
            this.images.add("add");
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Entries trade places in the list itself, so the order getImages returns follows the
        // drag.
        Collections.swap(images,fromPosition,toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean onItemSwiped(int position) {
        images.remove(position);
        // A slot is free again (or the placeholder itself went), so the placeholder comes back last.
        if (!images.contains("add")) {
            images.add("add");
        }
        notifyDataSetChanged();
        return true;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public void bindItemView(ViewHolder holder, int position) {
        // Four square cells per row across the screen width minus 24dp; on a 1080 px screen where
        // 24dp is 72 px, each side is (1080 - 72) / 4 = 252 px.
        int edge = (App.screenWidth - AppUtils.appDpToPx(24.0F)) / 4;
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(edge, edge));
        // Type 0 loads the path from disk with 2dp rounded corners and an error image; type 1
        // shows the add icon.
        if (getItemViewType(position) == 0) {
            com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView)
                    .filter(this::canDeletePhoto)
                    .subscribe(ignore -> onDeleteClicked(holder, ignore));
            Glide.with(context).applyDefaultRequestOptions(
                    RequestOptions.bitmapTransform(new RoundedCornersTransformation(AppUtils.appDpToPx(2.0F), 0)).dontAnimate()
                            .error(R.mipmap.ic_load_img_error)
            ).load(new File(images.get(position))).into(holder.photo);
        } else {
            com.jakewharton.rxbinding2.view.RxView.clicks(holder.itemView)
                    .filter(this::canAddPhoto)
                    .subscribe(ignore -> onAddClicked(ignore));
            Glide.with(context).load(R.mipmap.ic_add_photo).into(holder.photo);
        }
    }

    private void onDeleteClicked(ViewHolder holder, Object ignore) {
        listener.onDeleteImage(holder.getAdapterPosition());
    }

    private boolean canDeletePhoto(Object ignore) {
        return listener != null ;
    }

    private void onAddClicked(Object ignore) {
        listener.onAddImage();
    }

    private boolean canAddPhoto(Object ignore) {
        return listener != null ;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry equal to "add" is the placeholder (type 1); every other entry is a file path.
        if (images.get(position).equals("add")) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return images.size() ;
    }

    /**
     * A copy of the images without the placeholder; the grid keeps its add button.
     */
    public ArrayList<String> getImages() {
        ArrayList<String> copy = new ArrayList<>(images);
        copy.remove("add");
        return copy;
    }

    public int getRemainingCount() {
        // The placeholder fills a slot without being a photo, so one is added back. For example, 3
        // photos plus the placeholder give 9 - 4 + 1 = 6, and 9 photos give 0.
        return images.contains("add")
                ? maxCount - images.size() + 1
                : maxCount - images.size();
    }
}
