/*
 * Decodes one emoji asset, scales it to a square of the chosen edge over a solid black or white
 * fill, and saves it as a PNG in a cache subfolder. share sends the file's Uri through a send
 * chooser, while returnImage sets it as the activity's OK result and finishes the activity. Both
 * rely on writeImage, which turns any IOException into a toast and a null Uri, so neither starts
 * nor finishes anything then. EmojiTmpFolderHousekeeper reaches the same folder through
 * getTmpFolder.
 */
package com.syrazo.collections;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Makes a PNG of one emoji at a size on a black or white background, to share or return.
public class Emoji2Share {
    // The preferences store the ordinals.
    public enum Size {
        /**
         * The edge is the PNG's width and height in pixels; reordering these constants would
         * change which size a stored ordinal selects.
         */
        Small(96), Medium(160), Large(256);

        final int edge;

        Size(int edge) {
            this.edge = edge;
        }
    }

    private final Context mContext;
    private final String mAssetSubFolder;
    private final String mFileName;
    private final Size mSize;
    private final boolean mBlackBg;

    public Emoji2Share(Context context, String assetSubFolder, String fileName, Size size, boolean blackBg) {
        mContext = context;
        mAssetSubFolder = assetSubFolder;
        mFileName = fileName;
        mSize = size;
        mBlackBg = blackBg;
    }

    // The temporary folder on external storage, which EmojiTmpFolderHousekeeper cleans.
    static File getTmpFolder(Context context) throws IOException {
        File folder = new File(context.getExternalCacheDir(), "emoji_tmp");
        // mkdirs runs only when no directory exists; if a plain file sits at that path, mkdirs
        // fails and the IOException follows.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        return folder;
    }

    public void share() {
        Uri uri = writeImage();
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            mContext.startActivity(Intent.createChooser(intent, "Share Emoji:"));
        }
    }

    public void returnImage(Activity activity) {
        Uri uri = writeImage();
        if (uri != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().setData(uri));
            activity.finish();
        }
    }

    // The written PNG's file Uri, or null after the error toast.
    private Uri writeImage() {
        try {
            Bitmap emoji;
            try (InputStream in = mContext.getAssets().open(mAssetSubFolder + "/" + mFileName)) {
                emoji = BitmapFactory.decodeStream(in);
            }
            Bitmap image = Bitmap.createBitmap(mSize.edge, mSize.edge, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(image);
            canvas.drawColor(mBlackBg ? Color.BLACK : Color.WHITE);
            // The scaled copy covers the whole square from 0,0, so the fill shows only through the
            // emoji's transparent pixels.
            canvas.drawBitmap(Bitmap.createScaledBitmap(emoji, mSize.edge, mSize.edge, true), 0, 0, null);
            // The millisecond timestamp gives each share its own name, for example faces_ followed
            // by the current millis.
            File file = new File(getTmpFolder(mContext), mAssetSubFolder + "_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getString(R.string.error_has_occured) + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}
