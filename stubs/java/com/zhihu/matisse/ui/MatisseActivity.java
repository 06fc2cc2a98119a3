// Stand-in for Matisse with crop (com.zhihu.matisse.ui.MatisseActivity): the picker. It lists the
// MediaStore images of the chosen types (newest first, a camera cell first when capture is on),
// lets the user pick up to maxSelectable of those that pass the filters, and returns their file
// paths (cropped to cropOutPutX x cropOutPutY when isCrop is on) under
// EXTRA_RESULT_SELECTION_PATH, which Matisse.obtainPathResult reads.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the images of the chosen MIME types in one grid, toggles an image's selection on each
 * click within the filters and maxSelectable, and finishes with the picked file paths (cropped
 * when isCrop is set), or at once with a newly taken photo. Unlike Matisse, it queries only
 * MediaStore.Images, has no album switcher or preview screen, and returns the paths alone, without
 * the Uri list under EXTRA_RESULT_SELECTION.
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    private static final String STATE_CAPTURE_PATH = "state_capture_path";
    private static final int REQUEST_CODE_CAPTURE = 24;
    private static final int SPAN_COUNT = 3;

    private SelectionSpec spec;
    private final List<Item> items = new ArrayList<>();
    private final List<Item> selected = new ArrayList<>();
    private Button applyButton;
    private BaseAdapter adapter;
    private String capturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        spec = SelectionSpec.getInstance();
        if (spec.themeId != 0) {
            setTheme(spec.themeId);
        }
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            capturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(this);
        grid.setNumColumns(SPAN_COUNT);
        adapter = new ItemAdapter(getResources().getDisplayMetrics().widthPixels / SPAN_COUNT);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        applyButton = new Button(this);
        applyButton.setOnClickListener(v -> finishWithPaths(pathsOf(selected)));
        root.addView(applyButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        loadItems();
        updateApplyButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAPTURE_PATH, capturePath);
    }

    private void loadItems() {
        List<String> args = new ArrayList<>();
        for (MimeType type : spec.mimeTypeSet) {
            args.add(type.toString());
        }
        String selection = MediaStore.Images.Media.MIME_TYPE + " IN ("
                + TextUtils.join(",", java.util.Collections.nCopies(args.size(), "?")) + ")";
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                selection, args.toArray(new String[0]), MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                items.add(new Item(cursor.getLong(0), cursor.getString(1)));
            }
        } catch (SecurityException e) {
            Log.e("Matisse", "cannot read the images", e);
        }
    }

    private boolean hasCaptureCell() {
        // With capture on but no captureStrategy, the camera cell is simply left out here, whereas
        // Matisse throws at start-up when capture is on and no CaptureStrategy is set.
        return spec.capture && spec.captureStrategy != null;
    }

    private void onCellClick(int position) {
        if (hasCaptureCell() && position == 0) {
            capture();
            return;
        }
        Item item = items.get(hasCaptureCell() ? position - 1 : position);
        if (selected.remove(item)) {
            updateApplyButton();
            return;
        }
        for (Filter filter : spec.filters) {
            IncapableCause cause = filter.filter(this, item);
            if (cause != null) {
                showCause(cause);
                return;
            }
        }
        if (spec.maxSelectable == 1) {
            selected.clear();
        } else if (selected.size() >= spec.maxSelectable) {
            Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(item);
        updateApplyButton();
    }

    private void showCause(IncapableCause cause) {
        if (cause.getForm() == IncapableCause.DIALOG) {
            new AlertDialog.Builder(this).setMessage(cause.getMessage()).setPositiveButton("确定", null).show();
        } else {
            Toast.makeText(this, cause.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void updateApplyButton() {
        applyButton.setText("确定(" + selected.size() + "/" + spec.maxSelectable + ")");
        applyButton.setEnabled(!selected.isEmpty());
        adapter.notifyDataSetChanged();
    }

    private void capture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = spec.captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(dir, "JPEG_" + System.currentTimeMillis() + ".jpg");
        capturePath = file.getPath();
        Uri uri = FileProvider.getUriForFile(this, spec.captureStrategy.authority, file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CAPTURE || resultCode != RESULT_OK || capturePath == null) {
            return;
        }
        if (spec.captureStrategy.isPublic) {
            MediaScannerConnection.scanFile(this, new String[]{capturePath}, null, null);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(capturePath);
        finishWithPaths(paths);
    }

    private static ArrayList<String> pathsOf(List<Item> picked) {
        ArrayList<String> paths = new ArrayList<>();
        for (Item item : picked) {
            paths.add(item.path);
        }
        return paths;
    }

    private void finishWithPaths(ArrayList<String> paths) {
        if (spec.isCrop) {
            for (int i = 0; i < paths.size(); i++) {
                try {
                    paths.set(i, crop(paths.get(i)));
                } catch (IOException e) {
                    Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths));
        finish();
    }

    /**
     * Cuts the largest centred rectangle of the cropOutPutX:cropOutPutY shape out of the image and
     * writes it at that size as a JPEG in the cache; without an output size the path is kept.
     */
    private String crop(String path) throws IOException {
        int outX = spec.cropOutPutX;
        int outY = spec.cropOutPutY;
        if (outX <= 0 || outY <= 0) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= outX
                && options.outHeight / (options.inSampleSize * 2) >= outY) {
            options.inSampleSize *= 2;
        }
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            throw new IOException("cannot decode " + path);
        }
        float scale = Math.max((float) outX / source.getWidth(), (float) outY / source.getHeight());
        int width = Math.min(source.getWidth(), Math.round(outX / scale));
        int height = Math.min(source.getHeight(), Math.round(outY / scale));
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                width, height);
        Bitmap out = Bitmap.createScaledBitmap(cut, outX, outY, true);
        File dir = new File(getCacheDir(), "matisse_crop");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(file)) {
            out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return file.getPath();
    }

    private class ItemAdapter extends BaseAdapter {
        private final int cellSize;

        ItemAdapter(int cellSize) {
            this.cellSize = cellSize;
        }

        @Override
        public int getCount() {
            return items.size() + (hasCaptureCell() ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return hasCaptureCell() ? (position == 0 ? null : items.get(position - 1)) : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(MatisseActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                ImageView image = new ImageView(MatisseActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(cellSize, cellSize));
                TextView label = new TextView(MatisseActivity.this);
                label.setTextColor(Color.WHITE);
                cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView label = (TextView) cell.getChildAt(1);
            Item item = (Item) getItem(position);
            if (item == null) {
                image.setImageDrawable(new ColorDrawable(Color.DKGRAY));
                label.setText("拍照");
                label.setBackgroundColor(Color.TRANSPARENT);
                return cell;
            }
            spec.imageEngine.loadThumbnail(MatisseActivity.this, cellSize,
                    new ColorDrawable(Color.DKGRAY), image, item.getContentUri());
            int index = selected.indexOf(item);
            label.setText(index < 0 ? "" : spec.countable ? String.valueOf(index + 1) : "✓");
            label.setBackgroundColor(index < 0 ? Color.TRANSPARENT : 0xFF1E8AE8);
            return cell;
        }
    }
}
