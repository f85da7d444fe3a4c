/*
 * Robolectric tests that start MainActivity with a given intent and check its pages, the share and
 * pick results, the promotions screen, temporary-file cleanup and the rate dialog. The tests share
 * the app's preferences through prefs, writing to them before start so the activity reads them on
 * creation. The helpers find each page's grid by the tag FragmentPagerAdapter gives its fragments,
 * tap the first emoji, build the options menu as the window would, and check a written PNG's size
 * and pixels.
 */
package com.syrazo.collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * One day in milliseconds, the same value as the housekeeper's interval.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;
    final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Preferences.PREFERENCES_NAME, 0);

    static MainActivity start(String action, String type) {
        return Robolectric.buildActivity(MainActivity.class, new Intent(action).setType(type)).setup().get();
    }

    static GridView page(MainActivity activity, int index) {
        // FragmentPagerAdapter tags each fragment with "android:switcher:", the pager id and the
        // position, so this finds a page without the adapter; the grid is the first child of the
        // fragment's view.
        String tag = "android:switcher:" + R.id.emojiset_pager + ":" + index;
        return (GridView) ((ViewGroup) activity.getSupportFragmentManager().findFragmentByTag(tag).getView()).getChildAt(0);
    }

    static Intent tapFirstEmoji(MainActivity activity) {
        // Returns the next started activity, which is null when the tap started none, as after a
        // pick or a failed write.
        page(activity, 0).performItemClick(page(activity, 0).getChildAt(0), 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    // As the window builds it: an empty menu handed to onCreatePanelMenu.
    static Menu optionsMenu(Activity activity) {
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    // faces/angry.png, the first emoji, is a red disc.
    static void assertImage(Uri uri, Emoji2Share.Size size, int background) {
        // The corner pixel lies outside the disc, so it shows the fill; the centre lies inside it.
        Bitmap image = BitmapFactory.decodeFile(uri.getPath());
        assertEquals(size.edge, image.getHeight());
        assertEquals(background, image.getPixel(0, 0));
        assertEquals(Color.rgb(220, 40, 40), image.getPixel(size.edge / 2, size.edge / 2));
    }

    @Test
    public void startShowsOnePagePerFolderOnTheStoredBackground() throws Exception {
        MainActivity activity = start(Intent.ACTION_MAIN, null);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.emojiset_pager)).getAdapter().getCount());
        assertEquals(activity.getAssets().list("faces").length, page(activity, 0).getChildCount());
        // With no stored flag the page uses the light colour; the flag is written only after this
        // start, so the dark colour appears only on the second start, checked on page 1.
        assertEquals(0xFFF0F0F0, ((ColorDrawable) page(activity, 0).getBackground()).getColor());
        prefs.edit().putBoolean(Preferences.KEY_BLACK_BG, true).commit();
        assertEquals(0xFF202020, ((ColorDrawable) page(start(Intent.ACTION_MAIN, null), 1).getBackground()).getColor());
    }

    @Test
    public void tapSharesPngOfTheChosenSize() {
        MainActivity activity = start(Intent.ACTION_MAIN, null);
        Menu menu = optionsMenu(activity);
        // With no stored size Large is checked; once Medium is chosen, the tap writes a 160-pixel
        // PNG on white.
        assertTrue(menu.findItem(R.id.itemLarge).isChecked());
        activity.onMenuItemSelected(0, menu.findItem(R.id.itemMedium));
        assertTrue(menu.findItem(R.id.itemMedium).isChecked());
        Intent send = tapFirstEmoji(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertImage(send.getParcelableExtra(Intent.EXTRA_STREAM), Emoji2Share.Size.Medium, Color.WHITE);

        // Ordinal 3 is past Large's 2, so getEmojiSize must throw IllegalStateException.
        prefs.edit().putInt(Preferences.KEY_SIZE, 3).commit();
        assertThrows(IllegalStateException.class, activity::getEmojiSize);
    }

    @Test
    public void pickReturnsImageOnlyForImageTypes() {
        prefs.edit().putBoolean(Preferences.KEY_BLACK_BG, true).commit();
        MainActivity activity = start(Intent.ACTION_GET_CONTENT, "image/png");
        // A pick sets the result instead of starting a chooser, so no activity starts; the stored
        // black flag and the default Large size show in the image.
        assertNull(tapFirstEmoji(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertImage(shadowOf(activity).getResultIntent().getData(), Emoji2Share.Size.Large, Color.BLACK);
        assertTrue(activity.isFinishing());
        // ACTION_PICK resolves for image/png, while a pick of text/plain, which is not an image
        // type, falls back to the share chooser.
        assertNotNull(activity.getPackageManager().resolveActivity(new Intent(Intent.ACTION_PICK).setType("image/png"), 0));
        assertEquals(Intent.ACTION_CHOOSER, tapFirstEmoji(start(Intent.ACTION_PICK, "text/plain")).getAction());
    }

    @Test
    public void promotionsOpenLinksAndReturnToMain() {
        MainActivity activity = start(Intent.ACTION_MAIN, null);
        activity.findViewById(R.id.promo2).performClick();
        Promotions promotions = Robolectric.buildActivity(Promotions.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        promotions.findViewById(R.id.texas).performClick();
        assertEquals("market://details?id=com.syrazo.texas", shadowOf(promotions).getNextStartedActivity().getDataString());
        ((ViewGroup) promotions.findViewById(R.id.texas).getParent()).getChildAt(4).performClick();
        // The click on the fifth child of the texas button's parent starts MainActivity and
        // finishes Promotions.
        assertEquals(MainActivity.class.getName(), shadowOf(promotions).getNextStartedActivity().getComponent().getClassName());
        assertTrue(promotions.isFinishing());
    }

    @Test
    public void startDeletesOldImagesOncePerIntervalAndToastsErrors() throws Exception {
        // Runs AsyncTasks inline, so the housekeeper's deletions are done before start returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File old = new File(Emoji2Share.getTmpFolder(RuntimeEnvironment.getApplication()), "old.png");
        File recent = new File(old.getParent(), "recent.png");
        old.createNewFile();
        recent.createNewFile();
        // A two-day-old file exceeds the one-day interval and goes, while the fresh one stays.
        old.setLastModified(System.currentTimeMillis() - 2 * DAY);
        start(Intent.ACTION_MAIN, null);
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertTrue(prefs.contains(Preferences.KEY_OLD_FILES_DELETE_TIME));
        recent.setLastModified(System.currentTimeMillis() - 2 * DAY);
        // This start falls within a day of the stored delete time, so nothing is deleted, even
        // though recent is now two days old.
        start(Intent.ACTION_MAIN, null);
        assertTrue(recent.exists());

        recent.delete();
        recent.getParentFile().delete();
        // A plain file where the folder belongs makes getTmpFolder throw, so the start shows one
        // error toast and the tap's failed write shows a second.
        recent.getParentFile().createNewFile();
        MainActivity activity = start(Intent.ACTION_MAIN, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("An error has occurred"));
        assertNull(tapFirstEmoji(activity));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    void launch(long count, long days) {
        // Stores count - 1 because app_launched adds one, so the start sees exactly count launches
        // and the given days since the first launch.
        prefs.edit().putLong(AppRater.KEY_LAUNCH_COUNT, count - 1)
                .putLong(AppRater.KEY_FIRST_LAUNCH, System.currentTimeMillis() - days * DAY).commit();
        start(Intent.ACTION_MAIN, null);
    }

    @Test
    public void rateDialogWaitsForLaunchesAndDaysAndStopsAfterDecline() {
        // Six launches after three days, then seven after two, each miss one threshold, so no
        // dialog appears.
        launch(AppRater.LAUNCHES_UNTIL_PROMPT - 1, AppRater.DAYS_UNTIL_PROMPT);
        launch(AppRater.LAUNCHES_UNTIL_PROMPT, AppRater.DAYS_UNTIL_PROMPT - 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        launch(AppRater.LAUNCHES_UNTIL_PROMPT, AppRater.DAYS_UNTIL_PROMPT);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets the negative button's click run so the flag is committed; the next launch shows
        // nothing new, and the latest dialog stays the dismissed one.
        ShadowLooper.idleMainLooper();
        launch(100, 100);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
