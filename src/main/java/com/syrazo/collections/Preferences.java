/*
 * Names the private preferences file and the keys for emoji size, background colour and old-file
 * cleanup time.
 */
package com.syrazo.collections;

public class Preferences {
    static final String PREFERENCES_NAME                = "emoji_defaults";
    static final String KEY_SIZE                        = "size";
    static final String KEY_OLD_FILES_DELETE_TIME       = "old_files_delete_time";
    static final String KEY_BLACK_BG                    = "black_bg";
}
