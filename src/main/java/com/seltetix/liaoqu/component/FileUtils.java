/*
 * Deletes directory trees recursively, sums the byte sizes of all files under a folder, and turns
 * a byte count into a two-decimal string in KB, MB, GB or TB. getFormattedFolderSize chains
 * getFolderSize into formatFileSize, and the other methods can also be called alone.
 */
package com.seltetix.liaoqu.component;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件操作工具
 */
public class FileUtils {
    private static Map<String, FileUtils> instanceCache = new HashMap<>();

    /**
     * 递归删除目录
     *
     * @param dir 目录
     * @return boolean   是否成功
     */
    public static boolean deleteDirectory(final File dir) {
        // For a directory, every child is deleted first, depth first, because File.delete fails on
        // a directory that is not empty; a plain file goes straight to the delete below.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // list() returns null when the directory cannot be read, which is reported as failure.
            if (children == null) {
                return false;
            }
            for (String aChildren : children) {
                boolean success = deleteDirectory(new File(dir, aChildren));
                // Stops at the first child that cannot be deleted; children already removed stay
                // removed.
                if (!success) {
                    return false;
                }
            }
        }
        assert dir != null;
        // Removes the file itself, or the directory once it is empty, and returns the result of
        // File.delete.
        return dir.delete();
    }

    /**
     * @param folder 目录文件
     * @return 文件夹大小，单位：KB，MB，GB
     */
    public static String getFormattedFolderSize(File folder) {
        long size = getFolderSize(folder);
        return formatFileSize(size);
    }

    /**
     * 获取当前文件夹下的所有文件大小
     *
     * @param file 文件
     * @return 文件夹大小 Bytes
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // Any exception while walking the tree, such as from a null listing, is printed below,
            // and the sum gathered so far is returned.
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    //如果下面还有文件
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化文件的大小
     *
     * @param fileS 文件大小（单位：Bytes）
     * @return 文件大小
     */
    public static String formatFileSize(double fileS) {
        // Each step divides by 1024, and the first unit whose value is at least 1 but whose next
        // unit would be below 1 is used; for example, 1,572,864 bytes gives 1536 KB, then 1.5 MB,
        // so the result is "1.50MB", while anything under 1024 bytes gives "0K".
        double kb = fileS / 1024;
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // The double goes through Double.toString so that BigDecimal rounds its short decimal
            // form to two places, half up.
            BigDecimal bd = new BigDecimal(Double.toString(kb));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(mb));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double tb = gb / 1024;
        if (tb < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(gb));
            return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal bd = new BigDecimal(tb);
        return bd.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
