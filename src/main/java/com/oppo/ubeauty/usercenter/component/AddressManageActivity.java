/*
 * Lists the signed-in user's delivery addresses, marks the one matching selectedAddrId, and
 * returns that address to the caller on leaving. loadAddresses requests the list through
 * AddressListLoader for the first stored user, and the results go to AddressManageListCallback.
 * New addresses come back from AddressNewOrEditActivity under request code 1 and are inserted into
 * addresses in place, with a default address kept at the front. The adapter, the result logic and
 * the saved instance state all read the same addresses list, so any change to it must be followed
 * by notifyDataSetChanged.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class AddressManageActivity extends BaseActivity {
	
	private String stateKey = "save_instance_state_addr";
	
	private ToastHelper toast;
	
	private ListView addressList;
	List<AddressPara> addresses;
	BaseAdapter adapter;
	
	private AddressListLoader addressListLoader;
	
	ClickLoadingView loadingView;
	
	/**
	 * Id of the address shown as selected and returned on exit; -1 means the caller passed none,
	 * which matches no address.
	 */
	private int selectedAddrId = -1;
	
	MenuItem addMenuItem;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_address_manage_activity);
        setTitle(R.string.str_addr_manage_title);
        selectedAddrId = getIntent().getIntExtra("AddressManageActivity.addr_id", -1);
        addressList = (ListView)findViewById(R.id.listAddr);
        loadingView = (ClickLoadingView) findViewById(R.id.warn_view);
        adapter = new AddressAdapter();
        addressList.setAdapter(adapter);
        loadAddresses();
        StatisticsTracker.trackPage(this, "C032");
	}
		
	/**
	 * Has three outcomes. Without a network, AddressManageReloadRunnable is posted after 200 ms on
	 * a new Handler. With no stored user, not_login is shown and loading never starts. Otherwise
	 * loading is shown and the list is requested with the user's token and the region config
	 * version.
	 */
	final void loadAddresses() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			UlikeUser user = new UserDao(this).getFirstUser();
			if (user == null) {
				showMessage(R.string.not_login);
				return;
			}
			if (loadingView != null) {
				loadingView.showLoading();
			}
			// The loader and its listener are created once and reused for every reload.
			if (addressListLoader == null) {
				addressListLoader = new AddressListLoader(this);
				addressListLoader.setListener(new AddressManageListCallback(this));
			}
	    	addressListLoader.loadAddressList(user.getToken(), AddressRegionLoader.getConfigVersion(this));
		} else {
			new Handler().postDelayed(new AddressManageReloadRunnable(this), 200);
		}
	}
	
	private void showMessage(int resId) {
		if (toast == null) {
			toast = new ToastHelper(this);
		}
		toast.showResource(resId);
	}

	/**
	 * Sets the activity result and reports whether leaving may proceed. A null or empty list gives
	 * RESULT_OK with no address and returns true. Otherwise the last address whose id equals
	 * selectedAddrId goes under key_manage_addr. With no match, a toast is shown, no result is set
	 * and false is returned.
	 */
	private boolean returnSelectedAddress() {
		boolean result = false;
		
		Intent intent = new Intent();
    	
    	if (addresses == null || addresses.size() == 0) {
    		setResult(RESULT_OK, intent);
    		result = true;
    	} else {
    		boolean isHasDefaultAddr = false;
    		int defaultAddrIndex = -1;
    		for (int i = 0; i < addresses.size(); i ++) {
        		if (addresses.get(i).getAddr_id() == selectedAddrId) {
        			defaultAddrIndex = i;
        			isHasDefaultAddr = true;
        		}
        	}
    		
        	if (isHasDefaultAddr) {
        		intent.putExtra("key_manage_addr", addresses.get(defaultAddrIndex));
        		setResult(RESULT_OK, intent);
        		result = true;
        	} else {
        		showMessage(R.string.str_addr_no_select);
        	}
    	}
    	
    	return result;
	}
	
	/**
	 * 隐藏加载视图并设置重试监听
	 */
	static void bindRetryListener(AddressManageActivity activity) {
		if (activity.loadingView != null) {
			activity.loadingView.hideAll();
		}
		if (activity.loadingView != null) {
			activity.loadingView.setRetryListener(new AddressManageRetryClickListener(activity));
		}
	}
	
	/**
	 * 从新增页返回时，将新地址加入列表
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The new address is inserted into the current list instead of reloading it from the
		// network.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					AddressPara addrNew = (AddressPara) data.getSerializableExtra("AddressManageActivity.title");//从新增页返回
					if(addrNew != null) {
						boolean isDefault = false;
						
						// A new default demotes the first other address marked default, skipping
						// any entry with the same id; the loop breaks, so only one is cleared.
						if(addrNew.getIs_default()==1) {
							isDefault = true;
							for (int i = 0; i < addresses.size(); i++) {
								if(addresses.get(i).getAddr_id() == addrNew.getAddr_id()) {
									continue;
								}
								if (addresses.get(i).getIs_default() == 1) {
									addresses.get(i).setIs_default(0);
									break;
								}
							}
						} else {
							// For a non-default new address, isDefault records whether the list
							// already holds a default.
							for (int i = 0; i < addresses.size(); i++) {
								if (addresses.get(i).getIs_default() == 1) {
									isDefault = true;
									break;
								}
							}
						}
						
						AddressPara newOne = addrNew.clone();
						// A default address, the first address, or any address when no default
						// exists goes to index 0; otherwise it goes to index 1, behind the head.
						// For example, [A default, B] plus a non-default C gives [A, C, B].
						if (1 == addrNew.getIs_default() || addresses.size() == 0 || !isDefault) {
							addresses.add(0, newOne);
						} else {
							addresses.add(1, newOne);
						}
						
						// When this is the only address, the empty-state view is hidden unless a
						// load is running, and the address becomes the selected one.
						if (addresses.size() == 1) {
		            		if (loadingView != null && !loadingView.isLoading()) {
		            			loadingView.hideAll();
		            		}
		            		selectedAddrId = addresses.get(0).getAddr_id();
						}
						adapter.notifyDataSetChanged();
					}
				} 
				break;
				
			default:
				break;
			}
		} 
	}
	
	@Override
	public void onBackPressed() {
		// Back leaves even when no address can be returned, unlike the home button, which stays on
		// this screen in that case.
		returnSelectedAddress();
    	finish();
    	super.onBackPressed();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_menu_icon, menu);
		addMenuItem = menu.findItem(R.id.menu_add);
		return true;
	}
	
	@Override
	protected void onDestroy() {
		if (addressListLoader != null) {
			addressListLoader.cancelPending();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case android.R.id.home:
				if (returnSelectedAddress()) {
					finish();
				}
		    	break;
		    case R.id.menu_add:
		    	if (addresses != null) {
		    		// At most 15 addresses are allowed; at 15 or more the add screen is not
		    		// opened, and while addresses is still null the tap does nothing.
		    		if (addresses.size() >= 15) {
		    			showMessage(R.string.str_addr_exceed);
		    		} else {
		    			Intent intent = new Intent(this, AddressNewOrEditActivity.class);
		    			startActivityForResult(intent, 1);
		    			overridePendingTransition(R.anim.oppo_open_slide_enter_from_bottom, android.R.anim.fade_out );
		    		}
		        }
		    	break;
		    default:
		    	result = false;
		    	break;
		}
		// Handled items short-circuit and skip the superclass; unhandled ones fall through to it.
		return result || super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState != null) {
			// Restores the list that onSaveInstanceState stored under stateKey.
			if (savedInstanceState.containsKey(stateKey)) {
				AddressParaList temp = (AddressParaList) savedInstanceState.getSerializable(stateKey);
				addresses = temp.getAddressList();
			}
		} else {
			addresses = new ArrayList<AddressPara>();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The list is wrapped in AddressParaList so it can be stored as one Serializable; nothing
		// is saved before the list exists.
		if(addresses != null) {
			AddressParaList addressParaList = new AddressParaList();
			addressParaList.setAddressList(addresses);
			outState.putSerializable(stateKey, addressParaList);
		}
	}
	
	final class AddressAdapter extends BaseAdapter {
	    final AddressManageActivity activity = AddressManageActivity.this;

	    public final int getCount() {
		return addresses == null ? 0 : addresses.size();
	    }

	    public final Object getItem(int position) {
		return addresses == null ? null : addresses.get(position);
	    }

	    public final long getItemId(int position) {
		// Positions double as ids, so an id changes when an address is inserted ahead of it.
		return position;
	    }

	    public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Each row view is inflated once and then reused through the ViewHolder stored in its tag.
		if (convertView == null) {
		    convertView = getLayoutInflater().inflate(R.layout.usercenter_address_manage_item, null);
		    holder = new ViewHolder();
		    holder.nameText = (TextView) convertView.findViewById(R.id.nameText);
		    holder.mobileText = (TextView) convertView.findViewById(R.id.mobileText);
		    holder.addrText = (TextView) convertView.findViewById(R.id.addrText);
		    holder.defaultIcon = (ImageView) convertView.findViewById(R.id.selected_icon_default);
		    convertView.setTag(holder);
		} else {
		    holder = (ViewHolder) convertView.getTag();
		}
		AddressPara addr = addresses.get(position);
		
		if (addr != null) {
			// The selected icon follows selectedAddrId, not the default flag.
			if(selectedAddrId == addr.getAddr_id()) {
				holder.defaultIcon.setBackgroundResource(R.drawable.usercenter_addr_default_pressed);
			} else {
				holder.defaultIcon.setBackgroundResource(R.drawable.usercenter_addr_default_normal);
			}
			
			//名字
			String addrName = addr.getRecver();
			if(addrName != null) {
				holder.nameText.setText(getResources().getString(R.string.address_user_name, addrName));
			}
			
			//电话
			String mobile = addr.getMobile();
			if (mobile != null) {
				holder.mobileText.setText(mobile);
			}
			
			//收货地址
			String address = (addr.getProvince() == null ? "" : addr.getProvince())
					+ (addr.getCity() == null ? "" : addr.getCity())
					+ (addr.getArea() == null ? "" : addr.getArea()) + addr.getAddr();
			if(!TextUtils.isEmpty(address)){
				// A default address gets the default label prepended, and only the label is
				// colored red; a 4-character label colors characters 0 to 3.
				if (1 == addr.getIs_default()) {
					if(holder.addrText != null){
						String defaultLable = AddressManageActivity.this.getResources().getString(R.string.str_default_addr_lable);
						String defaultAddr = defaultLable + address;
						SpannableStringBuilder style = new SpannableStringBuilder(defaultAddr);
						if(!TextUtils.isEmpty(defaultAddr)){					
							int color = getResources().getColor(R.color.basic_color_text_red);  
							ForegroundColorSpan span = new ForegroundColorSpan(color);
							style.setSpan(span,0,defaultLable.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);  
						}
						holder.addrText.setText(style);
					}
				} else {
					holder.addrText.setText(address);
				}
			}
		}
		// Each bind sets a new listener holding the row's current position, so a recycled row
		// never keeps an old position.
		convertView.setOnClickListener(new AddressManageItemClickListener(this, position));
	  
		return convertView;
	  }
	  
		final class ViewHolder {
			  TextView nameText, mobileText, addrText;
			  ImageView defaultIcon;
		}

	}
}
