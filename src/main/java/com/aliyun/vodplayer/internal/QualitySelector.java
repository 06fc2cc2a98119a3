/*
 * Picks one stream out of a play-info list for a requested quality. Each stream gets a quality
 * index from 0 to 6 matching QUALITY_NAMES: OD when its activity name contains one of two marker
 * strings, otherwise FD to 4K by its largest dimension. selectPlayInfoByMode moves the request to
 * the nearest quality some stream has, records it for getQuality, then returns a stream at that
 * quality, preferring encrypted or unencrypted as the mode allows and mp4, then flv, then m3u8.
 * getPlayInfosByMode filters by encryption only, and the client rand is merely kept for callers.
 */
package com.aliyun.vodplayer.internal;

import android.text.TextUtils;

import com.aliyun.vodplayer.playinfo.PlayInfo;
import com.aliyun.vodplayer.playinfo.PlayInfoList;
import com.aliyun.vodplayer.utils.VcPlayerLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 封装切换清晰度逻辑
 */
public class QualitySelector {

    /**
     * Decides which streams the two by-mode methods may return: only unencrypted, only encrypted,
     * or both, with encrypted tried first in selection when both are allowed.
     */
    public enum EncryptionMode {
        NormalOnly,
        EncryptionOnly,
        EncryptionNormal,
    }

    private static final String TAG = QualitySelector.class.getSimpleName();
    private PlayInfoList playInfoSource;
    /**
     * Last quality settled on by selectPlayInfoByMode; it is updated as soon as a non-empty
     * quality is chosen, even if no stream of a usable format is then found.
     */
    private String selectedQuality = "OD";
    private String clientRand;

    /**
     * Search order around a requested index: the exact index, then one below, one above, two below
     * and so on; at each distance lower is tried first, so a request for SD (2) with only LD (1)
     * and HD (3) present gets LD.
     */
    private static final int[] QUALITY_OFFSETS = {0, -1, 1, -2, 2, -3, 3, -4, 4, -5, 5, -6, 6};

    public QualitySelector(PlayInfoList playInfoSource, String clientRand) {
        this.playInfoSource = playInfoSource;
        this.clientRand = clientRand;
    }

    /**
     * Bounds are inclusive, so 1280 is SD (2) and 1281 is HD (3); zero or negative sizes fall into
     * FD, and anything above 3840 gives -1, meaning the stream has no quality.
     */
    private static int widthToIndex(int maxWidth) {
        if (maxWidth <= 640) {
            // FD
            return 0;
        }

        if (maxWidth <= 960) {
            // LD
            return 1;
        }

        if (maxWidth <= 1280) {
            // SD
            return 2;
        }

        if (maxWidth <= 1920) {
            // HD
            return 3;
        }

        if (maxWidth <= 2560) {
            // 2K
            return 4;
        }

        if (maxWidth <= 3840) {
            // 4K
            return 5;
        }

        return -1;
    }

    /**
     * Returns null both for a null stream and for one whose size is above every bucket.
     */
    public static String qualityName(PlayInfo playInfo) {
        if (playInfo == null) {
            return null;
        }

        int qualityIndex = getQualityIndex(playInfo);
        if (qualityIndex != -1) {
            return QUALITY_NAMES[qualityIndex];
        } else {
            return null;
        }
    }

    /**
     * Positions here must match the indices returned by widthToIndex, indexFromActivityName and
     * qualityStringToIndex.
     */
    private final static String[] QUALITY_NAMES = {"FD", "LD", "SD", "HD", "2K", "4K", "OD"};

    private static int getQualityIndex(PlayInfo playInfo) {
        if (playInfo == null) {
            return -1;
        }

        // 原画格式ID对应OD，否则按最大边长判断画质
        int index = indexFromActivityName(playInfo.getActivityName());
        if (index == -1) {
            int width = playInfo.getMaxDimension();
            index = widthToIndex(width);
        }

        return index;
    }

    private final static String SOURCE_LOSS = "S00000001-100000";
    private final static String SOURCE_LOSSLESS = "S00000001-200000";

    /**
     * A substring match with either marker makes the stream OD regardless of its size; an empty or
     * null name falls through to the size check.
     */
    private static int indexFromActivityName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.contains(SOURCE_LOSS) || name.contains(SOURCE_LOSSLESS)) {
                return 6;
            }
        }

        return -1;
    }

    /**
     * Case-sensitive inverse of QUALITY_NAMES; null or unknown input gives -1.
     */
    private int qualityStringToIndex(String quality) {
        if ("FD".equals(quality)) {
            return 0;
        } else if ("LD".equals(quality)) {
            return 1;
        } else if ("SD".equals(quality)) {
            return 2;
        } else if ("HD".equals(quality)) {
            return 3;
        } else if ("2K".equals(quality)) {
            return 4;
        } else if ("4K".equals(quality)) {
            return 5;
        } else if ("OD".equals(quality)) {
            return 6;
        }
        return -1;
    }

    /***
     * 从指定画质开始，按偏移顺序找到最接近的可用画质
     */
    private int findAvailableIndex(String quality) {
        // An unknown or null quality gives -1 here; the probe then reaches 0 at the third offset
        // and climbs, so the lowest available index from 0 to 5 is chosen.
        int allowedIndex = qualityStringToIndex(quality);

        List<Integer> indices = this.getAvailableIndices();
        for (int i = 0; i < QUALITY_OFFSETS.length; ++i) {
            int index = allowedIndex + QUALITY_OFFSETS[i];
            if (indices.contains(index)) {
                return index;
            }
        }

        // From a valid index 0 to 6 the offsets cover every index, so this is reached only when no
        // stream has a quality at all, and the requested index is returned unchanged.
        return allowedIndex;
    }

    /***
     * 视频源中所含的画质去重后的列表
     *
     */
    private List<Integer> getAvailableIndices() {
        // Streams without a quality are skipped and repeats dropped, so the list holds at most
        // seven indices in first-seen order.
        List<Integer> list = new ArrayList<>();

        List<PlayInfo> playInfos = playInfoSource.getPlayInfos();

        if (playInfoSource == null) {
            //mPlayInfoList null
            return list;
        }

        if (playInfos == null) {
            // playInfos null
            return list;
        }

        for (PlayInfo playInfo : playInfos) {
            // 遍历播放信息列表
            int index = getQualityIndex(playInfo);
            if (index == -1) {
                continue;
            }
            if (!list.contains(index)) {
                list.add(index);
            }
        }

        return list;
    }


    /**
     * 根据画质选择相应的视频源
     */
    public PlayInfo selectPlayInfo(String quality, boolean skipChecking) {
        return selectPlayInfoByMode(quality, skipChecking, EncryptionMode.EncryptionNormal);
    }

    public PlayInfo selectPlayInfoByMode(String quality, boolean skipChecking, EncryptionMode encryptionMode) {
        if (playInfoSource == null) {
            VcPlayerLog.w(TAG, "mPlayInfoList == null");
            return null;
        }

        List<PlayInfo> playInfos = playInfoSource.getPlayInfos();
        if (playInfos == null) {
            VcPlayerLog.w(TAG, "playInfos == null");
            return null;
        }
        String finalQualityStr = quality;

        // With skipChecking, the quality string is used as given, even if no stream has it. In
        // that case the result is null, as it is without skipChecking when no stream is near.
        if (!skipChecking) {
            // A -1 from the search becomes null and ends the selection just below.
            int index = findAvailableIndex(quality);
            finalQualityStr = index == -1 ? null : QUALITY_NAMES[index];
        }
        VcPlayerLog.w(TAG, "finalQualityStr == " + finalQualityStr);

        if (TextUtils.isEmpty(finalQualityStr)) {
            return null;
        }

        this.selectedQuality = finalQualityStr;

        // Only streams at the chosen quality go in, keyed by lower-cased format; a later stream
        // with the same format and encryption replaces an earlier one, so the last in list order
        // wins.
        Map<String, PlayInfo> normalByFormat = new HashMap<>();
        Map<String, PlayInfo> encryptedByFormat = new HashMap<>();

        int allowedIndex = qualityStringToIndex(selectedQuality);

        // 选择流
        for (PlayInfo playInfo : playInfos) {
            int index = getQualityIndex(playInfo);

            if (allowedIndex == index) {
                if (playInfo.isEncrypted()) {
                    encryptedByFormat.put(playInfo.getFormat().toLowerCase(), playInfo);
                } else {
                    normalByFormat.put(playInfo.getFormat().toLowerCase(), playInfo);
                }
            }
        }

        // Only mp4, flv and m3u8 are looked up, in that order; a stream in any other format is
        // never returned.
        if (encryptionMode == EncryptionMode.EncryptionNormal || encryptionMode == EncryptionMode.EncryptionOnly) {
            VcPlayerLog.w(TAG, "看看是否能播放加密视频");
            PlayInfo mp4Info = encryptedByFormat.get("mp4");
            VcPlayerLog.w(TAG, "mp4Info == " + mp4Info);
            if (mp4Info != null) {
                return mp4Info;
            }

            PlayInfo flvInfo = encryptedByFormat.get("flv");
            VcPlayerLog.w(TAG, "flvInfo == " + flvInfo);
            if (flvInfo != null) {
                return flvInfo;
            }

            PlayInfo m3u8Info = encryptedByFormat.get("m3u8");
            VcPlayerLog.w(TAG, "m3u8Info == " + m3u8Info);
            if (m3u8Info != null) {
                return m3u8Info;
            }
        }

        if (encryptionMode == EncryptionMode.EncryptionOnly) {
            return null;
        }

        // Under EncryptionNormal this is a fallback after no encrypted stream matched; for
        // example, at HD with an unencrypted mp4 and an encrypted m3u8, the encrypted m3u8 is
        // returned.
        if (encryptionMode == EncryptionMode.EncryptionNormal || encryptionMode == EncryptionMode.NormalOnly) {
            VcPlayerLog.w(TAG, "看看是否能播放不加密视频");
            PlayInfo mp4Info = normalByFormat.get("mp4");
            VcPlayerLog.w(TAG, "mp4Info == " + mp4Info);
            if (mp4Info != null) {
                return mp4Info;
            }

            PlayInfo flvInfo = normalByFormat.get("flv");
            VcPlayerLog.w(TAG, "flvInfo == " + flvInfo);
            if (flvInfo != null) {
                return flvInfo;
            }

            PlayInfo m3u8Info = normalByFormat.get("m3u8");
            VcPlayerLog.w(TAG, "m3u8Info == " + m3u8Info);
            if (m3u8Info != null) {
                return m3u8Info;
            }
        }

        if (encryptionMode == EncryptionMode.NormalOnly) {
            return null;
        }

        VcPlayerLog.w(TAG, "return null ");
        return null;
    }

    /**
     * Stored at construction and only handed back; nothing in this class reads it.
     */
    public String getClientRand() {
        return clientRand;
    }


    /**
     * Keeps list order and ignores quality; returns null rather than an empty list when the source
     * or its list is null.
     */
    public List<PlayInfo> getPlayInfosByMode(EncryptionMode encryptionMode) {
        if (playInfoSource == null) {
            VcPlayerLog.w(TAG, "mPlayInfoList == null");
            return null;
        }

        List<PlayInfo> playInfos = playInfoSource.getPlayInfos();
        if (playInfos == null) {
            VcPlayerLog.w(TAG, "playInfos == null");
            return null;
        }

        boolean needEncrypt = encryptionMode == EncryptionMode.EncryptionNormal || encryptionMode == EncryptionMode.EncryptionOnly;
        boolean needNormal = encryptionMode == EncryptionMode.EncryptionNormal || encryptionMode == EncryptionMode.NormalOnly;
        List<PlayInfo> newPlayInfos = new ArrayList<>();

        for (PlayInfo playInfo : playInfos) {
            if ((playInfo.isEncrypted() && needEncrypt) || (!playInfo.isEncrypted() && needNormal)) {
                newPlayInfos.add(playInfo);
            }
        }

        return newPlayInfos;
    }

    /**
     * Returns "OD" until a selection has settled on a quality.
     */
    public String getQuality() {
        return selectedQuality;
    }
}
