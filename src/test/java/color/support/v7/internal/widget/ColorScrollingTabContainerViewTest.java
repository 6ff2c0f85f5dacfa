/*
 * Builds the scrolling tab container through its factory under the colour support theme, adds
 * three tabs and clicks the third tab's view. Each tab's select() calls setTabSelected on the
 * container, so a click leads back to the container's own selection path. The checks then read the
 * container's fields and the tabs' background colours to confirm the selected, neighbour and
 * unselected colouring.
 */
package color.support.v7.internal.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;

import color.support.v7.app.ActionBar;
import color.support.v7.appcompat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ColorScrollingTabContainerViewTest {

    @Test
    public void clickedTabBecomesSelectedWithItsNeighbourMarked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextThemeWrapper context = new ContextThemeWrapper(activity, R.style.Theme_ColorSupport);
        // The factory is typed as the base container, and the assertion checks that it actually
        // returns the colour subclass.
        final ScrollingTabContainerView container = ColorScrollingTabContainerView.newInstance(context);
        assertTrue(container instanceof ColorScrollingTabContainerView);
        String[] titles = {"New", "Hot", "Sale"};
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            final String title = titles[i];
            // stands in for the action bar, which selects a tab on the container
            container.addTab(new ActionBar.Tab() {
                @Override
                public CharSequence getText() {
                    return title;
                }

                @Override
                public void select() {
                    container.setTabSelected(index);
                }
            }, i == 0);
        }
        // Fixes the start state at index 0 before layout, so the later click is a change from 0 to
        // 2.
        container.setTabSelected(0);
        activity.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        // Runs the pending layout and attach work so the tab views exist and are clickable.
        shadowOf(Looper.getMainLooper()).idle();

        container.mTabLayout.getChildAt(2).performClick();
        // Moves the main looper clock on a second so any delayed work posted by the click has run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(2, container.mSelectedTabIndex);
        assertTrue(container.mTabLayout.getChildAt(2).isSelected());
        assertFalse(container.mTabLayout.getChildAt(0).isSelected());
        assertEquals(context.getColor(R.color.color_tab_selected), colorOf(container.mTabLayout.getChildAt(2)));
        // Child 1 sits next to the selected child 2 and gets the neighbour colour; child 0 is two
        // away and keeps the unselected colour.
        assertEquals(context.getColor(R.color.color_tab_neighbour), colorOf(container.mTabLayout.getChildAt(1)));
        assertEquals(context.getColor(R.color.color_tab_unselected), colorOf(container.mTabLayout.getChildAt(0)));
    }

    /**
     * A background that is not a ColorDrawable makes the cast throw, which fails the test instead
     * of comparing colours.
     */
    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
