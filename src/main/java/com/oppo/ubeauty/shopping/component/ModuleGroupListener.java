/*
 * Callback for module-group loading on the push entry activity. A non-empty result hides the
 * click-loading view if it is showing and reloads from the activity's current intent; a null or
 * empty result shows that view, passing it the value of finishOrGoBack().
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.shopping.list.DiscountModuleLoader.ModuleCallback;
import com.oppo.ulike.shopping.model.PageModuleGroup;

import java.util.List;

/** module组数据加载监听 */
final class ModuleGroupListener implements ModuleCallback {
	final BaseActEntryActivityPush pushActivity;
	ModuleGroupListener(BaseActEntryActivityPush pushActivity){
		this.pushActivity = pushActivity;
	}
	@Override
	public final void onResult(List<PageModuleGroup.ModuleGroupBean> result, boolean fromCache, boolean fromUpdate) {
		// fromCache and fromUpdate are not read, so cached and fresh results are handled alike.
		boolean isEmpty = result == null || result.isEmpty();
		if(!isEmpty){
			if(pushActivity.clickLoadingView != null && pushActivity.clickLoadingView.isShowing()){
				pushActivity.clickLoadingView.hide();
			}
			BaseActEntryActivityPush.loadFromIntent(pushActivity, pushActivity.getIntent());
		}else{
			if(pushActivity.clickLoadingView != null){
				pushActivity.clickLoadingView.show(pushActivity.finishOrGoBack());
			}
		}
	}
}
