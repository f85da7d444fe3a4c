// Stand-in for appcompat-v7's ActionBarActivity: support-v4's FragmentActivity, framework action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {
    /**
     * Unlike appcompat, gives a new wrapper on every call.
     */
    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
