/*
 * Retry-button handler that reruns the controller's reload, which shows loading and either starts
 * the loader or shows retry again when offline.
 */
package com.oppo.ubeauty.shopping.component.express;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener{

	final ExpressListController controller;
	
	ReloadClickListener(ExpressListController controller){
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		controller.reload();
	}
}
