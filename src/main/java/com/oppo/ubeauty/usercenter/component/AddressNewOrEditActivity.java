/*
 * Form for creating a new delivery address or editing an existing one. onCreate decides the mode
 * from an optional AddressPara extra, fills the fields when that address is complete, and starts
 * an AddressRegionLoader that supplies province, city and district names. The loading view acts as
 * a busy flag: while it shows loading, onClick and the save menu do nothing. The province, city
 * and district fields open list dialogs whose item listeners are separate classes. Save runs
 * validation checks in a fixed order, checks the network, and passes the form values to an
 * AddressSaver whose result goes to AddressSaveResultCallback.
 */
package com.oppo.ubeauty.usercenter.component;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import color.support.v7.app.AlertDialog;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.basic.util.TextValidationUtils;
import com.oppo.ubeauty.basic.view.ClickLoadingView;
import com.oppo.ubeauty.basic.view.ToastHelper;
import com.oppo.ubeauty.dress.view.adapter.AreaSelectAdapter;
import com.oppo.ubeauty.usercenter.address.AddressRegionLoader;
import com.oppo.ubeauty.usercenter.address.AddressSaver;
import com.oppo.ulike.shopping.model.AddressPara;

import java.util.Arrays;
import java.util.List;

/** 地址管理-新建或编辑地址Activity */

public class AddressNewOrEditActivity extends BaseActivity implements
	View.OnClickListener {
	
	/**
	 * Fields are package-visible; the collaborating listener and callback classes use the same
	 * package.
	 */
	EditText recverEdit;
	EditText mobileEdit;
	TextView provinceText;
	TextView cityText;
	TextView districtText;
	EditText addressDetailEdit;
	RelativeLayout cityLayout;
	RelativeLayout districtLayout;
	private RelativeLayout defaultLayout;
	CheckBox defaultCheck;
	
	/**
	 * Doubles as the busy indicator; onClick and the save menu check isLoading before doing
	 * anything.
	 */
	ClickLoadingView loadingView;
	
	/**
	 * Holds only the most recently opened area dialog; each tap on a region field replaces it.
	 */
	AlertDialog areaDialog;
	
	private AddressSaver addressSaver;
	private AddressRegionLoader areaLoader;
	/**
	 * Never null after onCreate, because a blank AddressPara is created when no address is passed
	 * in.
	 */
	private AddressPara editingAddress;
	private ToastHelper messageToast;
	
	/**显示资源提示*/
	public final void showResMessage(int msg) {
		if (messageToast == null) {
			messageToast = new ToastHelper(this);
		}
		
		messageToast.showResource(msg);
	}
	
	/**显示提示信息*/
	public final void showMessage(String msg) {
		// Null or empty messages are dropped without creating the toast helper.
		if (msg != null && !msg.equals("")) {
			if (messageToast == null) {
				messageToast = new ToastHelper(this);
			}
			
			messageToast.show(msg);
		}
	}

	/**
	 * The exit animation is applied after super.finish, so it covers every way this screen closes,
	 * including the cancel menu item.
	 */
	@Override
	public void finish() {
		super.finish();
		
		// 动画
		overridePendingTransition(0, R.anim.oppo_close_slide_exit_to_bottom);
	}
	
	/**
	 * While the region loader or saver is pending, taps on the region fields and the default
	 * toggle are ignored.
	 */
	@Override
	public void onClick(View v) {
		// 正在加载
		if (loadingView.isLoading()) {
			return;
		}
		
		// 选择省
		if (v == provinceText) {
			// 获取自定义布局view
			View areaView = LayoutInflater.from(this).inflate(
				R.layout.address_edit_new_area_selecte_layout, null);
			TextView title = (TextView) areaView.findViewById(R.id.tv_title);
			ListView listView = (ListView) areaView
				.findViewById(R.id.address_select_list_view);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			title.setText(R.string.str_province);
			// Province names come straight from the region loader, so the list is only as complete
			// as what the loader has loaded so far.
			List<String> list = Arrays.asList(areaLoader
				.getProvinceNames());
			AreaSelectAdapter adapter = new AreaSelectAdapter(this, list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new ProvinceItemClickListener(this, list));
			builder.setView(areaView);
			areaDialog = builder.create();
			areaDialog.show();
		} else if (v == cityText) {
			View areaView = LayoutInflater.from(this).inflate(
				R.layout.address_edit_new_area_selecte_layout, null);
			TextView title = (TextView) areaView.findViewById(R.id.tv_title);
			ListView listView = (ListView) areaView
				.findViewById(R.id.address_select_list_view);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			title.setText(R.string.str_city);
			// The city list is keyed on the province text currently shown, so it depends on a
			// province having been chosen first.
			List<String> list = Arrays.asList(areaLoader
				.getCityNames(provinceText.getText().toString()));
			AreaSelectAdapter adapter = new AreaSelectAdapter(this, list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new CityItemClickListener(this, list));
			builder.setView(areaView);
			areaDialog = builder.create();
			areaDialog.show();
		} else if (v == districtText) {
			View areaView = LayoutInflater.from(this).inflate(
				R.layout.address_edit_new_area_selecte_layout, null);
			TextView title = (TextView) areaView.findViewById(R.id.tv_title);
			ListView listView = (ListView) areaView
				.findViewById(R.id.address_select_list_view);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			title.setText(R.string.str_district);
			// District names need both the shown province and the shown city.
			List<String> list = Arrays.asList(areaLoader.getCountyNames(provinceText
				.getText().toString(), cityText.getText().toString()));
			AreaSelectAdapter adapter = new AreaSelectAdapter(this, list);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new DistrictItemClickListener(this, list));
			builder.setView(areaView);
			areaDialog = builder.create();
			areaDialog.show();
		} else if (v == defaultLayout) {
			// The checkbox state and its background are changed together, matching the same
			// pairing in onCreate.
			if (defaultCheck.isChecked()) {
				defaultCheck.setBackgroundResource(R.drawable.usercenter_addr_default_normal);
				defaultCheck.setChecked(false);
			} else {
				defaultCheck.setBackgroundResource(R.drawable.usercenter_addr_default_pressed);
				defaultCheck.setChecked(true);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_address_new_or_edit_activity);

		// 是否编辑
		editingAddress = (AddressPara) getIntent().getSerializableExtra(
			"AddressNewActivity.title");
		// Edit title by default; it changes to the new-address title only when no address extra
		// was passed.
		int title = R.string.str_addr_edit_title;
		if (editingAddress == null) {
			title = R.string.str_addr_new_title;
			editingAddress = new AddressPara();
		}

		setTitle(title);
		isHomeAsUpEnabled(false);

		recverEdit = (EditText) findViewById(R.id.recvNameContent);
		mobileEdit = (EditText) findViewById(R.id.mobileNumberContent);
		provinceText = (TextView) findViewById(R.id.provinceContent);
		cityText = (TextView) findViewById(R.id.cityContent);
		districtText = (TextView) findViewById(R.id.districtContent);
		addressDetailEdit = (EditText) findViewById(R.id.addressDetailContent);
		cityLayout = (RelativeLayout) findViewById(R.id.cityContent_layout);
		districtLayout = (RelativeLayout) findViewById(R.id.districtContent_layout);
		defaultLayout = (RelativeLayout) findViewById(R.id.defaultLayout);
		defaultCheck = (CheckBox) findViewById(R.id.defaultCheck);
		
		loadingView = (ClickLoadingView) findViewById(R.id.warn_view);
		
		provinceText.setOnClickListener(this);
		cityText.setOnClickListener(this);
		districtText.setOnClickListener(this);
		defaultLayout.setOnClickListener(this);
		addressDetailEdit.setOnEditorActionListener(new AddressEditorEnterListener(this));
		
		if (editingAddress != null) {
			String recver = editingAddress.getRecver();
			String mobile = editingAddress.getMobile();
			String province = editingAddress.getProvince();
			String city = editingAddress.getCity();
			String area = editingAddress.getArea();
			String addr = editingAddress.getAddr();
			// Fields are filled only if all six values are non-empty; a partly filled address
			// leaves the whole form blank.
			if (!TextUtils.isEmpty(recver) && !TextUtils.isEmpty(mobile)
				&& !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)
				&& !TextUtils.isEmpty(area) && !TextUtils.isEmpty(addr)) {
				recverEdit.setText(recver);
				mobileEdit.setText(mobile);
				provinceText.setText(province);
				// 省、市、地区不一致时显示市和地区
				boolean showCity = true;
				// When province, city and district are equal ignoring case, the city and district
				// rows keep the visibility from the layout. Example: all three equal to the same
				// name leaves both rows as inflated.
				if (province.equalsIgnoreCase(city) && province.equalsIgnoreCase(area)) {
					showCity = false;
				}
				if (showCity) {
					cityLayout.setVisibility(View.VISIBLE);
					districtLayout.setVisibility(View.VISIBLE);
				}
				cityText.setText(city);
				districtText.setText(area);
				addressDetailEdit.setText(addr);
				defaultCheck.setChecked(editingAddress.getIs_default() == 1);
				if (defaultCheck.isChecked()) {
					defaultCheck.setBackgroundResource(R.drawable.usercenter_addr_default_pressed);
				} else {
					defaultCheck.setBackgroundResource(R.drawable.usercenter_addr_default_normal);
				}
			}
		}
		
		// The loading state is shown before region loading starts, which blocks input until the
		// loader's callback changes it.
		if (loadingView != null) {
			loadingView.showLoading();
			loadingView.setLightStyle();
		}
		
		if (areaLoader == null) {
			areaLoader = new AddressRegionLoader(this);
			areaLoader.setListener(new AddressNewOrEditRefreshCallback(this));
		}
		
		// Loading is started after the listener is set, so its result reaches
		// AddressNewOrEditRefreshCallback.
		areaLoader.startLoad();
		
		StatisticsTracker.trackPage(this, "C033");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.action_menu_icon, menu);

		// The shared action menu is reused here, so save and cancel are made visible explicitly.
		menu.findItem(R.id.menu_save).setVisible(true);
		menu.findItem(R.id.menu_cancel).setVisible(true);
		
		return true;
	}

	@Override
	protected void onDestroy() {
		// Pending save work is cancelled before the activity is torn down.
		if (addressSaver != null) {
			addressSaver.cancelPending();
		}
		
		// 区域加载未完成时不再回调已销毁的界面
		if (areaLoader != null) {
			areaLoader.setListener(null);
		}
		

		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		int id = item.getItemId();
		
		if (item.getItemId() == R.id.menu_cancel) {
			finish();
			
			handled = true;
		} else if (id == R.id.menu_save) {
			// A pending region load or save makes the save item do nothing, which prevents
			// duplicate submissions.
			if (!loadingView.isLoading()) {
				boolean check = true;

				// Checks run in a fixed order and stop at the first failure, so only one message
				// is shown per tap.
				String recvName = recverEdit.getText().toString();
				String addrDetail = addressDetailEdit.getText().toString();
				// 收货人姓名
				if (recvName.equals("")) {
					check = false;
					showResMessage(R.string.str_addr_no_input_recver);
				} else if (mobileEdit.getText().toString().equals("")) {
					check = false;
					showResMessage(R.string.str_addr_no_mobile);
				} else if (mobileEdit.getText().toString().length() != 11) {
					check = false;
					showResMessage(R.string.str_addr_mobile_error);
				} else if (!mobileEdit.getText().toString().startsWith("1")) {
					check = false;
					showResMessage(R.string.str_addr_mobile_error);
				} else if (provinceText.getText().toString().equals("")) {
					check = false;
					showResMessage(R.string.str_addr_no_province);
				} else if (cityText.getText().toString().equals("")) {
					check = false;
					showResMessage(R.string.str_addr_no_city);
				} else if (districtText.getText().toString().equals("")) {
					check = false;
					showResMessage(R.string.str_addr_no_area);
				} else if (addrDetail.length() < 5) {
					check = false;
					showResMessage(R.string.str_addr_no_addr);
				} else if (!TextValidationUtils.matchesText(recvName)) {
					check = false;
					showResMessage(R.string.str_addr_name_invalid);
				} else if (!TextValidationUtils.matchesText(addrDetail)) {
					check = false;
					showResMessage(R.string.str_addr_detail_addr_invalid);
				}

				if (check) {
					// With no network, only a toast is shown; the form stays editable and nothing
					// is sent.
					if (!NetworkUtils.isNetworkAvailable(AddressNewOrEditActivity.this)) {
						showResMessage(R.string.net_error);
					} else {
						// Showing loading here puts the form into its busy state until the save
						// callback responds.
						if (loadingView != null) {
							loadingView.showLoading();
							loadingView.setLightStyle();
						}
						// The saver and its callback are created on the first save and reused on
						// later attempts.
						if (addressSaver == null) {
							addressSaver = new AddressSaver(this);
							addressSaver.setListener(new AddressSaveResultCallback(this));
						}
						// Form values are read again at call time; the default checkbox maps to 1
						// or 0, the same is_default values the list screen uses to order entries.
						addressSaver.save(
								(editingAddress == null) ? 0 : editingAddress.getAddr_id(), 
								provinceText.getText().toString(),
								cityText.getText().toString(),
								districtText.getText().toString(),
								addressDetailEdit.getText().toString(),
								"",
								mobileEdit.getText().toString(),
								recverEdit.getText().toString(),
								defaultCheck.isChecked() ? 1 : 0
							);
					}
				}
			}

			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	
}
