/*
 * Keeps download records as one JSON array in a file named download_records.json inside the
 * directory given at construction. save and delete both read the whole file with load, drop every
 * entry whose vid, quality and format match the given info through without, and write the rest
 * back with write. save also appends the new entry before writing. Both are synchronized on the
 * store, so one instance never interleaves two read-modify-write passes. A missing or unreadable
 * file counts as an empty list, so the next write replaces it.
 */
package com.aliyun.vodplayer.download;

import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 下载记录，存在下载目录下的一个 JSON 文件里；按 vid + 清晰度 + 格式 覆盖
 */
class DownloadRecordStore {

    private static final String FILE_NAME = "download_records.json";

    private File file;

    DownloadRecordStore(String dir) {
        this.file = new File(dir, FILE_NAME);
    }

    synchronized void save(AliyunDownloadMediaInfo info) {
        if (info == null) {
            return;
        }
        JSONArray records = load();
        JSONArray updated = without(records, info);
        try {
            // Any JSONException while building the entry returns before write, leaving the file as
            // it was.
            JSONObject record = new JSONObject();
            record.put("vid", info.getVid());
            record.put("quality", info.getQuality());
            record.put("format", info.getFormat());
            record.put("title", info.getTitle());
            record.put("savePath", info.getSavePath());
            record.put("progress", info.getProgress());
            record.put("downloadIndex", info.getDownloadIndex());
            record.put("encripted", info.isEncripted());
            updated.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        write(updated);
    }

    synchronized void delete(AliyunDownloadMediaInfo info) {
        write(without(load(), info));
    }

    private static JSONArray without(JSONArray records, AliyunDownloadMediaInfo info) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            if (record == null) {
                continue;
            }
            // String.valueOf turns a null field into "null", and a missing key reads back as
            // "null" through the default, so a null vid, quality or format matches an entry stored
            // without that key. Example: info with vid v1, quality HD and format mp4 drops only
            // entries holding exactly those three strings.
            boolean same = String.valueOf(info.getVid()).equals(record.optString("vid", "null"))
                    && String.valueOf(info.getQuality()).equals(record.optString("quality", "null"))
                    && String.valueOf(info.getFormat()).equals(record.optString("format", "null"));
            if (!same) {
                result.put(record);
            }
        }
        return result;
    }

    private JSONArray load() {
        if (!file.isFile()) {
            return new JSONArray();
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Reads the whole file into memory and decodes it as UTF-8, the same encoding write
            // uses.
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return new JSONArray();
        } finally {
            close(in);
        }
    }

    private void write(JSONArray records) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates the file, so the array passed in replaces all earlier
            // records; failures are printed, not thrown.
            out = new FileOutputStream(file);
            out.write(records.toString().getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }
}
