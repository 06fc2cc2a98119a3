package com.seltetix.backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's backend: the uploaded files, kept in memory under relative
 * paths (upload/N.ext, one dot, as the app's UrlUtils wants), and served back with the
 * name_W_H.ext variants scaled to fit W x H. The seeded pictures (seed/...) are plain one-colour
 * placeholders made on first use.
 */
class Uploads {
    private static final Pattern VARIANT = Pattern.compile("(.+)_(\\d+)_(\\d+)\\.(\\w+)");
    private final Map<String, byte[]> files = new HashMap<>();
    private int count;

    String put(String fileName, byte[] data) {
        String ext = fileName == null || fileName.lastIndexOf('.') < 0
                ? "bin" : fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        String path = "upload/" + (++count) + "." + ext;
        files.put(path, data);
        return path;
    }

    byte[] get(String path) {
        if (files.containsKey(path)) return files.get(path);
        Matcher variant = VARIANT.matcher(path);
        if (variant.matches()) {
            byte[] original = get(variant.group(1) + "." + variant.group(4));
            return original == null ? null : scale(original, variant.group(4),
                    Integer.parseInt(variant.group(2)), Integer.parseInt(variant.group(3)));
        }
        if (path.startsWith("seed/") && path.endsWith(".png")) {
            BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f));
            g.fillRect(0, 0, 600, 600);
            g.dispose();
            files.put(path, encode(image, "png"));
            return files.get(path);
        }
        return null;
    }

    /** The picture scaled to fit the box; a file that is no picture is served as it is. */
    private static byte[] scale(byte[] original, String ext, int width, int height) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(original));
            if (image == null) return original;
            double ratio = Math.min(1.0, Math.min((double) width / image.getWidth(), (double) height / image.getHeight()));
            int w = Math.max(1, (int) (image.getWidth() * ratio));
            int h = Math.max(1, (int) (image.getHeight() * ratio));
            BufferedImage scaled = new BufferedImage(w, h, "png".equals(ext) ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
            Graphics2D g = scaled.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            g.drawImage(image, 0, 0, w, h, null);
            g.dispose();
            byte[] out = encode(scaled, "jpg".equals(ext) ? "jpeg" : ext);
            return out.length == 0 ? original : out;
        } catch (IOException e) {
            return original;
        }
    }

    private static byte[] encode(BufferedImage image, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String type(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "mp4":
                return "video/mp4";
            default:
                return "application/octet-stream";
        }
    }
}
