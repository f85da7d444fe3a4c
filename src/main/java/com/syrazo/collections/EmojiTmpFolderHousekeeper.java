package com.syrazo.collections;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

// Deletes old shared images from the temporary folder in the background, once an interval.
public class EmojiTmpFolderHousekeeper extends AsyncTask<Void, Void, Void> {
    // How old a file gets before it goes, and how long after a delete the next is due.
    static final long INTERVAL_MS = 24 * 60 * 60 * 1000L;

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private File mFolder;

    public EmojiTmpFolderHousekeeper(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(Preferences.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * This must run before execute, because it sets mFolder, which doInBackground reads. It throws
     * if the folder cannot be created.
     */
    public boolean isTimetoDeleteOldFiles() throws IOException {
        mFolder = Emoji2Share.getTmpFolder(mContext);
        // 0 when it has never run, so the first check is due.
        long lastDelete = mPrefs.getLong(Preferences.KEY_OLD_FILES_DELETE_TIME, 0);
        return System.currentTimeMillis() - lastDelete >= INTERVAL_MS;
    }

    @Override
    protected Void doInBackground(Void... params) {
        long now = System.currentTimeMillis();
        File[] files = mFolder.listFiles();
        // listFiles gives null on an I/O error. The time is still recorded below.
        if (files != null) {
            for (File file : files) {
                // Age comes from the modification time, so a file 25 hours old goes and one 23
                // hours old stays.
                if (now - file.lastModified() >= INTERVAL_MS) {
                    file.delete();
                }
            }
        }
        // Stored even if some deletes failed. The next run is due 24 hours from now.
        mPrefs.edit().putLong(Preferences.KEY_OLD_FILES_DELETE_TIME, now).commit();
        return null;
    }
}
