package com.seltetix.liaoqu.ui.personal.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.base.decoration.GridSpacingItemDecoration;
import com.seltetix.liaoqu.component.RxBus;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.event.ModifyInfoEvent;
import com.seltetix.liaoqu.model.http.request.base.BaseHeader;
import com.seltetix.liaoqu.model.http.request.user.UploadRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.AlbumPresenter;
import com.seltetix.liaoqu.presenter.contract.TextResultContract;
import com.seltetix.liaoqu.ui.system.PhotoPicker;
import com.seltetix.liaoqu.ui.user.adapter.AlbumAdapter;
import com.seltetix.liaoqu.util.AppUtils;
import com.seltetix.liaoqu.util.ToastUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Edits a photo album of up to four entries. The list may hold a placeholder "add" entry, which is
 * never uploaded.
 */
public class AlbumActivity extends BaseActivity<AlbumPresenter> implements TextResultContract.View {

    @BindView(R.id.iv_album_back) ImageView backView;

    @BindView(R.id.album_empty) View emptyView;
    @BindView(R.id.iv_album_empty_add) ImageView addPhotoView;

    @BindView(R.id.rv_album) RecyclerView albumView;
    @BindView(R.id.tv_album_tip) TextView tip;

    @BindView(R.id.tv_album_save) TextView btnSave;
    @BindView(R.id.tv_album_add) TextView btnAdd;
    @BindView(R.id.tv_album_modify) TextView btnModify;

    /**
     * Never read in the code here.
     */
    private String tempPhotoName = "temp_photo.png";

    private ProgressDialog progressDialog;

    private AlbumAdapter adapter;
    private List<String> photos;

    private BottomSheetDialog actionSheet;

    private boolean editing = false;
    private int editPosition = -1;
    /**
     * False while there are unsaved edits; the back button then asks for confirmation.
     */
    private boolean saved;

    {
        saved = true;
    }

    @Override protected void initViews() {
        buildComponent().inject(this);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override protected void initData() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("文件上传中");

        photos = new ArrayList<>();

        String photoUrls = getIntent().getStringExtra("photos");
        if (!TextUtils.isEmpty(photoUrls)) {
            emptyView.setVisibility(View.GONE);
            albumView.setVisibility(View.VISIBLE);
            // The incoming value is split on "|", for example "a.jpg|b.jpg" gives two entries. The
            // same separator is used when saving.
            photos.addAll(Arrays.asList(photoUrls.split("\\|")));

            tip.setVisibility(View.VISIBLE);
        }
        if (photos.size() < 4) {
            photos.add("add");
        }

        adapter = new AlbumAdapter(activity, photos);
        adapter.setActionListener(new AlbumAdapter.OnAlbumActionListener() {
            @Override public void onPhotoClick(int position) {
                editing = true;
                editPosition = position;
                initEvents();
            }

            @Override public void onAddClick() {
                editPosition = -1;
                PhotoPicker.pickImages(activity, 1, 1);
            }
        });
        albumView.addItemDecoration(GridSpacingItemDecoration.builder()
                .setVerticalSpacing(AppUtils.dpToPx(activity, 8.0F))
                .setHorizontalSpacing(AppUtils.dpToPx(activity, 8.0F))
                .build());
        albumView.setLayoutManager(new GridLayoutManager(activity, 2));
        albumView.setAdapter(adapter);
    }

    /**
     * Receives the URL of an uploaded photo. When a photo is being edited it replaces that slot;
     * otherwise it goes before the last entry, or replaces the last entry when there are four or
     * more.
     */
    @Override public void showText(String text) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        saved = false;

        btnSave.setVisibility(View.VISIBLE);
        btnAdd.setVisibility(View.GONE);

        if (albumView.getVisibility() == View.GONE) {
            albumView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        if (editPosition != -1) {
            photos.remove(editPosition);
            photos.add(editPosition, text);
            adapter.notifyItemChanged(editPosition);
        } else {
            if (photos.size() < 4) {
                photos.add(photos.size() - 1, text);
            } else {
                photos.remove(photos.size() - 1);
                photos.add(text);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void showResult(BaseBean baseBean) {
        if (baseBean.getCode() == 200) {
            ToastUtils.show("保存成功");

            btnSave.setVisibility(View.GONE);
            // The modify button is shown only when the album holds exactly four photos; otherwise
            // the add button is shown.
            if (photos.size() == 4) {
                btnModify.setVisibility(View.VISIBLE);
            } else {
                btnAdd.setVisibility(View.VISIBLE);
            }
            //保存成功更新用户信息
            saved = true;

            RxBus.getInstance().post(new ModifyInfoEvent(true));
        } else {
            ToastUtils.show(baseBean.getMsg());
        }
    }

    @Override public void showMessage(String message) {
        super.showMessage(message);

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @OnClick({R.id.iv_album_back, R.id.iv_album_empty_add, R.id.tv_album_add, R.id.tv_album_modify, R.id.tv_album_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_album_back:
                if (saved) {
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("提示消息");
                    builder.setMessage("是否放弃保存当前修改?");
                    builder.setPositiveButton("离开", (dialog, which) -> {
                        onLeaveConfirmed(dialog, which);
                    });
                    builder.setNegativeButton("返回", (dialog, which) -> {
                        onLeaveCanceled(dialog, which);
                    });
                    builder.show();
                }
                break;
            case R.id.tv_album_add:
            case R.id.iv_album_empty_add:
                editPosition = -1;
                PhotoPicker.pickImages(activity, 1, 1);
                break;
            case R.id.tv_album_modify:
                tip.setVisibility(View.VISIBLE);
                btnModify.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_album_save:
                tip.setVisibility(View.GONE);

                StringBuilder path = new StringBuilder();
                // Joins every entry except the placeholder with a trailing "|", for example [a, b,
                // add] gives "a|b|". savePhotos then removes the trailing "|".
                Observable.fromIterable(photos)
                        .filter(AlbumActivity::isNotAddButton)
                        .subscribe(photo -> appendPath(path, photo),
                                AlbumActivity::onSaveError, () -> savePhotos(path));
                break;
            default:
                break;
        }
    }

    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private static void onLeaveCanceled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static boolean isNotAddButton(String photo) {
        return !TextUtils.equals("add", photo);
    }

    private static void appendPath(StringBuilder path, String photo) {
        path.append(photo);
        path.append("|");
    }

    /**
     * 保存修改照片
     */
    private void savePhotos(StringBuilder path) {
        // An empty path means no photos remain, so an empty string is sent to clear the album.
        if (!TextUtils.isEmpty(path)) {
            presenter.updateAlbum(path.substring(0, path.length() - 1));
        } else {
            presenter.updateAlbum("");
        }
    }

    /**
     * 根据相册状态初始化不同事件
     */
    private void initEvents() {
        if (actionSheet == null) {
            actionSheet = new BottomSheetDialog(activity);
            actionSheet.setContentView(R.layout.dialog_album);
        }

        TextView title = actionSheet.findViewById(R.id.tv_album_dialog_title);
        TextView delete = actionSheet.findViewById(R.id.tv_album_dialog_delete);
        TextView modify = actionSheet.findViewById(R.id.tv_album_dialog_modify);
        TextView cancel = actionSheet.findViewById(R.id.tv_album_dialog_cancel);

        if (editing) {
            title.setText("删除或替换");
            modify.setText("更换");
        } else {
            title.setText("添加照片");
            modify.setText("选择照片");

            delete.setVisibility(View.GONE);
        }

        // A new click subscription is added each time the sheet opens, because the sheet and its
        // views are reused.
        com.jakewharton.rxbinding2.view.RxView.clicks(delete).subscribe(o -> {
            onDeletePhoto(modify, o);
        });
        com.jakewharton.rxbinding2.view.RxView.clicks(cancel).subscribe(o -> {
            onCancelAction(o);
        });
        com.jakewharton.rxbinding2.view.RxView.clicks(modify).subscribe(o -> {
            onReplacePhoto(o);
        });

        actionSheet.show();
    }

    private void onDeletePhoto(TextView modify, Object o) {
        actionSheet.dismiss();

        // Assumes editPosition was set by a photo click. Note that the adapter is notified before
        // the placeholder is appended.
        photos.remove(editPosition);

        btnSave.setVisibility(View.VISIBLE);
        btnModify.setVisibility(View.GONE);
        btnAdd.setVisibility(View.GONE);

        adapter.notifyDataSetChanged();

        // The placeholder is added back only while the list is below six entries and has none
        // already.
        if (photos.size() < 6 && !photos.contains("add")) {
            photos.add("add");
        }
    }

    private void onCancelAction(Object o) {
        actionSheet.dismiss();
    }

    private void onReplacePhoto(Object o) {
        PhotoPicker.pickImages(activity, 1, 1);
        actionSheet.dismiss();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Compression runs off the main thread and the upload runs on the main thread.
                    // The request code 1 must match the code passed to pickImages.
                    Observable.fromIterable(com.zhihu.matisse.Matisse.obtainPathResult(data))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                            .map(this::compressImage)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(this::uploadImage, AlbumActivity::onCompressError);
                    break;
            }
        }
    }

    /**
     * Returns the first file the compressor produces for the input path.
     */
    private File compressImage(String path) throws IOException {
        return top.zibin.luban.Luban.with(activity)
                .load(new File(path))
                .get()
                .get(0);
    }

    private static void onCompressError(Throwable throwable) {
        ToastUtils.show("图片压缩出错");
    }

    private void uploadImage(File file) {
        // ".jpg" is appended to the file name as it is, so "x.png" becomes "x.png.jpg".
        String fileName = file.getName() + ".jpg";

        UploadRequest request = new UploadRequest(UploadRequest.TYPE_ALBUM);
        BaseHeader header = new BaseHeader(Preferences.getUserId(), Preferences.getUserToken(), request.getTimestamp());

        MultipartBody.Part filePart = MultipartBody.Part.createFormData("fileData", fileName, RequestBody.create(MediaType.parse("image/*"), file));

        presenter.uploadFile(header.getSubscriber(), request.getPartBody(), filePart);
    }

    private static void onSaveError(Throwable throwable) {
    }
}
