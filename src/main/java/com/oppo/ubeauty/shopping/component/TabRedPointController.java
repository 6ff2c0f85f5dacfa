package com.oppo.ubeauty.shopping.component;

import android.view.View;
import android.widget.TabWidget;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.component.DeskCornerMarkManager;
import com.oppo.ubeauty.basic.model.NotifyCountManager;
import com.oppo.ubeauty.basic.model.UserCenterCountPrefs;
import com.oppo.ubeauty.basic.util.DisplayUtils;
import com.oppo.ulike.v2.model.UlikeUser;

/**
 * 底tab小红点刷新控制器
 * <p>
 * details：A shopping tab red point controller to control the red points on the tabs.
 * </p>
 * 
 */
public final class TabRedPointController
{
    /**
     * The first tab red point
     */
    private View tab0RedPoint;

    /**
     * The second tab red point
     */
    private View tab1RedPoint;

    /**
     * The third tab red point
     */
    private View tab2RedPoint;

    /**
     * The owning activity
     */
    private MainShoppingActivity activity;

    /**
     * Bind Tab red points
     * 
     * @param activity the activity
     * @param tabWidget the TabWidget
     */
    public TabRedPointController(MainShoppingActivity activity, TabWidget tabWidget)
    {
        this.activity = activity;
        // The widget must have at least three tabs, each holding a notify_red_point view, or these
        // lookups fail with a NullPointerException.
        tab0RedPoint = tabWidget.getChildTabViewAt(0).findViewById(R.id.notify_red_point);
        tab1RedPoint = tabWidget.getChildTabViewAt(1).findViewById(R.id.notify_red_point);
        tab2RedPoint = tabWidget.getChildTabViewAt(2).findViewById(R.id.notify_red_point);

        // Right padding is one 24th of the screen width, e.g. 1080 px gives 45 px.
        int margin = DisplayUtils.getScreenWidth(activity) / 24;

        tab2RedPoint.setPadding(0, 0, margin, 0);
        tab0RedPoint.setPadding(0, 0, margin, 0);
        tab1RedPoint.setPadding(0, 0, margin, 0);
    }

    /**
     * Set Tab Red Point Visibility
     * 
     * @param index the tab index
     * @param visibility the visibility
     */
    public final void setTabRedPointVisibility(int index, int visibility)
    {
        // Indices outside 0 to 2 are ignored.
        switch (index)
        {
        case 0:
            tab0RedPoint.setVisibility(visibility);
            break;
        case 1:
            tab1RedPoint.setVisibility(visibility);
            break;
        case 2:
            tab2RedPoint.setVisibility(visibility);
            break;
        default:
            break;
        }
    }

    /**
     * Update Me Tab Red Point
     * 
     * @param me the me User
     */
    public final void updateMeTabRedPoint(UlikeUser me)
    {
        boolean hasRedPoint = false;
        if (me != null)
        {
            String id = me.getId();
            NotifyCountManager.getInstance();
            int count = NotifyCountManager.getTotalCount(activity, id);
            int cachedCount = UserCenterCountPrefs.getShoppingTabCount(activity, id);
            // Shown only when the total differs from the cached count and is not zero: 5 against 3
            // shows it, 3 against 3 or a total of 0 does not.
            if ((cachedCount != count) && (count != 0))
            {
                hasRedPoint = true;
                DeskCornerMarkManager.addCornerMark(activity, 164);
            }
        }

        // The desk corner state can keep the point visible even with no user.
        if (hasRedPoint || DeskCornerMarkManager.hasRedPointState(activity, 2))
        {
            tab2RedPoint.setVisibility(View.VISIBLE);
        }
        else
        {
            tab2RedPoint.setVisibility(View.GONE);
        }
    }
}
