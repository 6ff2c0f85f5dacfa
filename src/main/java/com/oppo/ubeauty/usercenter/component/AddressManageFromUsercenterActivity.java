/*
 * Shows the first stored user's addresses in a list and keeps that list in step with results from
 * the add and edit screens. onCreate sets up the adapter and calls loadAddresses, which checks the
 * network and login and then passes the user token to an AddressListLoader with a separate
 * callback object. The addresses field is the shared state: the adapter reads it, onActivityResult
 * inserts, replaces or removes entries by addr_id without reloading, and the instance-state
 * methods save and restore it through an AddressParaList. New addresses come back under request
 * code 1, started from the add menu, and edit or delete results come back under request code 2.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.db.dao.UserDao;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.usercenter.address.AddressListLoader;
import com.oppo.ubeauty.usercenter.address.AddressParaList;
import com.oppo.ubeauty.usercenter.address.AddressRegionLoader;
import com.oppo.ulike.shopping.model.AddressPara;
import com.oppo.ulike.v2.model.UlikeUser;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class AddressManageFromUsercenterActivity extends BaseActivity {
	/**
	 * Backing list for the adapter; it can be null until it is restored or filled, so getCount and
	 * the add menu both check for null.
	 */
	List<AddressPara> addresses;
	/**
	 * Created on the first successful load attempt and reused afterwards; onDestroy cancels its
	 * pending work.
	 */
	private AddressListLoader addressLoader;

	MenuItem addMenuItem;
	BaseAdapter adapter;
	ClickLoadingView loadingView;

	private ToastHelper messageToast;

	/**
	 * Bundle key under which onSaveInstanceState stores the wrapped address list and
	 * onRestoreInstanceState reads it back.
	 */
	private String saveStateKey = "save_instance_state_addr";

	private ListView listView;

	/**
	 * 加载地址列表
	 */
	final void loadAddresses() {
		// 网络不正常
		if (!NetworkUtils.isNetworkAvailable(AddressManageFromUsercenterActivity.this)) {
			// With no network, the load is not attempted; a reload runnable is posted 200 ms later
			// instead, on a Handler bound to the current thread's looper.
			new Handler().postDelayed(new AddressManageFromUsercenterReloadRunnable(this), 200);
			return;
		}

		// 检查登录状态
		UserDao udao = new UserDao(this);
		// The token of the first stored user is what the list request is sent with, so a missing
		// user stops here with only a toast.
		UlikeUser user = udao.getFirstUser();
		if (user == null) {
			showMessage(R.string.not_login);
			return;
		}

		if (loadingView != null) {
			loadingView.showLoading();
		}

		// The loader and its callback are built once, so repeated calls reuse the same listener.
		if (addressLoader == null) {
			addressLoader = new AddressListLoader(this);
			addressLoader.setListener(new AddressManageFromUsercenterListCallback(this));
		}

		addressLoader.loadAddressList(user.getToken(), AddressRegionLoader.getConfigVersion(this));
	}

	/**
	 * The toast helper is created lazily and reused, so consecutive messages go through one
	 * instance.
	 */
	private void showMessage(int msg) {
		if (messageToast == null) {
			messageToast = new ToastHelper(this);
		}

		messageToast.showResource(msg);
	}

	/**
	 * 隐藏提示视图并设置重试监听
	 */
	static void setupRetry(AddressManageFromUsercenterActivity activity) {
		// Takes the activity as a parameter and guards each use of loadingView, because that view
		// may not be in the layout.
		if (activity.loadingView != null) {
			activity.loadingView.hideAll();
		}
		if (activity.loadingView != null) {
			activity.loadingView.setRetryListener(new AddressManageFromUsercenterRetryListener(activity));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		AddressPara addr;

		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK && data != null) {
					// Result of the add screen; the address arrives as a Serializable extra and is
					// ignored if missing.
					addr = (AddressPara) data.getSerializableExtra("AddressManageActivity.title");
					if (addr != null) {
						// Only one entry may be marked default (is_default == 1), so a new default
						// clears the first other default found.
						int is_default = addr.getIs_default();
						int addr_id = addr.getAddr_id();
						boolean no_is_default = false;

						// 设置了默认地址
						if (is_default == 1) {
							// 如果此地址不是新地址，而是已经存在的地址（修改过来的）
							for (int i = 0; i < addresses.size(); i++) {
								if (addresses.get(i).getAddr_id() != addr_id && addresses.get(i).getIs_default() == 1) {
									addresses.get(i).setIs_default(0);
									break;
								}
							}
						} else {
							// 看一下现存的是不是有默认的
							for (int i = 0; i < addresses.size(); i++) {
								// The flag no_is_default is set true when an existing default is
								// found, despite its name.
								if (addresses.get(i).getIs_default() == 1) {
									no_is_default = true; // 有默认的，不需要设置默认的了
									break;
								}
							}
						}

						AddressPara toSaveAddr = addr.clone();
						// Placement rule: a default, the first entry, or any entry in a list with
						// no default goes to index 0; otherwise it goes to index 1, behind the
						// slot the default normally holds. Example: [A(default), B] plus
						// non-default C becomes [A, C, B].
						if (1 == is_default || addresses.size() == 0 || no_is_default == false) {
							addresses.add(0, toSaveAddr);
						} else {
							addresses.add(1, toSaveAddr);
						}
						adapter.notifyDataSetChanged();

						// Size 1 means this insert filled an empty list, so the empty-state view
						// is hidden.
						if (addresses.size() == 1 && loadingView != null) {
							loadingView.hideAll();
						}
					}
				}
				break;

			case 2:
				if (resultCode == RESULT_OK && data != null) {
					// Type 0 means delete and type 1 means edit; a missing type extra reads as 0
					// and is handled as a delete.
					int type = data.getIntExtra("AddressEditActivity.type", 0);
					int addr_id;
					// 删除地址
					if (type == 0) {
						addr_id = data.getIntExtra("AddressEditActivity.del", 0);
						for (int i = 0; i < addresses.size(); i++) {
							if (addresses.get(i).getAddr_id() == addr_id) {
								addresses.remove(i);
								break;
							}
						}

						adapter.notifyDataSetChanged();

						// Removing the last entry switches the warning view to its no-address
						// state.
						if (addresses.size() == 0 && loadingView != null) {
							loadingView.showNoAddress();
						}
						// 编辑了地址
					} else if (1 == type) {
						addr = (AddressPara) data.getSerializableExtra("AddressEditActivity.edit");
						if (addr != null) {
							boolean no_is_default = false;
							int is_default = addr.getIs_default();
							addr_id = addr.getAddr_id();

							// The edited entry is removed by addr_id first, so it is reinserted
							// only once, using the same placement rule as a new address.
							for (int i = 0; i < addresses.size(); i++) {
								if (addresses.get(i).getAddr_id() == addr_id) {
									addresses.remove(i);
									break;
								}
							}
							// 设置了默认地址
							if (is_default == 1) {
								// 如果此地址不是新地址，而是已经存在的地址（修改过来的）
								for (int i = 0; i < addresses.size(); i++) {
									if (addresses.get(i).getAddr_id() != addr_id
										&& addresses.get(i).getIs_default() == 1) {
										addresses.get(i).setIs_default(0);
										break;
									}
								}

								addresses.add(0, addr.clone());

							} else {
								// 看一下现存的是不是有默认的
								for (int i = 0; i < addresses.size(); i++) {
									if (addresses.get(i).getIs_default() == 1) {
										no_is_default = true; // 有默认的，不需要设置默认的了
										break;
									}
								}
								// Example: in [A(default), B], an edited non-default B is removed
								// and then reinserted at index 1, giving [A, B].
								if (!no_is_default || addresses.size() <= 0) {
									addresses.add(0, addr.clone());
								} else {
									addresses.add(1, addr.clone());
								}
							}

							adapter.notifyDataSetChanged();
						}
					}

				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.usercenter_address_manage_activity);

		listView = (ListView) findViewById(R.id.listAddr);

		loadingView = (ClickLoadingView) findViewById(R.id.warn_view);

		// The adapter reads the addresses field directly, so later list changes only need
		// notifyDataSetChanged.
		adapter = new AddressAdapter();
		listView.setAdapter(adapter);

		loadAddresses();

		StatisticsTracker.trackPage(AddressManageFromUsercenterActivity.this, "C032");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_menu_icon, menu);

		addMenuItem = menu.findItem(R.id.menu_add);
		return true;
	}

	@Override
	protected void onDestroy() {
		if (addressLoader != null) {
			addressLoader.cancelPending();
		}

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;

		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				handled = true;
				break;

			case R.id.menu_add:
				if (addresses != null) {
					// At most 15 addresses are allowed; at 15 a toast is shown and the add screen
					// is not opened.
					if (addresses.size() >= 15) {
						showMessage(R.string.str_addr_exceed);
					} else {
						Intent intent = new Intent(this, AddressNewOrEditActivity.class);
						// Request code 1 routes the result into the new-address branch of
						// onActivityResult; the slide-in here pairs with the slide-out in
						// AddressNewOrEditActivity.finish.
						startActivityForResult(intent, 1);

						// 动画
						overridePendingTransition(R.anim.oppo_open_slide_enter_from_bottom, android.R.anim.fade_out);
					}
				}

				handled = true;
				break;

			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

	@Override
	protected void onRestoreInstanceState(Bundle bundle) {
		super.onRestoreInstanceState(bundle);
		if (bundle != null) {
			if (bundle.containsKey(saveStateKey)) {
				// A saved list replaces whatever is in addresses; a bundle without the key leaves
				// the field unchanged.
				AddressParaList saveObj = (AddressParaList) bundle.getSerializable(saveStateKey);
				addresses = saveObj.getAddressList();
			}
		} else {
			addresses = new ArrayList<AddressPara>();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (addresses != null) {
			// The list is wrapped in AddressParaList so it can be stored as one Serializable
			// value.
			AddressParaList saveObj = new AddressParaList();
			saveObj.setAddressList(addresses);
			outState.putSerializable(saveStateKey, saveObj);
		}
	}

	final class AddressAdapter extends BaseAdapter {
		final AddressManageFromUsercenterActivity activity = AddressManageFromUsercenterActivity.this;

		public AddressAdapter() {
		}

		@Override
		public final int getCount() {
			// A null list counts as empty, so the ListView can be bound before any addresses
			// exist.
			return addresses == null ? 0 : addresses.size();
		}

		@Override
		public final Object getItem(int position) {
			return addresses == null ? null : addresses.get(position);
		}

		@Override
		public final long getItemId(int positon) {
			// The position doubles as the id, so ids change when entries are inserted or removed.
			return positon;
		}

		@Override
		public final View getView(final int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are inflated once and their TextViews cached in a ViewHolder tag, so recycled
			// rows skip findViewById.
			if (view == null) {
				view = getLayoutInflater().inflate(
					R.layout.usercenter_address_manage_fromusercenter_item, null);
				viewHolder = new ViewHolder();
				viewHolder.nameView = (TextView) view.findViewById(R.id.nameText);
				viewHolder.mobileView = (TextView) view.findViewById(R.id.mobileText);
				viewHolder.addressView = (TextView) view.findViewById(R.id.addrText);

				view.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			AddressPara address = addresses.get(position);

			if (address != null) {
				String recver = address.getRecver();
				if (recver != null) {
					viewHolder.nameView.setText(getResources().getString(
						R.string.address_user_name, recver));
				}
				String mobile = address.getMobile();
				if (mobile != null) {
					viewHolder.mobileView.setText(mobile);
				}
				// Province, city and district are joined with no separator, and each null part
				// becomes an empty string.
				String houseNo = (address.getProvince() == null ? "" : address.getProvince())
					+ (address.getCity() == null ? "" : address.getCity())
					+ (address.getArea() == null ? "" : address.getArea()) + address.getAddr();
				if (!TextUtils.isEmpty(houseNo)) {
					if (1 == address.getIs_default()) {
						TextView addressView = viewHolder.addressView;
						if (null != addressView) {
							String strHead =
								getResources().getString(R.string.str_default_addr_lable);
							String show = strHead + houseNo;
							// Only the default-address label, from index 0 to its length, gets the
							// red span. Example: a 4-character label colours characters 0 to 3 and
							// leaves the address text plain.
							int start = 0;
							int end = strHead.length();
							
							SpannableStringBuilder builder = new SpannableStringBuilder(show);
							if (!TextUtils.isEmpty(show)) {
								ForegroundColorSpan color =
									new ForegroundColorSpan(getResources().getColor(
										R.color.basic_color_text_red));
								// 设置颜色
								builder.setSpan(color, start, end,
									Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
							}
							addressView.setText(builder);
						}
					} else {
						viewHolder.addressView.setText(houseNo);
					}
				}
			}

			// Each bind attaches a new click listener holding this adapter and the current
			// position, so recycled rows point at their new item.
			view.setOnClickListener(new AddressManageFromUsercenterItemClickListener(this,
				position));

			return view;
		}

		final class ViewHolder {
			TextView nameView;
			TextView mobileView;
			TextView addressView;
		}
	}
}
