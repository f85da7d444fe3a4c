package com.syrazo.collections;

/**
 * Array order is page order. The tests take faces as page 0 and expect two pages.
 */
public class Config {
    // Asset folders under src/main/assets, one emoji set and one pager page each.
    static final String[] EMOJI_ASSET_FOLDERS = { "faces", "symbols" };
}
