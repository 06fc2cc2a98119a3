/*
 * Opens the image picker from an activity after asking for camera and storage permissions. It
 * offers two forms: a multi-select picker, and a single-image picker that crops to 600x600. Each
 * public method requests the permissions and lets the result through only when all were granted,
 * showing a toast otherwise. It then opens the picker, whose result comes back to the activity
 * under the given request code.
 */
package com.seltetix.liaoqu.ui.system;

import android.app.Activity;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.internal.ui.widget.CropImageView;

public class PhotoPicker {

    /**
     * maxImageCount caps how many images can be chosen. When it is above 1, the picker numbers
     * each selection.
     */
    public static void pickImages(final Activity activity, final int maxImageCount, final int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .filter(ps -> isMultiPermissionGranted(ps))
                .subscribe(event -> launchMultiPicker(activity, maxImageCount, requestCode, event));
    }

    /**
     * This returns the flag unchanged and only adds a toast when permission was refused. A false
     * value is then dropped by the filter, so the picker never opens.
     */
    private static boolean isMultiPermissionGranted(Boolean permissionsGranted) {
        if (!permissionsGranted) {
            ToastUtils.show("摄像头或文件权限被拒绝，不能使用本功能");
        }
        return permissionsGranted;
    }

    /**
     * granted is always true here because the filter drops false. Photos taken with the camera are
     * saved through the app's file provider authority.
     */
    private static void launchMultiPicker(Activity activity, int maxImageCount, int requestCode, Boolean granted) {
        com.zhihu.matisse.Matisse.from(activity)
                .choose(com.zhihu.matisse.MimeType.of(com.zhihu.matisse.MimeType.JPEG, com.zhihu.matisse.MimeType.PNG))
                .capture(true)
                .showSingleMediaType(true)
                .countable(maxImageCount > 1)
                .maxSelectable(maxImageCount)
                .isCrop(false)
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, "com.seltetix.liaoqu.fileProvider"))
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(requestCode);
    }

    /**
     * This allows a single selection only. ImageSizeFilter limits it to images of at least
     * 600x600, and the result is cropped to a 600x600 rectangle.
     */
    public static void pickCroppedImage(final Activity activity, final int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .filter(ps -> isPermissionGranted(ps))
                .subscribe(event -> launchCropPicker(activity, requestCode, event));
    }

    /**
     * This is the same check as isMultiPermissionGranted, used on the crop path.
     */
    private static boolean isPermissionGranted(Boolean permissionsGranted) {
        if (!permissionsGranted) {
            ToastUtils.show("摄像头或文件权限被拒绝，不能使用本功能");
        }
        return permissionsGranted;
    }

    private static void launchCropPicker(Activity activity, int requestCode, Boolean granted) {
        com.zhihu.matisse.Matisse.from(activity)
                .choose(com.zhihu.matisse.MimeType.of(com.zhihu.matisse.MimeType.JPEG, com.zhihu.matisse.MimeType.PNG))
                .capture(true)
                .countable(false)
                .showSingleMediaType(true)
                .maxSelectable(1)
                .addFilter(new ImageSizeFilter())
                .cropOutPutX(600)
                .cropOutPutY(600)
                .isCrop(true)
                .cropStyle(CropImageView.Style.RECTANGLE)
                .captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, "com.seltetix.liaoqu.fileProvider"))
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(requestCode);
    }
}
