/*
 * Builds a four-column grid of the files in one asset folder, which it reads from the arguments
 * bundle, and decodes each file into an ImageView as its cell is drawn. A tap wraps the folder and
 * file name in an Emoji and hands it to the host activity. The activity must implement
 * OnEmojiSelectedListener, or the cast fails. The background flag is kept in the arguments so that
 * a rebuilt view reads the current colour.
 */
package com.syrazo.collections;

import android.os.Bundle;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

// One pager page: a grid of one asset folder's emoji images.
public class EmojiSetFragment extends Fragment {
    public interface OnEmojiSelectedListener {
        void onEmojiSelected(Emoji emoji);
    }

    private static final String ARG_FOLDER = "folder";
    private static final String ARG_BLACK_BG = "black_bg";
    private GridView mGrid;

    static EmojiSetFragment newInstance(String folder, boolean blackBg) {
        EmojiSetFragment fragment = new EmojiSetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FOLDER, folder);
        args.putBoolean(ARG_BLACK_BG, blackBg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String folder = getArguments().getString(ARG_FOLDER);
        // If listing the folder fails, the empty array yields an empty grid instead of a crash.
        String[] files = {};
        try {
            files = getActivity().getAssets().list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mGrid = new GridView(getActivity());
        mGrid.setNumColumns(4);
        // The layout id 0 is never inflated, because getView is overridden and builds its own
        // ImageView.
        mGrid.setAdapter(new ArrayAdapter<String>(getActivity(), 0, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid offers one; the image is decoded from the
                // asset again on every call.
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                try (InputStream in = getContext().getAssets().open(folder + "/" + getItem(position))) {
                    image.setImageDrawable(Drawable.createFromStream(in, null));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return image;
            }
        });
        mGrid.setOnItemClickListener((parent, view, position, id) ->
                ((OnEmojiSelectedListener) getActivity()).onEmojiSelected(
                        new Emoji(folder, (String) parent.getItemAtPosition(position))));
        setBlackBackground(getArguments().getBoolean(ARG_BLACK_BG));
        return mGrid;
    }

    // Keeps the flag for a view made later and recolours the one made already.
    void setBlackBackground(boolean blackBg) {
        getArguments().putBoolean(ARG_BLACK_BG, blackBg);
        // Before onCreateView runs, mGrid is null and only the stored flag changes.
        if (mGrid != null) {
            mGrid.setBackgroundColor(getResources().getColor(blackBg ? R.color.dark_color : R.color.light_color));
        }
    }
}
