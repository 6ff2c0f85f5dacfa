// Stand-in for the vendor support library's color.support.v7.app.AppCompatActivity: a
// FragmentActivity whose support action bar wraps the framework one (never null).
package color.support.v7.app;

import color.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    private ActionBar mSupportActionBar;

    public ActionBar getSupportActionBar() {
        final android.app.ActionBar bar = getActionBar();
        if (mSupportActionBar == null || mSupportActionBar.mBar != bar) {
            mSupportActionBar = new ActionBar(this, bar);
        }
        return mSupportActionBar;
    }
}
