// Stand-in for the NetEase VideoEffect renderer com.netease.vcloud.video.effect.VideoEffect (a GPU
// beauty filter). It passes frames through unfiltered: it only converts between the pixel formats
// that the caller asks for (YUV420 planar, NV21, RGBA), keeping size and orientation.
package com.netease.vcloud.video.effect;

import android.content.Context;

public class VideoEffect {

    public enum FilterType {
        nature
    }

    public enum DataFormat {
        YUV420,
        NV21,
        RGBA
    }

    public static class YUVData {
        public byte[] data;
        public int width;
        public int height;
    }

    private int beautyLevel;
    private float filterLevel;
    private FilterType filterType;

    /**
     * Empty in this stub, unlike the library, which sets up its GPU filter here; unInit likewise
     * releases nothing.
     */
    public void init(Context context, boolean useFilter, boolean useBeauty) {
    }

    public void unInit() {
    }

    /**
     * The beauty level, filter level and filter type are only stored in this stub and never change
     * a frame, while the library filters frames with them.
     */
    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }

    public void setFilterLevel(float level) {
        filterLevel = level;
    }

    public void setFilterType(FilterType type) {
        filterType = type;
    }

    /** The frame as RGBA, 4 bytes a pixel. */
    public byte[] filterBufferToRGBA(DataFormat format, byte[] data, int width, int height) {
        if (format == DataFormat.RGBA) {
            return data.clone();
        }
        byte[] rgba = new byte[width * height * 4];
        int frame = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = data[y * width + x] & 0xff;
                int u;
                int v;
                if (format == DataFormat.NV21) {
                    int uv = frame + (y / 2) * width + (x / 2) * 2;
                    v = data[uv] & 0xff;
                    u = data[uv + 1] & 0xff;
                } else {
                    int quarter = (y / 2) * (width / 2) + x / 2;
                    u = data[frame + quarter] & 0xff;
                    v = data[frame + frame / 4 + quarter] & 0xff;
                }
                int c = luma - 16;
                int d = u - 128;
                int e = v - 128;
                int out = (y * width + x) * 4;
                rgba[out] = clamp((298 * c + 409 * e + 128) >> 8);
                rgba[out + 1] = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                rgba[out + 2] = clamp((298 * c + 516 * d + 128) >> 8);
                rgba[out + 3] = (byte) 0xff;
            }
        }
        return rgba;
    }

    /** The frame as YUV420 planar (Y, then U, then V) in one buffer, at its own size. */
    public YUVData[] TOYUV420(byte[] data, DataFormat format, int width, int height, int rotation,
                              int cameraRotation, int outWidth, int outHeight, boolean mirror, boolean crop) {
        // Rotation, camera rotation, output size, mirror and crop are ignored here, so the result
        // always has the input's size and orientation.
        int frame = width * height;
        byte[] yuv = new byte[frame * 3 / 2];
        if (format == DataFormat.YUV420) {
            System.arraycopy(data, 0, yuv, 0, yuv.length);
        } else if (format == DataFormat.NV21) {
            System.arraycopy(data, 0, yuv, 0, frame);
            for (int i = 0; i < frame / 4; i++) {
                yuv[frame + frame / 4 + i] = data[frame + 2 * i];
                yuv[frame + i] = data[frame + 2 * i + 1];
            }
        } else {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int in = (y * width + x) * 4;
                    int r = data[in] & 0xff;
                    int g = data[in + 1] & 0xff;
                    int b = data[in + 2] & 0xff;
                    yuv[y * width + x] = clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                    if (y % 2 == 0 && x % 2 == 0) {
                        int quarter = (y / 2) * (width / 2) + x / 2;
                        yuv[frame + quarter] = clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                        yuv[frame + frame / 4 + quarter] = clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    }
                }
            }
        }
        YUVData result = new YUVData();
        result.data = yuv;
        result.width = width;
        result.height = height;
        return new YUVData[]{result};
    }

    private static byte clamp(int value) {
        return (byte) Math.max(0, Math.min(255, value));
    }
}
