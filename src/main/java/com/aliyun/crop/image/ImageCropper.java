/*
 * Writes a cropped or letterboxed copy of an image file to another path. cropImage decodes only
 * the requested region and stretches it to the output size. fitImageToCanvas decodes the whole
 * image, scales it to fit, and centres it on a filled canvas. Both then optionally turn the result
 * with rotateBitmap and pass it to saveBitmap, which picks JPEG, PNG or WEBP from the output path
 * or the source's MIME type. Each public method returns false on a failed decode, a caught
 * IOException or an unsupported format.
 */
package com.aliyun.crop.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>
 * 图片剪切的算法
 */
public class ImageCropper {
    private static final String TAG = "com.aliyun.crop.a.a";

    /**
     * 剪切图片
     *
     * @param srcFilePath 源文件路径
     * @param dstFilePath 目标文件路径
     * @param cropRect    剪切区域
     * @param dstWidth    输出宽度
     * @param dstHeight   输出高度
     * @param rotation    旋转角度
     * @return true表示剪切成功
     */
    public boolean cropImage(String srcFilePath, String dstFilePath, Rect cropRect, int dstWidth, int dstHeight,
                             int rotation) {
        // The float ratios are compared exactly, so a 720x1280 output and a 360x640 crop agree
        // (0.5625 each), while any mismatch only logs a warning and the crop goes on stretched; an
        // empty rect is checked here before it is replaced below.
        if (dstWidth * 1.0f / dstHeight != cropRect.width() * 1.0f / cropRect.height()) {
            Log.w("AliYunLog", "Cutting area and the output ratio is inconsistent， " +
                    "pictures will be tensile deformation.");
        }
        BitmapFactory.Options option = new BitmapFactory.Options();
        // This pass reads only size and MIME type, without pixels; the flag is cleared again so
        // the same options can be passed to decodeRegion.
        option.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcFilePath, option);
        int orgWidth = option.outWidth;
        int orgHeight = option.outHeight;
        option.inJustDecodeBounds = false;

        Canvas canvas = new Canvas();
        String format = option.outMimeType;
        BitmapRegionDecoder decode = null;
        try {
            decode = BitmapRegionDecoder.newInstance(srcFilePath, true);

            // A rect with zero or negative width or height is rewritten in place to cover the
            // whole image, so the caller's Rect object changes.
            if (cropRect.width() <= 0 || cropRect.height() <= 0) {
                cropRect.left = 0;
                cropRect.right = orgWidth;
                cropRect.top = 0;
                cropRect.bottom = orgHeight;
            }
            Bitmap cropBmp = decode.decodeRegion(cropRect, option);

            if (cropBmp == null) {
                Log.e(TAG, "invalid input path");
                decode.recycle();
                return false;
            }

            // The region is resized to exactly dstWidth x dstHeight without filtering, then drawn
            // onto a new ARGB_8888 bitmap that is the one rotated and saved.
            Bitmap scaleBmp = Bitmap.createScaledBitmap(cropBmp, dstWidth, dstHeight, false);
            Bitmap result = Bitmap.createBitmap(dstWidth, dstHeight,
                    Bitmap.Config.ARGB_8888);
            canvas.setBitmap(result);
            canvas.drawBitmap(scaleBmp, 0, 0, null);

            if (rotation != 0) {
                result = rotateBitmap(result, rotation);
            }
            boolean ret = saveBitmap(result, dstFilePath, format);
            // By this point result may be the rotated copy; rotateBitmap has already recycled the
            // unrotated one if it was replaced.
            cropBmp.recycle();
            scaleBmp.recycle();
            result.recycle();
            decode.recycle();
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "generate crop image file failed", e);
            if (decode != null) {
                decode.recycle();
            }
            return false;
        }
    }

    /**
     * 填充图片
     *
     * @param srcFilePath 源文件路径
     * @param dstFilePath 目标文件路径
     * @param canvasW     画布宽度
     * @param canvasH     画布高度
     * @param dstW        目标图片宽度
     * @param dstH        目标图片高度
     * @param backColor   填充的背景颜色
     * @param rotation    旋转角度
     * @return true表示保存成功
     */
    public boolean fitImageToCanvas(String srcFilePath, String dstFilePath, int canvasW, int canvasH, int dstW, int dstH,
                                       int backColor, int rotation) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        // A full decode, which also fills outMimeType for saveBitmap to use.
        Bitmap srcBmp = BitmapFactory.decodeFile(srcFilePath, option);
        String format = option.outMimeType;

        if (srcBmp == null) {
            Log.e(TAG, "invalid input path");
            return false;
        }

        Canvas canvas = new Canvas();
        float wScale = canvasW * 1.0f / dstW;
        float hScale = canvasH * 1.0f / dstH;
        int scaleBmpWidth, scaleBmpHeight;
        // The smaller factor is taken so the dstW x dstH box fits the canvas on both axes; e.g.
        // canvas 720x1280 with dst 1080x1080 gives wScale 0.667 and hScale 1.185, so the else
        // branch makes 720x720.
        if (wScale > hScale) {
            scaleBmpWidth = (int) (dstW * hScale);
            scaleBmpHeight = (int) (dstH * hScale);
        } else {
            scaleBmpWidth = (int) (dstW * wScale);
            scaleBmpHeight = (int) (dstH * wScale);
        }

        // The source is resized to that box whatever its own ratio, so it is stretched unless it
        // already matches dstW:dstH.
        Bitmap scaleBmp = Bitmap.createScaledBitmap(srcBmp, scaleBmpWidth, scaleBmpHeight, false);
        Bitmap result = Bitmap.createBitmap(canvasW, canvasH,
                Bitmap.Config.ARGB_8888);

        try {
            // The whole canvas is filled first, so the bars around the centred image take
            // backColor.
            result.eraseColor(backColor);
            canvas.setBitmap(result);
            // Integer division centres the image; in the 720x720 example it is drawn at (0, 280),
            // and any odd leftover pixel falls on the right or bottom.
            canvas.drawBitmap(scaleBmp, (canvasW - scaleBmpWidth) / 2, (canvasH - scaleBmpHeight) / 2, null);
            // As in cropImage, the filled canvas is turned, so for 90 or 270 degrees the saved
            // image is canvasH x canvasW.
            if (rotation != 0) {
                result = rotateBitmap(result, rotation);
            }
            boolean ret = saveBitmap(result, dstFilePath, format);
            srcBmp.recycle();
            scaleBmp.recycle();
            result.recycle();
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "generate crop image file failed", e);
            return false;
        }
    }

    /**
     * Turns the bitmap with a matrix; createBitmap sizes the output to hold the turned image. The
     * input is recycled only when a different object comes back, so callers must use the returned
     * bitmap and drop the input.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, float rotation) {
        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix mtx = new Matrix();
        mtx.setRotate(rotation);
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
        if (rotatedBitmap.equals(bitmap) == false) {
            bitmap.recycle();
            return rotatedBitmap;
        }
        return rotatedBitmap;
    }

    private boolean saveBitmap(Bitmap bitmap, String outputPath, String format) throws IOException {
        File file = new File(outputPath);
        // Missing parent folders and the file are created; opening the stream below truncates an
        // existing file.
        if (!file.exists()) {
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            file.createNewFile();
        }

        FileOutputStream out = new FileOutputStream(file);
        // A null or empty MIME type falls back to JPEG.
        if (TextUtils.isEmpty(format)) {
            format = "jpeg";
        }

        // Extension checks use plain endsWith on the whole string with no dot. A path that names
        // PNG or WEBP wins over the source's type. Quality 100 is ignored by PNG.
        if (outputPath.endsWith("png") || outputPath.endsWith("webp")) {
            format = "";
        }
        // Format holds a MIME type such as image/jpeg, which the suffix checks match. A path check
        // comes first: an image/png source saved to out.jpg is written as JPEG, and an image/jpeg
        // source saved to out.png had its format cleared above, so it is written as PNG.
        if (outputPath.endsWith("jpg") || outputPath.endsWith("jpeg") || format.endsWith("jpg") || format.endsWith("jpeg")) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } else if (outputPath.endsWith("png") || format.endsWith("png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } else if (outputPath.endsWith("webp") || format.endsWith("webp")) {
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, out);
        } else {
            Log.e(TAG, "not supported image format for '" + outputPath + "'");
            out.flush();
            out.close();
            if (file.exists()) {
                file.delete();
            }
            return false;
        }
        out.flush();
        out.close();
        return true;
    }
}
