// Stand-in for the vendor support library's color.support.v4.app.FragmentTransaction: a wrapper of
// the framework android.app.FragmentTransaction.
package color.support.v4.app;

public class FragmentTransaction {

    private final android.app.FragmentTransaction mTransaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        mTransaction = transaction;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        mTransaction.add(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction attach(Fragment fragment) {
        mTransaction.attach(fragment);
        return this;
    }

    public FragmentTransaction detach(Fragment fragment) {
        mTransaction.detach(fragment);
        return this;
    }

    public int commit() {
        return mTransaction.commit();
    }

    public FragmentTransaction remove(Fragment fragment) {
        mTransaction.remove(fragment);
        return this;
    }

    public int commitAllowingStateLoss() {
        return mTransaction.commitAllowingStateLoss();
    }
}
