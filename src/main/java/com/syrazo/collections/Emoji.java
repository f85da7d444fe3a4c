/*
 * An immutable pair of asset subfolder and file name; EmojiSetFragment builds one for each tapped
 * grid item.
 */
package com.syrazo.collections;

public class Emoji {
    private final String mAssetSubFolder;
    private final String mFileName;

    public Emoji(String assetSubFolder, String fileName) {
        mAssetSubFolder = assetSubFolder;
        mFileName = fileName;
    }

    public String getAssetSubFolder() {
        return mAssetSubFolder;
    }

    public String getFileName() {
        return mFileName;
    }
}
