/*
 * Loads the user's current profile into a form, lets each field be edited, and sends all of them
 * in one update when save is tapped. The avatar takes its own path: a cropped picture is uploaded
 * as soon as it is chosen, and showText receives the result. A background picked on
 * BackgroundActivity is only recorded here and goes out with the next save. The label is changed
 * and saved entirely on LabelActivity, which this screen only opens. A successful avatar upload or
 * save is announced on RxBus as a ModifyInfoEvent.
 */
package com.seltetix.liaoqu.ui.personal.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltetix.library.glide.GlideUtils;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.component.RxBus;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.member.ModifyInfoBean;
import com.seltetix.liaoqu.model.event.ModifyInfoEvent;
import com.seltetix.liaoqu.model.http.request.user.UploadRequest;
import com.seltetix.liaoqu.presenter.UserInfoPresenter;
import com.seltetix.liaoqu.presenter.contract.ModifyInfoContract;
import com.seltetix.liaoqu.ui.system.PhotoPicker;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.util.UrlUtils;
import com.seltetix.liaoqu.widget.CommonToolbar;
import com.seltetix.liaoqu.widget.CornerImageView;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.Calendar;

/**
 * Edits the profile: avatar (uploaded at once), background (picked on BackgroundActivity), label
 * (saved on LabelActivity), nickname, introduction, sex and birthday, saved from the toolbar.
 */
public class ModifyInfoActivity extends BaseActivity<UserInfoPresenter> implements ModifyInfoContract.View {
    /**
     * Request codes that onActivityResult uses to tell the avatar picker's answer from the
     * background screen's.
     */
    private static final int REQUEST_AVATAR = 1;
    private static final int REQUEST_BACKGROUND = 2;

    @BindView(R.id.frame) FrameLayout mBackground;
    @BindView(R.id.toolbar) CommonToolbar mToolbar;
    @BindView(R.id.iv_modify_bg) ImageView mModifyBackground;
    @BindView(R.id.iv_modify_avatar) CornerImageView mAvatar;
    @BindView(R.id.iv_modify_avatar_status) ImageView mStatus;
    @BindView(R.id.et_modify_nickname) EditText mNickname;
    @BindView(R.id.iv_modify_nick_start) ImageView mNickStart;
    @BindView(R.id.iv_modify_nick_clear) ImageView mNickClear;
    @BindView(R.id.ll_modify_label) LinearLayout mLabel;
    @BindView(R.id.iv_modify_label_right) ImageView mLabelRight;
    @BindView(R.id.et_modify_introduction) EditText mIntroduction;
    @BindView(R.id.iv_modify_introduction_start) ImageView mIntroductionStart;
    @BindView(R.id.iv_modify_introduction_clear) ImageView mIntroductionClear;
    @BindView(R.id.tv_modify_sex) TextView mSex;
    @BindView(R.id.tv_modify_birthday) TextView mBirthday;
    @BindView(R.id.tv_modify_location) TextView mLocation;

    /**
     * The background picked on BackgroundActivity; null keeps the saved one.
     */
    private String backgroundUrl;

    @Override protected int getLayoutId() {
        return R.layout.activity_modify_info;
    }

    @Override protected void initViews() {
        buildComponent().inject(this);
    }

    @Override protected void initData() {
        mToolbar.setNavigationOnClickListener(v -> finish());
        mToolbar.getMenu().add("保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(item -> save());
        // The picker answers through onActivityResult with REQUEST_AVATAR.
        mAvatar.setOnClickListener(v -> PhotoPicker.pickCroppedImage(activity, REQUEST_AVATAR));
        mBackground.setOnClickListener(v -> startActivityForResult(new Intent(activity, BackgroundActivity.class), REQUEST_BACKGROUND));
        // Started without a result, because LabelActivity saves the label itself and sends nothing
        // back.
        mLabel.setOnClickListener(v -> startActivity(new Intent(activity, LabelActivity.class)));
        // The answer arrives in showModifyInfo, which sets every text field from the server's
        // values.
        presenter.fetchLastInfo();
    }

    private boolean save() {
        // Nickname and introduction are trimmed. Sex, birthday and location go exactly as shown,
        // and this screen never edits the location.
        presenter.updateUserInfo(mNickname.getText().toString().trim(), mIntroduction.getText().toString().trim(),
                mSex.getText().toString(), mBirthday.getText().toString(), mLocation.getText().toString(), backgroundUrl);
        // Returning true marks the menu click as handled.
        return true;
    }

    @Override public void showModifyInfo(ModifyInfoBean bean) {
        mNickname.setText(bean.getNickname());
        mIntroduction.setText(bean.getIntroduce());
        mSex.setText(bean.getSex());
        mBirthday.setText(bean.getBirthday());
        mLocation.setText(bean.getLocality());
        // These urls are loaded as the server gives them, whereas picked or uploaded urls first go
        // through UrlUtils.completeUrl.
        GlideUtils.with(activity).load(bean.getAvatar()).circleCrop().into(mAvatar);
        GlideUtils.with(activity).load(bean.getBackground()).centerCrop().into(mModifyBackground);
    }

    /**
     * The uploaded avatar's url; the server has already stored it as the avatar.
     */
    @Override public void showText(String url) {
        GlideUtils.with(activity).load(UrlUtils.completeUrl(url)).circleCrop().into(mAvatar);
        // The server already stores the new avatar, so the change is announced at once without
        // waiting for save.
        RxBus.getInstance().post(new ModifyInfoEvent(true));
    }

    @Override public void showResult(BaseBean baseBean) {
        ToastUtils.show(baseBean.getMsg());
        // Only code 200 announces the change and closes the screen; any other code shows the
        // server's message and leaves the form open.
        if (baseBean.getCode() == 200) {
            RxBus.getInstance().post(new ModifyInfoEvent(true));
            finish();
        }
    }

    @OnClick(R.id.iv_modify_nick_start)
    void startInputNick() {
        startInput(mNickname);
    }

    @OnClick(R.id.iv_modify_nick_clear)
    void clearNick() {
        mNickname.setText("");
    }

    @OnClick(R.id.iv_modify_introduction_start)
    void startInputIntroduction() {
        startInput(mIntroduction);
    }

    @OnClick(R.id.iv_modify_introduction_clear)
    void clearIntroduction() {
        mIntroduction.setText("");
    }

    /**
     * Focuses the field, puts the cursor after its text and asks for the soft keyboard. The focus
     * request comes first because the keyboard is shown for the focused view.
     */
    private void startInput(EditText editText) {
        editText.requestFocus();
        // The cursor goes to the end so that typing continues after the existing text.
        editText.setSelection(editText.length());
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    @OnClick(R.id.tv_modify_sex)
    void selectSex() {
        // The chosen text is written into the sex field unchanged and is sent with the next save.
        String[] sexes = {"男", "女"};
        new AlertDialog.Builder(activity)
                .setItems(sexes, (dialog, which) -> mSex.setText(sexes[which]))
                .show();
    }

    @OnClick(R.id.tv_modify_birthday)
    void selectBirthday() {
        Calendar calendar = Calendar.getInstance();
        // DatePickerDialog months start at zero, hence month + 1, and the output is zero-padded
        // year-month-day, so 5 March 2000 becomes "2000-03-05". The dialog opens on today's month
        // and day, twenty years back.
        new DatePickerDialog(activity, (view, year, month, day) -> mBirthday.setText(String.format("%d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing, and returning here also keeps data, which may be null,
        // from being read.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_AVATAR) {
            // Only the first path the picker returns is uploaded; the server's answer arrives
            // later in showText.
            presenter.uploadPhoto(UploadRequest.TYPE_USER_AVATAR, new File(Matisse.obtainPathResult(data).get(0)));
        } else if (requestCode == REQUEST_BACKGROUND) {
            // The relative url is kept as is for save, while the preview loads the completed url.
            backgroundUrl = data.getStringExtra("url");
            GlideUtils.with(activity).load(UrlUtils.completeUrl(backgroundUrl)).centerCrop().into(mModifyBackground);
        }
    }
}
