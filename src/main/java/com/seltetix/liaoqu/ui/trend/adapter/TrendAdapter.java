/*
 * Shows a list of TrendBean posts, one item_trend row each, with avatar, name, time, location,
 * text, picture or video grid, like and gift counts and a delete button. The list is the caller's
 * own and is read on each bind and count, so changes show only after the adapter is notified.
 * bindTrend fills a row from one bean and wires its taps. The avatar opens the user's detail page,
 * and media taps open an image preview or pass the video to the listener. Like, gift and delete
 * pass the row's current position to OnTrendActionListener and are dropped while no listener is
 * set.
 */
package com.seltetix.liaoqu.ui.trend.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.model.bean.member.TrendBean;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.trend.activity.ImagePreviewActivity;
import com.seltetix.liaoqu.ui.user.activity.UserDetailActivity;
import com.seltetix.liaoqu.util.AppUtils;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.widget.MoodPictureView;
import com.seltetix.liaoqu.widget.NineGridView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class TrendAdapter extends RecyclerView.Adapter<TrendAdapter.ViewHolder> implements NineGridView.NineGridImageListener {

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.pictures)
    MoodPictureView images;
    @BindView(R.id.like)
    TextView like;
    @BindView(R.id.gift)
    TextView gift;
    @BindView(R.id.delete)
    ImageView delete;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  private Context context;
  /**
   * The caller's list itself, read directly by getItemCount and by every bind.
   */
  private List<TrendBean> trends;
  /**
   * Both icons are sized to 16dp squares once in the constructor because setCompoundDrawables
   * draws with the bounds already set on each drawable.
   */
  private Drawable likeIcon;
  private Drawable unlikeIcon;

  /**
   * A circular drawable built once from a bundled square avatar bitmap and shown while each avatar
   * loads.
   */
  private RoundedBitmapDrawable avatarPlaceholder;
  private OnTrendActionListener listener;
  private int type;

  /**
   * Position arguments are adapter positions read at the moment of the tap.
   */
  public interface OnTrendActionListener {
    void onLikeClick(int position);

    void onGiftClick(int position);

    void onDeleteClick(int position);

    void onPicturesClick(int position, ArrayList<String> urls);

    void onVideoClick(String videoUrl,String videoCover,String videoTitle);
  }

  public void setListener(OnTrendActionListener listener) {
    this.listener = listener;
  }

  public TrendAdapter(Context context, List<TrendBean> trends, int type) {
    this.context = context;
    this.trends = trends;
    this.type = type;

    likeIcon = ContextCompat.getDrawable(this.context, R.mipmap.ic_trend_like);
    unlikeIcon = ContextCompat.getDrawable(this.context, R.mipmap.ic_trend_unlike);
    likeIcon.setBounds(0, 0, AppUtils.appDpToPx(16.0F), AppUtils.appDpToPx(16.0F));
    unlikeIcon.setBounds(0, 0, AppUtils.appDpToPx(16.0F), AppUtils.appDpToPx(16.0F));

    Bitmap defaultBitmap = BitmapFactory
        .decodeResource(this.context.getResources(), R.drawable.ic_avatar_square_168);
    avatarPlaceholder =
        RoundedBitmapDrawableFactory.create(this.context.getResources(), defaultBitmap);
    avatarPlaceholder.setCircular(true);
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return newViewHolder(parent, viewType);
  }

  @NonNull
  public ViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.item_trend, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    bindItemView(holder, position);
  }

  public void bindItemView(@NonNull ViewHolder holder, int position) {
    // The bean is taken at the holder's adapter position and passed through a one-item Observable.
    // Its Consumer may throw, so bindTrend can declare throws Exception.
    Observable.just(trends.get(holder.getAdapterPosition()))
        .subscribe(trend -> bindTrend(holder, trend));
  }

  private void bindTrend(@NonNull ViewHolder holder, TrendBean trend) throws Exception {
    GlideUtils.with(context)
        .load(trend.getAvatar())
        .placeholder(avatarPlaceholder)
        .circleCrop()
        .into(holder.avatar);
    holder.nickname.setText(trend.getNickname());
    holder.time.setText(trend.getCreateTime());

    holder.location.setText(trend.getLocation());
    holder.images.setVideo(trend.isVideo());
    holder.images.setUrlList(trend.getPictures());
    // The callback captures this row's bean, so a media tap is handled for the post the row was
    // last bound to.
    holder.images.setNineGridViewInterface((childIndex, url, imagePaths)
            -> previewMedia(trend, childIndex, url, imagePaths));
    holder.content.setText(trend.getTitle());
    // RxView.visibility sets VISIBLE for true and GONE for false, so an empty or null title
    // collapses the text view.
    com.jakewharton.rxbinding2.view.RxView.visibility(holder.content).accept(!TextUtils.isEmpty(trend.getTitle()));
    holder.like.setText(trend.getLikeNum());
    // Liked posts show likeIcon at the left, others unlikeIcon; the other three sides stay empty.
    holder.like.setCompoundDrawables(
            trend.getIsLike() ? likeIcon : unlikeIcon, null,
            null, null);
    holder.gift.setText(trend.getGiftNum());

    // Delete is visible only when the post's user id equals the id stored in Preferences;
    // TextUtils.equals also counts two nulls as equal.
    com.jakewharton.rxbinding2.view.RxView.visibility(holder.delete).accept(TextUtils.equals(trend.getUserId(), Preferences.getUserId()));

    com.jakewharton.rxbinding2.view.RxView.clicks(holder.avatar)
        .subscribe(o -> openUserDetail(trend, o));

    com.jakewharton.rxbinding2.view.RxView.clicks(holder.like)
        .filter(this::canLike)
        .subscribe(o -> onLikeClicked(holder, o));

    com.jakewharton.rxbinding2.view.RxView.clicks(holder.gift)
        .filter(this::canGift)
        .subscribe(o -> onGiftClicked(holder, o));

    com.jakewharton.rxbinding2.view.RxView.clicks(holder.delete)
        .filter(this::canDelete)
        .subscribe(o -> onDeleteClicked(holder, o));
  }

  private void previewMedia(TrendBean trend, int index, String url, ArrayList imagePaths) {
   // A video post with no video url yet gets a toast instead of a listener call. An image post
   // opens ImagePreviewActivity at the tapped index without going through the listener.
   if (trend.isVideo()) {
     if (!TextUtils.isEmpty(trend.getVideoUrl())) {
       listener.onVideoClick(trend.getVideoUrl(), trend.getVideoCover(), trend.getTitle());
     } else {
       ToastUtils.show("视频正在处理中");
     }
   } else {
     ImagePreviewActivity.start(context, imagePaths, index);
   }
  }

  private void openUserDetail(TrendBean trend, Object o) {
    UserDetailActivity.launchByUserId(context, trend.getUserId(), trend.getBackground());
  }

  private void onLikeClicked(@NonNull ViewHolder holder, Object o) {
    listener.onLikeClick(holder.getAdapterPosition());
  }

  private boolean canLike(Object o) {
    // Like, gift and delete share this rule: clicks are dropped while no listener is set.
    return listener != null;
  }

  private void onGiftClicked(@NonNull ViewHolder holder, Object o) {
    listener.onGiftClick(holder.getAdapterPosition());
  }

  private boolean canGift(Object o) {
    return listener != null;
  }

  private void onDeleteClicked(@NonNull ViewHolder holder, Object o) {
    listener.onDeleteClick(holder.getAdapterPosition());
  }

  private boolean canDelete(Object o) {
    return listener != null;
  }

  @Override
  public int getItemCount() {
    return trends.size();
  }

  @Override
  public void onImageClick(int index, String url, ArrayList<String> pictures) {
    listener.onPicturesClick(index, pictures);
  }
}
