/*
 * Shows one delivery address passed in by the caller and lets the user edit, delete or save it.
 * The address arrives as a serialized AddressPara extra. An edit opens AddressNewOrEditActivity
 * with request code 1, and the returned address replaces addr and refills the views. Delete goes
 * through a confirmation dialog and AddressDeleter, and save-button clicks are validated and sent
 * through AddressSaver; both show loadingView, which blocks further clicks while it is loading.
 * Pending delete and save work is cancelled in onDestroy, and back returns the current addr to the
 * caller.
 */
package com.oppo.ubeauty.usercenter.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.ShoppingHelper;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.usercenter.address.AddressDeleter;
import com.oppo.ubeauty.usercenter.address.AddressSaver;
import com.oppo.ulike.shopping.model.AddressPara;

public class AddressDetailActivity extends BaseActivity implements android.view.View.OnClickListener {
		
	private Button delBtn;
	private Button saveBtn;
	private MenuItem editMenuItem;
	private TextView recverText, mobileText, addressText, addressDetailText;
	
	ClickLoadingView loadingView;
	AddressPara addr;
	
	/**
	 * Created lazily on the first delete and reused after that, so its listener is registered only
	 * once.
	 */
	AddressDeleter addressLoader;
	private AddressSaver addressSaver;
	
	private ToastHelper toast;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_address_detail_activity);
        setTitle(R.string.str_addr_detail_title);
        addr = (AddressPara) getIntent().getSerializableExtra("AddressDetailActivity.title");
        // Without the extra an empty AddressPara is used, so later field reads and the back result
        // never work on a null addr.
        if (addr == null) {
        	addr = new AddressPara();
        }
        recverText = ((TextView)findViewById(R.id.recvNameContent));
        mobileText = ((TextView)findViewById(R.id.mobileNumberContent));
        addressText = ((TextView)findViewById(R.id.addressContent));
        addressDetailText = ((TextView)findViewById(R.id.addressDetailContent));
        loadingView = (ClickLoadingView) findViewById(R.id.warn_view);
        loadingView.setLightStyle();
        delBtn = (Button) findViewById(R.id.delBtn);
        saveBtn = (Button) findViewById(R.id.save_as_default);
        
        delBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        
        addressDetailText.setOnEditorActionListener(new EnterKeyListener(this));
        
        fillAddress(addr);
        
        StatisticsTracker.trackPage(this, "C045");
	}
	
	/**
	 * Writes the views only when receiver, mobile, the joined region and the detail are all
	 * non-empty; otherwise the text already shown stays. Null region parts become empty strings so
	 * the join never contains the text null.
	 */
	private void fillAddress(AddressPara addressPara) {
		if (addressPara != null) {
			String recv = addressPara.getRecver();
			String mobile = addressPara.getMobile();
			String province = addressPara.getProvince() == null ? "" : addressPara.getProvince();
			String city = addressPara.getCity() == null ? "" : addressPara.getCity();
			String area = addressPara.getArea() == null ? "" : addressPara.getArea();
			String addrInfo = addressPara.getAddr();
			if (!TextUtils.isEmpty(recv) && !TextUtils.isEmpty(mobile) && 
				!TextUtils.isEmpty(province + city + area) && !TextUtils.isEmpty(addrInfo)) {
				recverText.setText(recv);
				mobileText.setText(mobile);
	            addressText.setText(province + city + area);
	            addressDetailText.setText(addrInfo);
			}	            
        }
	}
	
	/**
	 * 删除当前地址
	 */
	static void deleteAddress(AddressDetailActivity activity) {
		// Without a network only a toast is shown and nothing is deleted.
		if (NetworkUtils.isNetworkAvailable(activity)) {
			if (activity.loadingView != null) {
				activity.loadingView.showLoading();
			}
			if (activity.addressLoader == null) {
				activity.addressLoader = new AddressDeleter(activity);
				activity.addressLoader.setListener(new AddressDeleteCallback(activity));
			}
			// Deletes by the id of the current addr, which an earlier edit result may have
			// replaced.
			activity.addressLoader.delete(activity.addr.getAddr_id());
		} else {
			activity.showMessage(R.string.net_error);
		}
	}
	
	public final void showMessage(int resId) {
		if (toast == null) {
			toast = new ToastHelper(this);
		}
		toast.showResource(resId);
	}

	public final void showMessage(String msg) {
		// Null or empty messages are ignored instead of showing a blank toast.
		if (msg == null || msg.equals("")) {
			return;
		} else {
			if (toast == null) {
				toast = new ToastHelper(this);
			}
			toast.show(msg);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Only request code 1, the edit screen, is handled; a cancelled edit or a missing
			// extra keeps the old address.
			if (resultCode == RESULT_OK && data != null) {
				AddressPara addrNew = (AddressPara) data.getSerializableExtra("AddressManageActivity.title");
				if(addrNew != null) {
					addr = addrNew;
					fillAddress(addrNew);
				}
			} 
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		// The caller receives type 1 and the current addr, including any edit made here, as a
		// RESULT_OK result.
		data.putExtra("AddressEditActivity.type", 1);
		data.putExtra("AddressEditActivity.edit", addr);
    	setResult(RESULT_OK, data);
    	super.onBackPressed();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_menu_icon, menu);
		editMenuItem = menu.findItem(R.id.menu_edit);
		// The shared action menu is inflated and only the edit item is made visible here.
		editMenuItem.setVisible(true);
		return true;
	}

	@Override
	protected void onDestroy() {
		if (addressLoader != null) {
			// Any request this screen started is told to cancel before the activity is destroyed.
			addressLoader.cancelPending();
		}
		if (addressSaver != null) {
			addressSaver.cancelPending();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		int id = item.getItemId();
		// Home behaves like back and returns true; every other item, including edit after it
		// launches the editor, returns the superclass result.
		if (id == android.R.id.home) {
			onBackPressed();
		} else {
			if (id == R.id.menu_edit) {
				Intent it = new Intent(this, AddressNewOrEditActivity.class);
				it.putExtra("AddressNewActivity.title", addr);
				startActivityForResult(it, 1);
				overridePendingTransition(R.anim.oppo_open_slide_enter_from_bottom, android.R.anim.fade_out );
			}
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks are ignored while a delete or save is in flight.
		if (loadingView.isLoading()) {
			return;
		}
		if (v == delBtn) {
			ShoppingHelper.showAlertDialog(
					this,
					-1,
					R.string.str_addr_is_del_addr,
					R.string.button_ok,
					R.string.button_cancel,
					new AddressDetailDialogListener(this));
		} else if (v == saveBtn) {
			boolean flag = true;
			
			// Checks run in order and stop at the first failure: empty receiver, empty mobile, a
			// mobile not 11 characters long, a mobile not starting with 1, empty region, then a
			// detail shorter than 5 characters. For example, 1381234567 has 10 characters, so it
			// fails the length check and shows str_addr_mobile_error.
			if (recverText.getText().toString().equals("")) {
				flag = false;
				showMessage(R.string.str_addr_no_input_recver);
			} else if (mobileText.getText().toString().equals("")) {
				flag = false;
				showMessage(R.string.str_addr_no_mobile);
			} else if (mobileText.getText().toString().length() != 11 ) {
				flag = false;
				showMessage(R.string.str_addr_mobile_error);
			} else if (!mobileText.getText().toString().startsWith("1")) {
				flag = false;
				showMessage(R.string.str_addr_mobile_error);
			} else if (addressText.getText().toString().equals("")) {
				flag = false;
				showMessage(R.string.str_addr_no_province);
			} else if (addressDetailText.getText().toString().length() < 5) {
				flag = false;
				showMessage(R.string.str_addr_no_addr);
			}
			
			if (flag) {
				if (NetworkUtils.isNetworkAvailable(this)) {
					if (loadingView != null) {
						loadingView.showLoading();
					}
	                if(addressSaver == null) {
	                	addressSaver = new AddressSaver(this);
	                	addressSaver.setListener(new AddressDetailSaveCallback(this));
	                }
	                // Id, province, city and area come from addr, while detail, mobile and
	                // receiver come from the displayed text views.
	                addressSaver.save(addr.getAddr_id(),addr.getProvince(),addr.getCity(),addr.getArea(),addressDetailText.getText().toString(),"", mobileText.getText().toString(),recverText.getText().toString(),1);
        		} else {
        			showMessage(R.string.net_error);
        		}
			}
        }
	}
}
