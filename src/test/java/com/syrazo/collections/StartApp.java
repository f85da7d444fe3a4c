/*
 * Starts MainActivity with a launcher intent and builds its screen as text. It moves the pager to
 * each page and lists that grid's file names, then collects button labels by walking the whole
 * view tree, then adds the menu titles, marking the checked one. It borrows MainActivityTest's
 * page and optionsMenu helpers.
 */
package com.syrazo.collections;

import android.content.Intent;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command: launches MainActivity as the launcher does and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        String screen = "MainActivity";
        for (int i = 0; i < Config.EMOJI_ASSET_FOLDERS.length; i++) {
            ((android.support.v4.view.ViewPager) activity.findViewById(R.id.emojiset_pager)).setCurrentItem(i);
            // The adapter's items are the file names listed from the page's asset folder.
            Adapter emojis = MainActivityTest.page(activity, i).getAdapter();
            screen += "\npage " + Config.EMOJI_ASSET_FOLDERS[i] + ":";
            for (int j = 0; j < emojis.getCount(); j++) {
                screen += " " + emojis.getItem(j);
            }
        }
        // Starting from the root view covers every button in the window, not only those near
        // promo2.
        screen += "\nbuttons:" + buttons(activity.findViewById(R.id.promo2).getRootView()) + "\nmenu:";
        Menu menu = MainActivityTest.optionsMenu(activity);
        for (int i = 0; i < menu.size(); i++) {
            screen += "\n  " + menu.getItem(i).getTitle() + (menu.getItem(i).isChecked() ? " (checked)" : "");
        }
        System.out.println(screen);
    }

    static String buttons(View view) {
        String words = view instanceof Button ? " [" + ((Button) view).getText() + "]" : "";
        // The instanceof test in the loop condition ends the loop at once for any view that is not
        // a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            words += buttons(((ViewGroup) view).getChildAt(i));
        }
        return words;
    }
}
