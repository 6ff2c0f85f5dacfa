/*
 * Shows the confirmation screen after an order has been placed. onCreate reads the order detail,
 * the submit result and a total price from the launching intent's extras, fills in the address and
 * price views, and reports the order's product ids to statistics. The two buttons either open the
 * order's detail screen for a result or jump back to the main shopping screen. Back, the home
 * button and any result from the detail screen all set RESULT_OK before finishing. onResume uses
 * the LoginManager created at the end of onCreate to check and sync the login token.
 */
package com.oppo.ubeauty.shopping.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.oppo.ubeauty.R;
import com.oppo.ubeauty.basic.common.StatisticsTracker;
import com.oppo.ubeauty.basic.component.BaseActivity;
import com.oppo.ubeauty.shopping.component.myorder.MyOrderDetailActivity;
import com.oppo.ubeauty.usercenter.component.LoginManager;
import com.oppo.ulike.shopping.model.OrderDetail;
import com.oppo.ulike.shopping.model.OrderDetailActionJson;

import java.util.ArrayList;
import java.util.List;

public class OrderSubmitSucceededActivity extends BaseActivity implements View.OnClickListener {
    private TextView userNameView;
    private TextView addressView;
    private TextView telView;
    private TextView totalPriceView;
    private TextView freightView;
    private TextView actualPaymentView;
    private TextView gotoOrderView;
    private TextView lookAroundView;
    private OrderDetail orderDetail;
    private OrderDetailActionJson orderSubmitResult;
    private LoginManager loginHelper;
    private float totalPrice;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when opening MyOrderDetailActivity in onClick. Any result
        // code from it, including a cancel, closes this screen with RESULT_OK.
        if (requestCode == 1) {
            setResult(Activity.RESULT_OK, new Intent());
            OrderSubmitSucceededActivity.this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goto_order:
                // The order number comes only from the submit result, so without that result this
                // button does nothing.
                if (orderSubmitResult != null) {
                    Intent intent = new Intent(this, MyOrderDetailActivity.class);
                    intent.putExtra("my_order_detail_id", orderSubmitResult.getOrderNo());
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_look_around:
                Intent shoppingIntent = new Intent(this, MainShoppingActivity.class);
                // CLEAR_TOP together with SINGLE_TOP reuses an existing MainShoppingActivity in
                // the task and removes the activities above it, this one included, instead of
                // stacking a new copy. The extra asks it to show tab 0.
                shoppingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                shoppingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                shoppingIntent.putExtra("MainShoppingActivity.reshow.tab", 0);
                startActivity(shoppingIntent);
                StatisticsTracker.trackPage(this, "C035");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_submit_succeeded_activity);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle exteras = intent.getExtras();
            if (exteras != null) {
                orderDetail = (OrderDetail) exteras.getSerializable("extra_order_detail");
                orderSubmitResult = (OrderDetailActionJson) exteras
                        .getSerializable("extra_order_submit_success");
                // Defaults to 0 when the extra is absent. This value is only sent to tracking and
                // is never displayed.
                totalPrice = exteras.getFloat("extra_order_success_total_price", 0.0f);
            }
        }

        setTitle(R.string.order_title_succeed);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        addressView = (TextView) findViewById(R.id.tv_user_address);
        telView = (TextView) findViewById(R.id.tv_user_tel);
        totalPriceView = (TextView) findViewById(R.id.order_total_price);
        freightView = (TextView) findViewById(R.id.order_freight);
        actualPaymentView = (TextView) findViewById(R.id.order_actual_payment);
        gotoOrderView = (TextView) findViewById(R.id.tv_goto_order);
        lookAroundView = (TextView) findViewById(R.id.tv_look_around);
        gotoOrderView.setOnClickListener(this);
        lookAroundView.setOnClickListener(this);

        if (orderDetail != null) {
            userNameView.setText(orderDetail.getUserName());
            addressView.setText(orderDetail.getShippingAddress());
            telView.setText(orderDetail.getTel());
            totalPriceView.setText(getString(R.string.order_product_price, orderDetail.getTotalProductPrice()));
            freightView.setText(getString(R.string.order_product_price, orderDetail.getTotalShippingPrice()));
            // Example: product 100 plus shipping 10 shows 110. If the sum is negative, for
            // instance product 100 with shipping -150 giving -50, only the product price is shown.
            float payment = orderDetail.getTotalProductPrice() + orderDetail.getTotalShippingPrice();
            if (payment >= 0) {
                actualPaymentView.setText(getString(R.string.order_product_price, payment));
            } else {
                actualPaymentView.setText(getString(R.string.order_product_price, orderDetail.getTotalProductPrice()));
            }
        }

        // Collects the pid of every SPU in order and sends the list to tracking, together with the
        // extra's totalPrice and the order's getCoopId value.
        if (orderDetail != null && orderDetail.getSpus().size() > 0) {
            List<Integer> pids = new ArrayList<Integer>();
            for (int i = 0; i < orderDetail.getSpus().size(); i++) {
                pids.add(orderDetail.getSpus().get(i).getPid());
            }
            StatisticsTracker.trackOrder(this, "C043", pids, totalPrice,
                    orderDetail.getCoopId());
        }
        // Created last in onCreate. onResume runs after onCreate and dereferences it.
        loginHelper = new LoginManager(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                setResult(Activity.RESULT_OK, new Intent());
                finish();
                ret = true;
                break;
        }
        // Only the home button is consumed here; every other item falls through to the superclass.
        return ret ? ret : super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginHelper.checkAndSyncToken();
    }
}
