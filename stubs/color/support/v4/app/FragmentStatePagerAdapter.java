// Stand-in for the vendor support library's color.support.v4.app.FragmentStatePagerAdapter: a pager
// adapter whose pages are fragments of the framework FragmentManager. A page that leaves the pager
// is removed; its saved state is kept and given back when the page is built again.
package color.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter extends FragmentPagerAdapterBase {

    private final ArrayList<android.app.Fragment.SavedState> mSavedState = new ArrayList<android.app.Fragment.SavedState>();
    private final ArrayList<android.app.Fragment> mFragments = new ArrayList<android.app.Fragment>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mFragments.size() > position) {
            final android.app.Fragment fragment = mFragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }
        final Fragment fragment = getItem(position);
        if (mSavedState.size() > position) {
            final android.app.Fragment.SavedState state = mSavedState.get(position);
            if (state != null) {
                fragment.setInitialSavedState(state);
            }
        }
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mFragments.set(position, fragment);
        transaction().add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final android.app.Fragment fragment = (android.app.Fragment) object;
        while (mSavedState.size() <= position) {
            mSavedState.add(null);
        }
        mSavedState.set(position, fragment.isAdded() ? mFragmentManager.mManager.saveFragmentInstanceState(fragment) : null);
        if (position < mFragments.size()) {
            mFragments.set(position, null);
        }
        transaction().remove(fragment);
    }
}
