/*
 * Checks ImageCropper's crop and fit-to-canvas outputs on real PNG files. Each test writes the
 * same half-red, half-blue source into a temporary folder, runs one operation, and reads pixels or
 * headers back from the written file. The cases cover scaling a cropped region, an empty rect
 * meaning the whole image with rotation, centring on a background colour, output format, and a
 * missing source.
 */
package com.aliyun.crop.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes Bitmap and BitmapFactory really encode and decode pixels, which every
 * pixel assertion depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 100x50 PNG: the left half red, the right half blue. */
    private String writeSource() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 50; y++) {
                // Columns 0-49 are red and 50-99 are blue, so a pixel's colour tells which half of
                // the source it came from.
                bitmap.setPixel(x, y, x < 50 ? Color.RED : Color.BLUE);
            }
        }
        File file = folder.newFile("src.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void cropImageCutsTheRegionAndScalesIt() throws Exception {
        // The out folder does not exist beforehand, so this passing shows the cropper creates
        // missing parent folders.
        String dst = new File(folder.getRoot(), "out/crop.png").getPath();
        // Rect(50,0,100,50) is the 50x50 blue right half, scaled to 20x20. The last argument is
        // the rotation in degrees.
        assertTrue(new ImageCropper().cropImage(writeSource(), dst, new Rect(50, 0, 100, 50), 20, 20, 0));
        Bitmap out = BitmapFactory.decodeFile(dst);
        assertEquals(20, out.getWidth());
        assertEquals(20, out.getHeight());
        assertEquals(Color.BLUE, out.getPixel(10, 10));
    }

    @Test
    public void cropImageWithAnEmptyRectTakesTheWholeImageAndRotates() throws Exception {
        String dst = new File(folder.getRoot(), "whole.png").getPath();
        Rect rect = new Rect();
        // The empty rect is filled in with the full 100x50 bounds. The 40x20 target then turns by
        // 90 degrees into an output 20 wide and 40 tall.
        assertTrue(new ImageCropper().cropImage(writeSource(), dst, rect, 40, 20, 90));
        assertEquals(new Rect(0, 0, 100, 50), rect);
        Bitmap out = BitmapFactory.decodeFile(dst);
        assertEquals(20, out.getWidth());
        assertEquals(40, out.getHeight());
        // Turned clockwise: the red left half is now on top.
        assertEquals(Color.RED, out.getPixel(10, 5));
        assertEquals(Color.BLUE, out.getPixel(10, 35));
    }

    @Test
    public void fitImageToCanvasCentresTheImageOnTheBackColour() throws Exception {
        String dst = new File(folder.getRoot(), "fit.png").getPath();
        // The 100x50 image is centred on a 100x100 canvas, so rows 25-74 show it and the bands
        // above and below stay green.
        assertTrue(new ImageCropper().fitImageToCanvas(writeSource(), dst, 100, 100, 100, 50, Color.GREEN, 0));
        Bitmap out = BitmapFactory.decodeFile(dst);
        assertEquals(100, out.getWidth());
        assertEquals(100, out.getHeight());
        assertEquals(Color.GREEN, out.getPixel(50, 10));
        assertEquals(Color.RED, out.getPixel(10, 50));
        assertEquals(Color.BLUE, out.getPixel(90, 50));
        assertEquals(Color.GREEN, out.getPixel(50, 90));
    }

    @Test
    public void fitImageToCanvasTurnsTheFilledCanvas() throws Exception {
        String dst = new File(folder.getRoot(), "turned.png").getPath();
        // After a quarter turn the red half is on top and the blue half at the bottom, and the
        // green bands move to the left and right sides.
        assertTrue(new ImageCropper().fitImageToCanvas(writeSource(), dst, 100, 100, 100, 50, Color.GREEN, 90));
        Bitmap out = BitmapFactory.decodeFile(dst);
        assertEquals(Color.RED, out.getPixel(50, 10));
        assertEquals(Color.BLUE, out.getPixel(50, 90));
        assertEquals(Color.GREEN, out.getPixel(90, 50));
    }

    @Test
    public void aJpegSourceCroppedToAPngPathIsSavedAsPng() throws Exception {
        File jpeg = folder.newFile("src.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            // The source is re-encoded as JPEG so the input format differs from the .png target.
            BitmapFactory.decodeFile(writeSource()).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        String dst = new File(folder.getRoot(), "from-jpeg.png").getPath();
        assertTrue(new ImageCropper().cropImage(jpeg.getPath(), dst, new Rect(), 100, 50, 0));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dst, options);
        // Decoding only the bounds is enough to read the written file's mime type.
        assertEquals("image/png", options.outMimeType);
    }

    @Test
    public void aMissingSourceIsRefused() {
        String missing = new File(folder.getRoot(), "none.png").getPath();
        String dst = new File(folder.getRoot(), "x.png").getPath();
        // When the source file is missing, the call returns false.
        assertFalse(new ImageCropper().fitImageToCanvas(missing, dst, 10, 10, 10, 10, Color.BLACK, 0));
    }
}
