/*
 * Serves one EmojiSetFragment per folder and records, by position, each page the pager creates or
 * restores. notifyStyleChanged uses those records to recolour existing pages, and getItem passes
 * the new colour to pages made later.
 */
package com.syrazo.collections;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

// One EmojiSetFragment page per asset folder.
public class EmojiSetsAdapter extends FragmentPagerAdapter {
    private final String[] mFolders;
    private final SparseArray<EmojiSetFragment> mPages = new SparseArray<EmojiSetFragment>();
    private boolean mBlackBg;

    public EmojiSetsAdapter(Context context, FragmentManager fm, String[] folders, boolean blackBg) {
        super(fm);
        mFolders = folders;
        mBlackBg = blackBg;
    }

    @Override
    public Fragment getItem(int position) {
        return EmojiSetFragment.newInstance(mFolders[position], mBlackBg);
    }

    @Override
    public int getCount() {
        return mFolders.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment the FragmentManager already holds for this position, calling
        // getItem only when there is none, so recording here covers both new and restored pages.
        EmojiSetFragment page = (EmojiSetFragment) super.instantiateItem(container, position);
        mPages.put(position, page);
        return page;
    }

    public void notifyStyleChanged(boolean blackBg) {
        mBlackBg = blackBg;
        for (int i = 0; i < mPages.size(); i++) {
            mPages.valueAt(i).setBlackBackground(blackBg);
        }
    }
}
