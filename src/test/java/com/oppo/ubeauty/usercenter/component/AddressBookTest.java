/*
 * These tests drive the address screens under Robolectric against the test server, then check both
 * what the screens show and what the server stores, read back through AddressServiceImpl with the
 * signed-in token. open and returnResult stand in for the system's result delivery. open only
 * peeks at the parent's pending for-result request, builds the requested screen from that intent
 * and leaves the request queued. returnResult later takes that same request off the queue and
 * feeds the child's result code and intent back into the parent. For each child screen, open must
 * therefore run before its returnResult, and every open needs its returnResult before the parent's
 * next request is looked at.
 */
package com.oppo.ubeauty.usercenter.component;

import static com.oppo.ubeauty.TestServer.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.TestServer;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ubeauty.shopping.component.SignedInTestBase;
import com.oppo.ulike.shopping.model.AddressPara;
import com.oppo.ulike.ulikeBeautyTools.service.impl.AddressServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressBookTest extends SignedInTestBase {

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each call builds a fresh service over a new HTTP client from NetworkUtils, so calls share no
     * state through this method.
     */
    private static AddressServiceImpl service() {
        return new AddressServiceImpl(NetworkUtils.createHttpClient(context()));
    }

    private static List<AddressPara> serverList(String token) throws Exception {
        // The reply is unwrapped down to its address list, kept in the server's own order, which
        // the tests index directly.
        return service().getAddressListExec(token, Long.MAX_VALUE).getObject().getAddressList();
    }

    /** Starts what the screen started last and hands the started screen's result back to it. */
    private static <T extends Activity> T open(Activity from, Class<T> cls) throws InterruptedException {
        // The request is only peeked, not taken, so returnResult can still take this same request
        // with getNextStartedActivityForResult once the child finishes.
        TestServer.waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        // Fails right here if the parent started a different screen than the test expects, instead
        // of failing later on a missing view.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The child is built from the parent's own intent, so any extras the parent put on it
        // reach the child.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void returnResult(Activity from, Activity to) throws InterruptedException {
        // The child's result code and result intent are read only after it is finishing, so they
        // are the values it set before finishing.
        TestServer.waitFor(from::isFinishing);
        // Taking the request removes it from the parent's queue, so a later open on the same
        // parent sees the next request instead of this one.
        Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static AddressManageFromUsercenterActivity openList(int rows) throws InterruptedException {
        AddressManageFromUsercenterActivity list = Robolectric.buildActivity(AddressManageFromUsercenterActivity.class).setup().get();
        // addresses stays null until the first load arrives, so openList(0) waits for a loaded
        // empty list rather than passing on null.
        TestServer.waitFor(() -> list.addresses != null && list.addresses.size() == rows);
        return list;
    }

    /**
     * Clicking the field opens the form's areaDialog, and the matching entry is clicked by
     * position; a name missing from the list clicks nothing and fails the closing assertion.
     */
    private static void pick(AddressNewOrEditActivity edit, TextView field, String name) throws InterruptedException {
        field.performClick();
        ListView choices = (ListView) edit.areaDialog.findViewById(R.id.address_select_list_view);
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (name.equals(choices.getAdapter().getItem(i))) {
                // The row view is passed as null, and position and id are both the index i.
                choices.performItemClick(null, i, i);
            }
        }
        assertEquals(name, field.getText().toString());
    }

    private static AddressNewOrEditActivity openForm(Activity from) throws InterruptedException {
        AddressNewOrEditActivity edit = open(from, AddressNewOrEditActivity.class);
        // The form is handed back only after its loading view stops loading, so the test types
        // into a form that has finished loading.
        TestServer.waitFor(() -> !edit.loadingView.isLoading());
        return edit;
    }

    @Test
    public void addressAddedThroughTheFormIsListed() throws Exception {
        signIn("addr-new");
        AddressManageFromUsercenterActivity list = openList(0);
        // the list reply brings the region data the form's wheel of choices reads
        TestServer.waitFor(() -> new File(StorageUtils.resolveCachePath(context(), "addr_config")).exists());
        // The add menu item starts the form for a result, which openForm then picks up from the
        // list screen.
        shadowOf(list).clickMenuItem(R.id.menu_add);

        AddressNewOrEditActivity edit = openForm(list);
        edit.recverEdit.setText("Ann");
        edit.mobileEdit.setText("13800000000");
        pick(edit, edit.provinceText, "Guangdong");
        pick(edit, edit.cityText, "Shenzhen");
        pick(edit, edit.districtText, "Nanshan");
        edit.addressDetailEdit.setText("1 Long Road");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        // Saving finishes the form, and its result goes back to the list screen, which then holds
        // the new address.
        returnResult(edit, list);

        assertEquals(1, list.addresses.size());
        AddressPara saved = serverList("addr-new").get(0);
        assertEquals("Ann", saved.getRecver());
        assertEquals("13800000000", saved.getMobile());
        // The four server fields are joined with "/" so that one assertion checks province, city,
        // district and street together.
        assertEquals("Guangdong/Shenzhen/Nanshan/1 Long Road",
                saved.getProvince() + "/" + saved.getCity() + "/" + saved.getArea() + "/" + saved.getAddr());
        // The row on screen carries the same addr_id that the server assigned.
        assertEquals(saved.getAddr_id(), list.addresses.get(0).getAddr_id());
        ListView rows = (ListView) list.findViewById(R.id.listAddr);
        TestServer.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Receiver: Ann", ((TextView) rows.getChildAt(0).findViewById(R.id.nameText)).getText().toString());
    }

    @Test
    public void addressIsEditedMadeDefaultAndDeleted() throws Exception {
        signIn("addr-edit");
        // Both addresses are stored through the service before the screen opens, so openList(2)
        // finds them on its first load.
        service().addOrEditRecvAddrExec(0, "Ann", "13800000000", "Guangdong", "Shenzhen", "Nanshan", "1 Long Road", "", 0);
        service().addOrEditRecvAddrExec(0, "Bob", "13900000000", "Beijing", "Beijing", "Haidian", "2 Park Road", "", 0);
        AddressManageFromUsercenterActivity list = openList(2);
        TestServer.waitFor(() -> new File(StorageUtils.resolveCachePath(context(), "addr_config")).exists());
        ListView rows = (ListView) list.findViewById(R.id.listAddr);
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        // Row 1 is Bob's address, as the form's receiver field confirms below.
        rows.getChildAt(1).performClick();

        AddressDetailActivity detail = open(list, AddressDetailActivity.class);
        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        AddressNewOrEditActivity edit = openForm(detail);
        assertEquals("Bob", edit.recverEdit.getText().toString());
        edit.addressDetailEdit.setText("9 New Street");
        // Tapping the default row marks this address as the default before saving.
        edit.findViewById(R.id.defaultLayout).performClick();
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        returnResult(edit, detail);
        assertEquals("9 New Street", ((TextView) detail.findViewById(R.id.addressDetailContent)).getText().toString());
        detail.onBackPressed();
        // Each returnResult hands a result up one level: first form to detail, then detail to
        // list.
        returnResult(detail, list);

        // The screen lists the default first (Bob at 0, Ann at 1), while the server list keeps Ann
        // at 0 and Bob at 1.
        assertEquals("Bob", list.addresses.get(0).getRecver());
        assertEquals(1, list.addresses.get(0).getIs_default());
        assertEquals(0, list.addresses.get(1).getIs_default());
        List<AddressPara> saved = serverList("addr-edit");
        assertEquals("Ann", saved.get(0).getRecver());
        assertEquals(0, saved.get(0).getIs_default());
        assertEquals("9 New Street", saved.get(1).getAddr());
        assertEquals(1, saved.get(1).getIs_default());

        TestServer.waitFor(() -> rows.getChildCount() == 2);
        // Row 0 is now Bob's default address, and the positive button of the confirm dialog
        // deletes it.
        rows.getChildAt(0).performClick();
        detail = open(list, AddressDetailActivity.class);
        detail.findViewById(R.id.delBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        returnResult(detail, list);
        assertEquals(1, list.addresses.size());
        assertEquals("Ann", serverList("addr-edit").get(0).getRecver());
        // Only Ann's address is left on the server.
        assertEquals(1, serverList("addr-edit").size());
    }

    @Test
    public void saveWithTheReceiverLeftEmptyIsRefused() throws Exception {
        signIn("addr-empty");
        AddressManageFromUsercenterActivity list = openList(0);
        shadowOf(list).clickMenuItem(R.id.menu_add);
        AddressNewOrEditActivity edit = openForm(list);
        edit.mobileEdit.setText("13800000000");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        // With the receiver field empty, saving shows this toast, keeps the form open and sends
        // nothing to the server.
        assertEquals("Please enter the receiver name", lastToast());
        assertFalse(edit.isFinishing());
        assertTrue(serverList("addr-empty").isEmpty());
    }

    @Test
    public void orderPickerReturnsTheTappedAddress() throws Exception {
        signIn("addr-pick");
        int id = service().addOrEditRecvAddrExec(0, "Ann", "13800000000", "Guangdong", "Shenzhen", "Nanshan", "1 Long Road", "", 1)
                .getObject().getAddr_id();
        // The picker is opened with the new address's id under "AddressManageActivity.addr_id".
        Intent intent = new Intent(context(), AddressManageActivity.class).putExtra("AddressManageActivity.addr_id", id);
        AddressManageActivity picker = Robolectric.buildActivity(AddressManageActivity.class, intent).setup().get();
        ListView rows = (ListView) picker.findViewById(R.id.listAddr);
        TestServer.waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Tapping a row finishes the picker with RESULT_OK and the tapped address as a
        // serializable extra under "key_manage_addr".
        assertEquals(id, ((AddressPara) shadowOf(picker).getResultIntent().getSerializableExtra("key_manage_addr")).getAddr_id());
    }

    @Test
    public void offlineListShowsRetryThatLoadsOnceOnline() throws Exception {
        signIn("addr-offline");
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored later; setting it to null makes
        // the device look offline.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AddressManageFromUsercenterActivity list = Robolectric.buildActivity(AddressManageFromUsercenterActivity.class).setup().get();
        View retry = list.loadingView.findViewById(R.id.empty_and_error_layout);
        // offline, the screen shows its retry view 200 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestServer.waitFor(() -> retry.getVisibility() == View.VISIBLE && list.loadingView.getVisibility() == View.VISIBLE);
        // While offline no list has loaded, so addresses is still null.
        assertTrue(list.addresses == null);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network restored, tapping retry loads the list, which is empty for this new
        // user.
        retry.performClick();
        TestServer.waitFor(() -> list.addresses != null);
        assertTrue(list.addresses.isEmpty());
    }
}
