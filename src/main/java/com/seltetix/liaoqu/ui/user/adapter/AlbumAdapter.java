/*
 * Each entry in the list becomes one item: the literal "add" shows the add icon, and any other
 * entry is loaded by Glide after completeUrl, with an error image if loading fails. Clicks go to
 * the optional listener, either onAddClick or onPhotoClick with the holder's current adapter
 * position. The adapter keeps the caller's list itself, so later changes to that list show after a
 * notify call.
 */
package com.seltetix.liaoqu.ui.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.util.UrlUtils;

import java.util.List;

/**
 * The album's photo urls; the entry "add" is the add tile.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    public interface OnAlbumActionListener {
        void onPhotoClick(int position);
        void onAddClick();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;

        ViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.iv_modify_show_photo);
        }
    }

    private Context context;
    private List<String> photos;
    /**
     * Null until setActionListener is called, and clicks are ignored while it is null.
     */
    private OnAlbumActionListener listener;

    public AlbumAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setActionListener(OnAlbumActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Decided when the item is bound and captured by the click handler below, so a rebind
        // refreshes both the image and the action.
        boolean add = "add".equals(photos.get(position));
        if (add) {
            holder.photo.setImageResource(R.mipmap.ic_add_photo);
        } else {
            GlideUtils.with(context).load(UrlUtils.completeUrl(photos.get(position)))
                    .error(R.mipmap.ic_load_img_error).centerCrop().into(holder.photo);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (add) {
                listener.onAddClick();
            } else {
                // The holder's current index is used rather than the bound position, so an item
                // that has moved reports where it is now.
                listener.onPhotoClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }
}
