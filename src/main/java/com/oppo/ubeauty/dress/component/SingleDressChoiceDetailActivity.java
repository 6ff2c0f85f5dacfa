/*
 * Product detail page for one dress combination, built on AbsProductDetailActivity. The
 * combination id is read from the launch intent, finishOrGoBack may fetch it through a
 * CombinationController, and that controller is cancelled on destroy.
 */
package com.oppo.ubeauty.dress.component;

import android.content.Intent;
import android.os.Bundle;

import com.oppo.ubeauty.dress.combination.CombinationController;
import com.oppo.ubeauty.shopping.component.detail.AbsProductDetailActivity;
import com.oppo.ubeauty.shopping.component.detail.ProductDetailCache;
import com.oppo.ulike.shopping.model.ShoppingJson;

import java.util.List;

public class SingleDressChoiceDetailActivity extends AbsProductDetailActivity {

    private CombinationController combinationController;
    private int dressId;

    /**
     * Passes the list and index to setProducts, with 0 as the middle argument.
     */
    static void showCombination(SingleDressChoiceDetailActivity activity, List list, int index) {
        activity.setProducts(list, 0, index);
    }

    @Override
    protected final ProductDetailCache.CachedDetail restorePageState(Bundle savedInstanceState) {
        // Ignores the bundle and takes the cached detail stored under this class's name.
        return ProductDetailCache.getInstance().take(
                SingleDressChoiceDetailActivity.class.getName());
    }

    @Override
    protected final int getCategoryId() {
        return 0;
    }

    @Override
    protected final void finishOrGoBack() {
        // Only enterFrom 25 starts a load, tagged as PUSH; any other value does nothing here. A
        // new controller is created on each such call.
        if (enterFrom == 25) {
            combinationController = new CombinationController(this);
            combinationController.setListener(new SingleDressChoiceListener(this));
            combinationController.load(dressId, ShoppingJson.COMBIN_DETAIL_FROM.PUSH);
        }
    }

    @Override
    public void finish() {
        // When a main-tab intent exists, it is started before this activity finishes.
        Intent intent = getMainTabIntent(SingleDressChoiceDetailActivity.this);
        if (intent != null) {
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPushHelper(this);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is missing.
            dressId = intent.getIntExtra("SingleDressChoiceDetailActivity.key.cid", 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (combinationController != null) {
            combinationController.cancel();
        }
        super.onDestroy();
    }

}
