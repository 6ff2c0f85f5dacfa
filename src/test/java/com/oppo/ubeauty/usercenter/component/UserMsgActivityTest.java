/*
 * Tests UserMsgActivity's message list. rows counts adapter entries minus the load-more footer.
 * With no one signed in, six notices are added through the service. The first load must show four
 * rows, and a scroll to the end must bring the list to seven. For a signed-in user with a placed
 * order, the orders row shows an unread count of 1 and opens MyRewardListActivity with that order.
 */
package com.oppo.ubeauty.usercenter.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.nearme.ucplugin.util.UcPlugin;
import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.component.SignedInTestBase;
import com.oppo.ubeauty.usercenter.address.LoginHelper;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class UserMsgActivityTest extends SignedInTestBase {

    /** Rows of the list, without the load-more footer. */
    static int rows(ListView list) {
        // A list with no adapter yet counts 0; an adapter of 5 with one footer counts 4.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMessageListLoadsAPageAndTheNextOneAtTheEnd() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // no one signed in: the device's own notices
        BeautyShoppingServiceImpl service = new BeautyShoppingServiceImpl(NetworkUtils.createHttpClient(context));
        for (int i = 0; i < 6; i++) {
            // Each of the six calls must return the status "ok".
            assertEquals("ok", service.addSystemMessageOfAbsent(0, 1, 144).getStatus());
        }
        UserMsgActivity activity = Robolectric.buildActivity(UserMsgActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview_content);
        TestServer.waitFor(() -> rows(list) == 4);
        assertEquals("New arrivals are waiting for you", text(list.getAdapter().getView(0, null, list), R.id.tv_notify_content));

        // Selecting the last item and idling places the list at its end. The scroll listener is
        // then called by hand with the idle state, which asks for the next page.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // the six reminders, then the oldest: the system messages' row with its unread count
        TestServer.waitFor(() -> rows(list) == 7);
        // Index 6 is the seventh row, the last one after the second page.
        View system = list.getAdapter().getView(6, null, list);
        assertEquals("Welcome to \u300aLocal Mall\u300b: free shipping on orders over 99", text(system, R.id.tv_notify_content));
        assertEquals("1", text(system, R.id.tv_notify_num));
    }

    @Test
    public void anOrderOpensTheOrdersRewardListFromItsRow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestServer.signIn();
        String token = UcPlugin.getUserToken(context);
        // The user looked up by the plug-in token is saved into UserDao before the screen opens.
        new UserDao(context).save(LoginHelper.getUserByToken(context, token));
        // placeOrder returns the order number that the reward row must show.
        String orderNo = TestServer.placeOrder(token, 102, "102-M");

        UserMsgActivity activity = Robolectric.buildActivity(UserMsgActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview_content);
        TestServer.waitFor(() -> rows(list) == 2);
        View orders = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(orders, R.id.tv_notify_num));
        orders.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The reward type defaults to 0 when the extra is missing, so an absent extra fails this
        // check against 12.
        assertEquals(12, opened.getIntExtra("reward_type", 0));

        // The reward list is built from the intent the row started, so it gets the same
        // reward_type.
        MyRewardListActivity rewards = Robolectric.buildActivity(MyRewardListActivity.class, opened).setup().get();
        ListView rewardList = (ListView) rewards.findViewById(R.id.listview_content);
        TestServer.waitFor(() -> rows(rewardList) == 1);
        assertEquals("Order " + orderNo, text(rewardList.getAdapter().getView(0, null, rewardList), R.id.notify_triggle_body));
    }
}
