/*
 * Hosts a pager of emoji sets and turns a tapped emoji into either a share or, when another app
 * launched it to pick an image, a returned image. Display settings live in one private preferences
 * store: the dark-background flag picks the theme before any view exists, and the stored size
 * ordinal is read back through getEmojiSize on each tap. The options menu writes the size, then
 * savePrefs rewrites both settings and the adapter is told the style may have changed. The other
 * public methods taking a View are click handlers that open store pages, the promotions screen, a
 * share chooser or a help dialog.
 */
package com.syrazo.collections;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrazo.collections.Emoji2Share.Size;

import java.io.IOException;

public class MainActivity extends ActionBarActivity implements EmojiSetFragment.OnEmojiSelectedListener {
    private ViewPager mPager;
    private EmojiSetsAdapter mAdapter;
    private SharedPreferences mSharedPrefs;
    private int darkColor, lightColor;
    /**
     * Set only in onCreate, when the launching intent asks to get or pick content of an image
     * type; onEmojiSelected then returns the image instead of sharing it.
     */
    private boolean mPickImage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //The theme has to be chosen before the views are created.
        mSharedPrefs = getSharedPreferences(Preferences.PREFERENCES_NAME, ActionBarActivity.MODE_PRIVATE);
        // A missing flag counts as false, so a fresh install gets the light theme.
        int resId = mSharedPrefs.getBoolean(Preferences.KEY_BLACK_BG, false) ? R.style.Theme_Base_AppCompat : R.style.Theme_Base_AppCompat_Light;
        setTheme(resId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both colours are cached for the action bar background, which follows the same
        // dark-background flag as the theme.
        darkColor = getResources().getColor(R.color.dark_color);
        lightColor = getResources().getColor(R.color.light_color);
        ActionBar actionbar = getSupportActionBar();
        // Home icon and title are hidden so the custom banner image fills the action bar, cropped
        // to fit.
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayShowTitleEnabled(false);
        actionbar.setDisplayShowCustomEnabled(true);
        ImageView banner = new ImageView(this);
        banner.setScaleType(ScaleType.CENTER_CROP);
        banner.setImageDrawable(this.getResources().getDrawable(R.drawable.emojibar));
        actionbar.setCustomView(banner);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Only get-content or pick requests whose MIME type starts with image/ switch to pick
        // mode; a null type or any other action leaves the activity sharing as usual. For example
        // a request for image/png sets the flag, one for text/plain does not.
        if ((Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_PICK.equals(action)) && type != null) {
            if (type.startsWith("image/")) {
                mPickImage = true;
            }
        }

        mPager = findViewById(R.id.emojiset_pager);
        // The adapter gets the asset folders and the background flag as read at creation; later
        // style changes reach it through notifyStyleChanged.
        mAdapter = new EmojiSetsAdapter(this, getSupportFragmentManager(), Config.EMOJI_ASSET_FOLDERS, getIsBlackBackground());
        mPager.setAdapter(mAdapter);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getIsBlackBackground() ? darkColor : lightColor));
        AppRater.app_launched(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // Cleanup of the temporary emoji folder runs only when the housekeeper reports it is
            // time. An IOException from building or checking it is printed and shown as a short
            // toast with its message appended, and the activity keeps running.
            EmojiTmpFolderHousekeeper task = new EmojiTmpFolderHousekeeper(this);
            boolean isTime = task.isTimetoDeleteOldFiles();
            if(isTime) {
                task.execute();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.error_has_occured) + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Reset the stored size to Large
        Editor oldEditor = mSharedPrefs.edit();
        Emoji2Share.Size oldSize = Emoji2Share.Size.values()[mSharedPrefs.getInt(Preferences.KEY_SIZE, 2)];
        // Before the menu is marked, the stored size is overwritten with Large, so each time the
        // menu is created the checked size starts at Large whatever was chosen earlier.
        oldEditor.putInt(Preferences.KEY_SIZE, Size.Large.ordinal());
        oldEditor.commit();
        // commit is synchronous, so getEmojiSize reads the Large value just written; savePrefs
        // then writes that size and the unchanged background flag back.
        Emoji2Share.Size size = getEmojiSize();
        boolean isBlackBg = getIsBlackBackground();
        savePrefs(size, isBlackBg);
        // Marks the menu item matching the stored size; after the reset above this is the Large
        // item.
        switch(size) {
            case Small:
                menu.findItem(R.id.itemSmall).setChecked(true);
                break;
            case Medium:
                menu.findItem(R.id.itemMedium).setChecked(true);
                break;
            case Large:
                menu.findItem(R.id.itemLarge).setChecked(true);
                break;
        }
        return true;
    }

    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenuInfo menuInfo ){
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Editor editor = mSharedPrefs.edit();
        // Size items are recognised by their group; the chosen item is checked by hand and its
        // Size ordinal queued in the editor. An item in the group with none of the three ids
        // queues nothing.
        if(item.getGroupId() == R.id.emoji_size) {
            item.setChecked(true);
            if (item.getItemId() == R.id.itemLarge) {
                editor.putInt(Preferences.KEY_SIZE, Size.Large.ordinal());
            }
            if (item.getItemId() == R.id.itemMedium) {
                editor.putInt(Preferences.KEY_SIZE, Size.Medium.ordinal());
            }
            if (item.getItemId() == R.id.itemSmall) {
                editor.putInt(Preferences.KEY_SIZE, Size.Small.ordinal());
            }
        }
        // Opens a mail composer with a prefilled subject and an empty body.
        if( item.getItemId() == R.id.requestEmoji) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("mailto:" + EMAIL + "?subject=Request Emoji&body="));
            startActivity(intent);
        }
        if(item.getItemId() == R.id.twitter) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(TWITTER));
            startActivity(i);
        }
        // Every item, including the mail and link ones, ends here: the editor is committed even if
        // nothing was queued, both settings are reread and rewritten through savePrefs, and the
        // adapter is told the style may have changed. The method always reports the item as
        // handled.
        editor.commit();
        Emoji2Share.Size size = getEmojiSize();
        boolean isBlackBg = getIsBlackBackground();
        savePrefs(size, isBlackBg);
        mAdapter.notifyStyleChanged(isBlackBg);
        return true;
    }

    /**
     * The same flag chose the theme in onCreate.
     */
    public boolean getIsBlackBackground() {
        return mSharedPrefs.getBoolean(Preferences.KEY_BLACK_BG, false);
    }

    public Emoji2Share.Size getEmojiSize() {
        // A missing size reads as ordinal 0, the first Size constant. An index at or past the
        // number of constants raises IllegalStateException; for example a stored value equal to
        // the constant count throws.
        int sizeIndex = mSharedPrefs.getInt(Preferences.KEY_SIZE, 0);
        if ( sizeIndex < Size.values().length ) {
            return Size.values()[sizeIndex];
        } else
            throw new IllegalStateException("Emoji size is unknown!");
    }

    /**
     * Writes both settings in one commit; callers pass values they just read, so this stores
     * explicit entries even where only defaults were in effect.
     */
    private void savePrefs(Emoji2Share.Size size, boolean blackBg) {
        Editor editor = mSharedPrefs.edit();
        editor.putBoolean(Preferences.KEY_BLACK_BG, blackBg);
        editor.putInt(Preferences.KEY_SIZE, size.ordinal());
        editor.commit();
    }

    @Override
    public void onEmojiSelected(Emoji emoji) {
        // Size and background are read from the preferences at each tap, so the latest menu choice
        // applies. In pick mode the image goes back to the requesting app through returnImage;
        // otherwise share is called.
        Emoji2Share share = new Emoji2Share(this, emoji.getAssetSubFolder(), emoji.getFileName(), getEmojiSize(), getIsBlackBackground());
        if (this.mPickImage) {
            share.returnImage(this);
          } else {
            share.share();
          }
    }

    /**
     * Layout click handler; promo3 and more open the same kind of publisher search page through a
     * market URI.
     */
    public void promo(View v){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:Example+Studio"));
        startActivity(intent);
    }
    public void promo2(View v){
        // Opens the promotions screen; overridePendingTransition must follow startActivity to
        // apply the fade to that transition.
        Intent promotions = new Intent(MainActivity.this, Promotions.class);
        startActivity(promotions);
        overridePendingTransition(R.anim.fadeon,
               R.anim.fadeoff);
    }

    public void promo3(View v){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:Sample+Publisher"));
        startActivity(intent);
    }
    public void share(View v){
        // Shares a plain-text recommendation: subject and title hold the app title plus tagline,
        // and the body ends with the store link built from the package name. The chooser lets the
        // user pick the target app.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, APP_TITLE + APP_EMAIL_SUBJECT);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, APP_EMAIL_BODY + "\n\n" + MARKET_NAME + APP_NAME);
        sharingIntent.putExtra(Intent.EXTRA_TITLE, APP_TITLE + APP_EMAIL_SUBJECT);
        startActivity(Intent.createChooser(sharingIntent, "Share This App:"));
    }

    public void more (View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:Sample+Publisher"));
        startActivity(intent);
    }

    public void help (View v) {
        // Builds the help dialog in code: a vertical layout with a larger title over a body text
        // describing the two ways to share. Padding is given in raw pixels, while setTextSize
        // takes scaled pixels.
        TitlelessDialog dialog = new TitlelessDialog(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(10, 5, 10, 5);

        TextView title = new TextView(this);
        title.setText("Emoji Collections How To");
        title.setPadding(0, 0, 0, 15);
        title.setTextSize(22);
        layout.addView(title);

        TextView text = new TextView(this);
        text.setTextSize(16);

        String aboutText = "\nMethod 1:\nTo share a emoji, simply tap it, then select the chat app you want to share it with!\n\n";
        aboutText += "Method 2:\nUsing your favorite chat app, go to attach an image. Choose Collections then pick one to share!\n";


        text.setText(aboutText);
        layout.addView(text);

        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Text pieces for the share intent, the feedback mail and the social link; APP_NAME is the
     * package name appended to the store URL.
     */
    private static final String APP_TITLE = "Emoji World Collections";
    private static final String APP_NAME = "com.syrazo.collections";
    private static final String EMAIL = "feedback@apps.example";
    private static final String TWITTER = "https://twitter.com/SampleAppMaker";
    private static final String MARKET_NAME = "https://market.android.com/details?id=";
    private static final String APP_EMAIL_SUBJECT = ", The #1 HD Emoji App!";
    private static final String APP_EMAIL_BODY = "Hey! Check out this new app I found.  It has the best hd emojis! ";

    @Override
    public void onStop() {
       super.onStop();
    }
}
