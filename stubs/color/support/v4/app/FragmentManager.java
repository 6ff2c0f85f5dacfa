// Stand-in for the vendor support library's color.support.v4.app.FragmentManager: a wrapper of the
// framework android.app.FragmentManager.
package color.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    final android.app.FragmentManager mManager;

    FragmentManager(android.app.FragmentManager manager) {
        mManager = manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(mManager.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        return (Fragment) mManager.findFragmentByTag(tag);
    }

    public boolean executePendingTransactions() {
        return mManager.executePendingTransactions();
    }

    public List<Fragment> getFragments() {
        final List<Fragment> fragments = new ArrayList<Fragment>();
        for (android.app.Fragment fragment : mManager.getFragments()) {
            if (fragment instanceof Fragment) {
                fragments.add((Fragment) fragment);
            }
        }
        return fragments;
    }
}
