// The part FragmentPagerAdapter and FragmentStatePagerAdapter (stand-ins for the vendor support
// library's adapters) share: the open transaction, committed at the end of an update, and the
// primary page, the only one whose menu is visible.
package color.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import color.support.v4.view.PagerAdapter;

abstract class FragmentPagerAdapterBase extends PagerAdapter {

    final FragmentManager mFragmentManager;
    private android.app.FragmentTransaction mCurTransaction = null;
    android.app.Fragment mCurrentPrimaryItem = null;

    FragmentPagerAdapterBase(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    android.app.FragmentTransaction transaction() {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.mManager.beginTransaction();
        }
        return mCurTransaction;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        final android.app.Fragment fragment = (android.app.Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }
}
