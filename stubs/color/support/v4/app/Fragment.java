// Stand-in for the vendor support library's color.support.v4.app.Fragment: the framework fragment.
// Its getActivity() is the framework's (final, returning Activity).
package color.support.v4.app;

public class Fragment extends android.app.Fragment {
}
