/*
 * Shows the invite-and-earn screen: the presenter loads share data, and showShare fills in the
 * counts, reward percentages and link, then builds the web card that the share bottom sheet sends
 * to WeChat, QQ, Qzone or WeChat favorites, or copies as a link. Clicks are wired with RxView. The
 * QR code, rule and Moments buttons are subscribed only inside showShare, so they do nothing until
 * data arrives. The QR code is drawn from url with the launcher icon in its center and can be
 * saved as a PNG into DCIM. A shareMoments preference flag is reset when the screen starts and set
 * when a Moments share is launched.
 */
package com.seltetix.liaoqu.ui.system.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.presenter.SharePresenter;
import com.seltetix.liaoqu.presenter.contract.ShareContract;
import com.seltetix.liaoqu.util.AppUtils;
import com.seltetix.liaoqu.util.DateUtils;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import com.seltetix.liaoqu.model.bean.member.ShareBean;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.ui.personal.activity.MyRewardActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

public class ShareActivity extends BaseActivity<SharePresenter> implements ShareContract.View {

    @BindView(R.id.info1) TextView info1;
    @BindView(R.id.info2) TextView info2;


    @BindView(R.id.ib_share_back) ImageView btnBack;
    @BindView(R.id.tv_share_now) TextView shareNow;
    @BindView(R.id.tv_share_reward) TextView shareReward;
    @BindView(R.id.tv_share_count) TextView count;
    @BindView(R.id.tv_share_money) TextView money;
    @BindView(R.id.iv_share_qrcode) ImageView btnQRCode;
    @BindView(R.id.tv_share_rule) TextView btnRule;
    @BindView(R.id.reward1) TextView reward1;
    @BindView(R.id.reward2) TextView reward2;
    @BindView(R.id.bg1) ImageView bg1;
    @BindView(R.id.bg2) ImageView bg2;

    @BindView(R.id.tv_share_to_moments) TextView shareWXMoments;//微信朋友圈分享按钮
    private BottomSheetDialog shareDialog;
    /**
     * Invite link from the last showShare, read by the QR code and the copy button; it is null
     * until data arrives.
     */
    private String url;
    /**
     * shareNum and earn are kept only to pass on to MyRewardActivity.
     */
    private String shareNum;
    private String earn;
    /**
     * The card that every share-sheet channel sends; it is assigned only in showShare, so it is
     * null before then.
     */
    private UMWeb webMedia;
    @BindView(R.id.view_info) View shareInfo;


    @Override protected void initViews() {
        buildComponent().inject(this);
    }
    /**
     * WebActivity reads this bean back with getParcelableExtra under the same "data" key.
     */
    @Override public void showProtocol(ProtocolBean bean) {
        startActivity(new Intent(activity, WebActivity.class).putExtra("data",bean));
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_share;
    }

    public void showShareDialog() {
        shareDialog.show();
    }

    /**
     * Sends the current webMedia card to one platform. Only an error reaches the user, as a
     * message with the throwable's text; start, success and cancel are ignored.
     */
    private void shareToPlatform(SHARE_MEDIA shareMedia) {
        new ShareAction(activity).setPlatform(shareMedia).withMedia(webMedia).setCallback(new UMShareListener() {
            @Override public void onStart(SHARE_MEDIA share_media) {

            }

            @Override public void onResult(SHARE_MEDIA share_media) {

            }

            @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                showMessage(throwable.getMessage());
            }

            @Override public void onCancel(SHARE_MEDIA share_media) {

            }
        }).share();
    }

    /**
     * Both extras are the strings from the last showShare, or null if this is tapped before data
     * loads.
     */
    public void openReward() {
        startActivity(new Intent(activity, MyRewardActivity.class)
                .putExtra("number", shareNum)
                .putExtra("reward", earn));
    }

    @Override public void showShare(ShareBean bean) {
        shareNum = bean.getNum();
        earn = bean.getEarn();
        url = bean.getUrl();
        count.setText(bean.getNum());
        money.setText(bean.getEarn());

        // Subscribed here rather than in initData, so the QR button acts only once url is set.
        RxView.clicks(btnQRCode).subscribe(o -> generateQrCode());

        RxView.clicks(btnRule).subscribe(o -> presenter.loadWebUrl());


        //新建一个UMWeb对象，封装要分享的内容
        webMedia =
                new UMWeb(bean.getUrl());
        webMedia.setTitle("糖恋视频-分享有钱赚、寂寞有人爱");//标题
        webMedia.setDescription(
                "海量高颜值播主，只与你一对一聊天，只与你面对面服务，做播主，高收益，秒变现，迅速成为白富美");

        // %s inserts the raw value and %% prints a literal percent sign, so a reward1 of "30"
        // renders as 奖励1：播主邀请收入高达30%.
        reward1.setText(String.format("奖励1：播主邀请收入高达%s%%", bean.getReward1()));
        info1.setText(String.format("播主邀请成功后获得高达%s%%的提成收入", bean.getReward1()));
        reward2.setText(String.format("奖励2：%s%%永久消费提成", bean.getReward2()));
        info2.setText(String.format("邀请聊友并成功消费将获得%s%%永久提成", bean.getReward2()));

        // ensure requests both storage permissions on each click and emits one Boolean. That value
        // flows into buildShareWeb, the card is wrapped in a WeChat Moments action, and
        // performShare launches it.
        RxView.clicks(shareWXMoments)
                .compose(new RxPermissions(activity).ensure(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .map(granted -> buildShareWeb(bean, granted))
                .map(web -> buildMomentsAction(web))
                .subscribe(action -> performShare(action));
    }

    /**
     * Same title and description as webMedia, plus the launcher icon as thumbnail; granted is not
     * read.
     */
    private UMWeb buildShareWeb(ShareBean shareBean, Boolean granted) {
        //新建一个UMWeb对象，封装要分享的内容
        UMWeb web = new UMWeb(shareBean.getUrl());
        //标题
        web.setTitle("糖恋视频-分享有钱赚、寂寞有人爱");
        //描述
        web.setDescription("海量高颜值播主，只与你一对一聊天，只与你面对面服务，做播主，高收益，秒变现，迅速成为白富美");

        //设置缩略图
        web.setThumb(
                new UMImage(activity, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)));
        return web;
    }

    /**
     * Unlike shareToPlatform, failures and cancellations here are only logged and never shown. A
     * successful result reports the share to the presenter through shareMoments.
     */
    private ShareAction buildMomentsAction(UMWeb web) {
        return new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override public void onStart(SHARE_MEDIA share_media) {
                        Log.d("onStart", share_media.getName());
                    }

                    @Override public void onResult(SHARE_MEDIA share_media) {
                        presenter.shareMoments();
                    }

                    @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.e("onError", share_media.getName(), throwable);
                    }

                    @Override public void onCancel(SHARE_MEDIA share_media) {
                        Log.d("onCancel", share_media.getName());
                    }
                });
    }

    /**
     * share() only starts the share, because the outcome arrives later through the callbacks. The
     * flag is therefore written on launch, not on success.
     */
    private static void performShare(ShareAction action) {
        action.share();
        //记录已发起朋友圈分享
        Preferences.saveBoolean("shareMoments", true);
    }

    /**
     * Resets the Moments flag each time the screen starts and builds the share sheet before the
     * share-now button can open it. Only then does it ask the presenter to load share data.
     */
    @Override protected void initData() {
        Preferences.saveBoolean("shareMoments", false);
        StatusBarUtil.setColor(this, Color.parseColor("#69E1C1"), 0);
        setupShareDialog();
        RxView.clicks(btnBack).subscribe(o -> finish());
        RxView.clicks(shareNow).subscribe(o -> showShareDialog());
        RxView.clicks(shareReward).subscribe(o -> openReward());

        // Tapping either background ends up clicking the rule button (bg2 clicks bg1, and bg1
        // clicks btnRule), so both work only after showShare has subscribed btnRule.
        RxView.clicks(bg1).subscribe(v -> btnRule.performClick());
        RxView.clicks(bg2).subscribe(v -> bg1.performClick());
        presenter.loadShareData();
    }

    /**
     * Each channel dismisses the sheet before acting, and requireNonNull throws during setup if
     * dialog_share lacks a button id. WeChat, Moments and favorites share directly. QQ first
     * requests storage permission and then checks that QQ is installed. Qzone checks installation
     * only. Copy puts url on the clipboard.
     */
    private void setupShareDialog() {
        shareDialog = new BottomSheetDialog(activity);
        shareDialog.setContentView(R.layout.dialog_share);

        //分享渠道
        RxView.clicks(Objects.requireNonNull(shareDialog.findViewById(R.id.btn_share_wchat)))
                .subscribe(v -> {
                    shareDialog.dismiss();
                    shareToPlatform(SHARE_MEDIA.WEIXIN);
                });
        //QQ好友分享
        RxView.clicks(Objects.requireNonNull(shareDialog.findViewById(R.id.btn_share_qq)))
                .compose(new RxPermissions(activity).ensure(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .filter(ShareActivity::isGranted)
                .map(ShareActivity::qqMedia)
                .map(this::isQQInstalled)
                .filter(this::checkQQInstalled)
                .subscribe(this::onQQShared);
        //微信朋友圈
        RxView.clicks(Objects.requireNonNull(shareDialog.findViewById(R.id.btn_share_moments)))
                .subscribe(v -> {
                    shareDialog.dismiss();
                    shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                });
        //微信收藏
        RxView.clicks(Objects.requireNonNull(shareDialog.findViewById(R.id.btn_share_favorite)))
                .subscribe(v -> {
                    shareDialog.dismiss();
                    shareToPlatform(SHARE_MEDIA.WEIXIN_FAVORITE);
                });
        //QQ空间
        RxView.clicks(Objects.requireNonNull(shareDialog.findViewById(R.id.btn_share_qzone)))
                .map(ShareActivity::qzoneMedia)
                .map(this::isQzoneInstalled)
                .filter(this::checkQzoneInstalled)
                .subscribe(this::onQzoneShared);
        //复制链接
        RxView.clicks(Objects.requireNonNull(shareDialog.findViewById(R.id.btn_share_copy)))
                .subscribe(v -> {
                    shareDialog.dismiss();
                    // If the sheet is used before showShare, url is still null here.
                    AppUtils.copyToClipboard(activity, url);
                    ToastUtils.show("邀请链接已复制到剪贴板");
                });
    }

    /**
     * Filter predicate for the QQ chain: a denied permission drops the click without any message.
     */
    private static boolean isGranted(Boolean granted) {
        return granted;
    }

    /**
     * Replaces the permission value with the QQ platform so the install check has a platform to
     * query.
     */
    private static SHARE_MEDIA qqMedia(Boolean ignore) {
        return SHARE_MEDIA.QQ;
    }

    /**
     * Shows the install prompt when QQ is missing, and returns the same value so the filter drops
     * that click.
     */
    private boolean checkQQInstalled(Boolean installed) {
        if (!installed) showMessage("当前未安装QQ，请安装后重试或选择其他分享方式");
        return installed;
    }

    private Boolean isQQInstalled(SHARE_MEDIA media) {
        return UMShareAPI.get(activity).isInstall(activity, media);
    }

    /**
     * Reached only after permission was granted and QQ is installed. It logs the card, then shares
     * it.
     */
    private void onQQShared(Boolean ignore) {
        shareDialog.dismiss();
        Log.d("imageInfo", String.valueOf(webMedia));
        shareToPlatform(SHARE_MEDIA.QQ);
    }

    /**
     * Takes Object because RxView click events carry no useful value.
     */
    private static SHARE_MEDIA qzoneMedia(Object ignore) {
        return SHARE_MEDIA.QZONE;
    }

    /**
     * Same pattern as checkQQInstalled, but with the prompt for QQ or Qzone.
     */
    private boolean checkQzoneInstalled(Boolean installed) {
        if (!installed) showMessage("当前未安装QQ或QQ空间，请安装后重试或选择其他分享方式");
        return installed;
    }

    private Boolean isQzoneInstalled(SHARE_MEDIA media) {
        return UMShareAPI.get(activity).isInstall(activity, media);
    }

    private void onQzoneShared(Boolean ignore) {
        shareDialog.dismiss();
        shareToPlatform(SHARE_MEDIA.QZONE);
    }

    /**
     * observeOn comes before map, so the QR bitmap is built and the dialog shown on the main thread;
     * url must already be set by showShare.
     */
    private void generateQrCode() {
        // Any failure, including a null bitmap that RxJava's map rejects, ends in onQrCodeError's
        // toast.
        Observable.just(url)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::createQrBitmap)
                .subscribe(this::showQrCodeDialog, ShareActivity::onQrCodeError);
    }

    /**
     * The save listener is attached after create so that it can dismiss this same dialog. It
     * receives the whole inflated layout.
     */
    private void showQrCodeDialog(Bitmap bitmap) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_share_qrcode, null);
        ImageView imageView = view.findViewById(R.id.iv_share_dialog_qrcode);
        TextView tvSave = view.findViewById(R.id.tv_share_save);
        imageView.setImageBitmap(bitmap);

        builder.setView(view);
        AlertDialog dialog = builder.create();
        tvSave.setOnClickListener(v -> saveQrCodeView(dialog, view, v));
        builder.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Dismisses first, then captures only the ll_qrcode_save part of the dialog layout, not the
     * save button area around it.
     */
    private void saveQrCodeView(AlertDialog dialog, View view, View ignore) {
        dialog.dismiss();
        saveViewAsImage(view.findViewById(R.id.ll_qrcode_save));
    }

    private static void onQrCodeError(Throwable throwable) {
        ToastUtils.show("生成二维码失败");
    }

    /**
     * observeOn comes before map, so drawing and file writing run on the main thread.
     */
    private void saveViewAsImage(View view) {
        Observable.just(view)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .map(this::saveViewToFile)
                .subscribe(ShareActivity::onSaveSuccess, ShareActivity::onSaveError);
    }

    /**
     * Renders the view at its current size into an ARGB_8888 bitmap and writes it as a PNG named
     * by the current time into public DCIM. A zero width or height makes createBitmap throw, which
     * reaches onSaveError.
     */
    private Boolean saveViewToFile(View view) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        // Names have one-second precision, so two saves within the same second write the same
        // file, and the later one replaces the earlier.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), DateUtils.formatTimestamp(System.currentTimeMillis(),
                "yyyyMMdd HH:mm:ss") + ".png");

        // If the folder cannot be created, the FileOutputStream constructor throws and the failure
        // toast is shown.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();

        boolean success;
        // Try-with-resources closes the stream even if compress throws. Android ignores the
        // quality value of 100 for lossless PNG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Only a successful write is announced to the media scanner so that galleries list it. A
        // false result also suppresses the success toast.
        if (success) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
        }

        return success;
    }

    private static void onSaveSuccess(Boolean result) {
        if (result) ToastUtils.show("已保存到手机相册");
    }

    private static void onSaveError(Throwable throwable) {
        ToastUtils.show("保存文件失败");
    }

    private Bitmap createQrBitmap(String content) {
        // Error correction level H lets a QR code recover roughly 30% of damaged codewords, which
        // leaves room for the logo covering the center. A margin of 2 keeps a two-module quiet
        // zone.
        HashMap<EncodeHintType, Object> hints = new HashMap<>(3);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 2);
        // Draws the launcher icon into a bitmap at its intrinsic size. A drawable with any
        // transparency gets ARGB_8888 to keep alpha, while an opaque one gets the smaller RGB_565.
        Drawable logoDrawable = ContextCompat.getDrawable(activity, R.mipmap.ic_launcher);
        //获取logo图片的宽高
        int logoIntrinsicWidth = logoDrawable.getIntrinsicWidth();
        int logoIntrinsicHeight = logoDrawable.getIntrinsicHeight();
        //创建一张和logo图一样大小的bitmap图片
        Bitmap logo = Bitmap.createBitmap(logoIntrinsicWidth, logoIntrinsicHeight,
                logoDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        //创建一个和bitmap关联的画布
        Canvas canvas = new Canvas(logo);
        logoDrawable.setBounds(0, 0, logoIntrinsicWidth, logoIntrinsicHeight);
        logoDrawable.draw(canvas);


        try {
            //生成二维矩阵,编码时指定大小
            BitMatrix bitMatrix =
                    new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, 800, 800, hints);
            // The loops below address 800 by 800 pixels, the requested size, so halfW and halfH
            // are normally 400.
            int widthMatrix = bitMatrix.getWidth();//矩阵宽度
            int heightMatrix = bitMatrix.getHeight();//矩阵高度
            int halfW = widthMatrix / 2;
            int halfH = heightMatrix / 2;
            //定义数组长度为800*800，用于记录像素信息
            int[] pixels = new int[800 * 800];

            Matrix m = new Matrix();
            // Scales the logo to one fifth of 800, or 160 pixels per side: an icon 192 pixels wide
            // gives sx = 160 / 192 ≈ 0.83.
            float sx = 800 / 5.0F / logo.getWidth();//计算缩放比例
            float sy = 800 / 5.0F / logo.getHeight();
            m.setScale(sx, sy);//设置缩放信息
            Bitmap newLogo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), m, false);

            // With both halves at 400, pixels where 320 < x < 480 and 320 < y < 480 take the logo.
            // x = 321 reads logo column 1 and x = 479 reads column 159, so the lookups stay inside
            // the 160-pixel logo. Every other pixel is black for a set module and white otherwise.
            for (int y = 0; y < 800; y++) {
                for (int x = 0; x < 800; x++) {
                    if (x > (halfW - 80) && x < (halfW + 80) && y > (halfW - 80) && y < (halfH + 80)
                            ) {//该位置用于存放图标信息
                        pixels[y * widthMatrix + x] = newLogo.getPixel(x - halfW + 80, y - halfH + 80);
                    } else {
                        //记录黑块信息
                        if (bitMatrix.get(x, y)) {
                            pixels[y * 800 + x] = Color.BLACK;
                        } else {
                            pixels[y * 800 + x] = Color.WHITE;
                        }
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
            // A stride of 800 copies exactly one array row per bitmap row.
            bitmap.setPixels(pixels, 0, 800, 0, 0, 800, 800);

            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException. RxJava's map rejects this null, so generateQrCode
        // falls through to its error toast.
        return null;
    }
}
