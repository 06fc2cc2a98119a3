// Stand-in for the Aliyun short-video recorder screen com.aliyun.apsaravideo.recorder.AliyunVideoRecorder.
// Camera and encoder are a device that is not here: the screen "records" a still grey picture for
// the param's minimum duration (else its maximum) in the param's ratio, encodes it itself as H.264
// (one I_PCM key frame, then skipped frames), muxes it into an MP4 file with MediaMuxer and
// returns RESULT_OK with "result_type" 4002 (recorded, not cropped) and "output_path".
package com.aliyun.apsaravideo.recorder;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.Environment;

import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class AliyunVideoRecorder extends Activity {

    private static final String EXTRA_PARAM = "param";
    private static final int RESULT_TYPE_RECORD = 4002;
    /** Frame rate when the param gives none. */
    private static final int DEFAULT_FRAME_RATE = 25;
    /** Width of the picture: 9 macroblocks; the height follows the ratio. */
    private static final int WIDTH_MBS = 9;
    private static final int GREY = 0x80;

    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param,
                                            boolean showEditor) {
        Intent intent = new Intent(activity, AliyunVideoRecorder.class);
        intent.putExtra(EXTRA_PARAM, param);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AliyunSnapVideoParam param = (AliyunSnapVideoParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        File file = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
        try {
            record(param, file);
            setResult(RESULT_OK, new Intent()
                    .putExtra("result_type", RESULT_TYPE_RECORD)
                    .putExtra("output_path", file.getAbsolutePath()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static void record(AliyunSnapVideoParam param, File file) throws IOException {
        int heightMbs;
        switch (param.getRatioMode()) {
            case AliyunSnapVideoParam.RATIO_MODE_1_1:
                heightMbs = WIDTH_MBS;
                break;
            case AliyunSnapVideoParam.RATIO_MODE_3_4:
                heightMbs = WIDTH_MBS * 4 / 3;
                break;
            default:
                heightMbs = WIDTH_MBS * 16 / 9;
                break;
        }
        int durationMs = param.getMinDuration() > 0 ? param.getMinDuration() : param.getMaxDuration();
        int frameRate = param.getFrameRate() > 0 ? param.getFrameRate() : DEFAULT_FRAME_RATE;
        int frames = Math.max(1, durationMs * frameRate / 1000);

        MediaFormat format = MediaFormat.createVideoFormat("video/avc", WIDTH_MBS * 16, heightMbs * 16);
        format.setByteBuffer("csd-0", ByteBuffer.wrap(sps(WIDTH_MBS, heightMbs)));
        format.setByteBuffer("csd-1", ByteBuffer.wrap(pps()));
        MediaMuxer muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            int track = muxer.addTrack(format);
            muxer.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            for (int i = 0; i < frames; i++) {
                byte[] sample = i == 0 ? keyFrame(WIDTH_MBS * heightMbs) : skippedFrame(WIDTH_MBS * heightMbs, i);
                info.set(0, sample.length, i * 1000000L / frameRate, i == 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                muxer.writeSampleData(track, ByteBuffer.wrap(sample), info);
            }
            muxer.stop();
        } finally {
            muxer.release();
        }
    }

    /** Sequence parameter set: baseline profile, level 3.0, picture order type 2, one reference. */
    private static byte[] sps(int widthMbs, int heightMbs) {
        Bits bits = new Bits();
        bits.u(66, 8);
        bits.u(0xC0, 8);
        bits.u(30, 8);
        bits.ue(0);
        bits.ue(0);
        bits.ue(2);
        bits.ue(1);
        bits.u(0, 1);
        bits.ue(widthMbs - 1);
        bits.ue(heightMbs - 1);
        bits.u(1, 1);
        bits.u(1, 1);
        bits.u(0, 1);
        bits.u(0, 1);
        return bits.nal(0x67);
    }

    /** Picture parameter set: CAVLC, one slice group, no weighting, QP 26. */
    private static byte[] pps() {
        Bits bits = new Bits();
        bits.ue(0);
        bits.ue(0);
        bits.u(0, 1);
        bits.u(0, 1);
        bits.ue(0);
        bits.ue(0);
        bits.ue(0);
        bits.u(0, 1);
        bits.u(0, 2);
        bits.se(0);
        bits.se(0);
        bits.se(0);
        bits.u(0, 1);
        bits.u(0, 1);
        bits.u(0, 1);
        return bits.nal(0x68);
    }

    /** IDR slice whose macroblocks are I_PCM (raw samples), all grey. */
    private static byte[] keyFrame(int mbs) {
        Bits bits = new Bits();
        bits.ue(0);
        bits.ue(7);
        bits.ue(0);
        bits.u(0, 4);
        bits.ue(0);
        bits.u(0, 1);
        bits.u(0, 1);
        bits.se(0);
        for (int mb = 0; mb < mbs; mb++) {
            bits.ue(25);
            bits.align();
            for (int sample = 0; sample < 256 + 64 + 64; sample++) {
                bits.u(GREY, 8);
            }
        }
        return bits.nal(0x65);
    }

    /** P slice that skips every macroblock, repeating the picture before it. */
    private static byte[] skippedFrame(int mbs, int frameNum) {
        Bits bits = new Bits();
        bits.ue(0);
        bits.ue(5);
        bits.ue(0);
        bits.u(frameNum % 16, 4);
        bits.u(0, 1);
        bits.u(0, 1);
        bits.u(0, 1);
        bits.se(0);
        bits.ue(mbs);
        return bits.nal(0x41);
    }

    /** An H.264 bit writer (Exp-Golomb codes) that closes a NAL unit with its start code. */
    private static final class Bits {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int current;
        private int count;

        void u(int value, int length) {
            for (int i = length - 1; i >= 0; i--) {
                current = (current << 1) | ((value >> i) & 1);
                if (++count == 8) {
                    bytes.write(current);
                    current = 0;
                    count = 0;
                }
            }
        }

        void ue(int value) {
            int code = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(code);
            u(0, length - 1);
            u(code, length);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        void align() {
            while (count != 0) {
                u(0, 1);
            }
        }

        /** Trailing bits, then start code, header and the payload with emulation prevention. */
        byte[] nal(int header) {
            u(1, 1);
            align();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(0);
            out.write(0);
            out.write(0);
            out.write(1);
            out.write(header);
            int zeros = 0;
            for (byte b : bytes.toByteArray()) {
                if (zeros >= 2 && (b & 0xff) <= 3) {
                    out.write(3);
                    zeros = 0;
                }
                out.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
            return out.toByteArray();
        }
    }
}
