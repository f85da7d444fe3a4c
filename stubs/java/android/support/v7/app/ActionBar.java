// Stand-in for appcompat-v7's ActionBar: the members MainActivity calls, on the framework's.
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Concrete here, unlike appcompat's abstract ActionBar, and with only these five setters.
 */
public class ActionBar {
    private final android.app.ActionBar mBar;

    ActionBar(android.app.ActionBar bar) {
        mBar = bar;
    }

    public void setDisplayShowHomeEnabled(boolean show) {
        mBar.setDisplayShowHomeEnabled(show);
    }

    public void setDisplayShowTitleEnabled(boolean show) {
        mBar.setDisplayShowTitleEnabled(show);
    }

    public void setDisplayShowCustomEnabled(boolean show) {
        mBar.setDisplayShowCustomEnabled(show);
    }

    public void setCustomView(View view) {
        mBar.setCustomView(view);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        mBar.setBackgroundDrawable(drawable);
    }
}
