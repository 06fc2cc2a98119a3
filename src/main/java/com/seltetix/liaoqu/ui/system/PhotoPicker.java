package com.seltetix.liaoqu.ui.system;

import android.app.Activity;

import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.internal.ui.widget.CropImageView;

public class PhotoPicker {

    /**
     * Asks for camera and storage access, then opens a JPEG/PNG picker allowing up to
     * maxImageCount images.
     */
    public static void pickImages(final Activity activity, final int maxImageCount, final int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .filter(ps -> isMultiPermissionGranted(ps))
                .subscribe(event -> launchMultiPicker(activity, maxImageCount, requestCode, event));
    }

    private static boolean isMultiPermissionGranted(Boolean permissionsGranted) {
        if (!permissionsGranted) {
            ToastUtils.show2("摄像头或文件权限被拒绝，不能使用本功能");
        }
        return permissionsGranted;
    }

    private static void launchMultiPicker(Activity activity, int maxImageCount, int requestCode, Boolean isMulti) {
        com.zhihu.matisse.a_2.a(activity)
                .a(com.zhihu.matisse.b_2.a(com.zhihu.matisse.b_2.JPEG, com.zhihu.matisse.b_2.PNG))
                .c(true)
                .a(true)
                .b(maxImageCount > 1)
                .b(maxImageCount)
                .d(false)
                .a(new com.zhihu.matisse.internal.entity.a_2(true, "com.seltetix.liaoqu.fileProvider"))
                .a(R.style.Matisse_Dracula)
                .a(new com.zhihu.matisse.a.a.a_2())
                .e(requestCode);
    }

    /**
     * Opens a single-image picker that rejects images under 600x600 on either side and crops to a
     * rectangle.
     */
    public static void pickCroppedImage(final Activity activity, final int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .filter(ps -> isPermissionGranted(ps))
                .subscribe(event -> launchCropPicker(activity, requestCode, event));
    }

    private static boolean isPermissionGranted(Boolean permissionsGranted) {
        if (!permissionsGranted) {
            ToastUtils.show2("摄像头或文件权限被拒绝，不能使用本功能");
        }
        return permissionsGranted;
    }

    private static void launchCropPicker(Activity activity, int requestCode, Boolean isMulti) {
        com.zhihu.matisse.a_2.a(activity)
                .a(com.zhihu.matisse.b_2.a(com.zhihu.matisse.b_2.JPEG, com.zhihu.matisse.b_2.PNG))
                .c(true)
                .b(false)
                .a(true)
                .b(1)
                .a(new ImageSizeFilter())
                .c(600)
                .d(600)
                .d(true)
                .a(CropImageView.c.RECTANGLE)
                .a(new com.zhihu.matisse.internal.entity.a_2(true, "com.seltetix.liaoqu.fileProvider"))
                .a(R.style.Matisse_Dracula)
                .a(new com.zhihu.matisse.a.a.a_2())
                .e(requestCode);
    }
}
