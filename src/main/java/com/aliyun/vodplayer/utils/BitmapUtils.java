/*
 * Saves a Bitmap as a JPEG file and reports its path.
 */
package com.aliyun.vodplayer.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片存文件
 */
public class BitmapUtils {

    /**
     * 以 JPEG 写到 dir/name.jpg，返回路径；写入失败返回 null
     */
    public static String bitmap2File(Bitmap bitmap, String name, String dir) {
        File file = new File(dir, name + ".jpg");
        FileOutputStream out = null;
        try {
            // FileOutputStream replaces any existing file; a missing dir makes it throw, which
            // returns null.
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            // Close errors are ignored, since the path or null is already decided.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
