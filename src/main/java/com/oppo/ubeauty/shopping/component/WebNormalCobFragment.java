/*
 * WebNormalFragment variant whose content view is a WebNormalCobContent built from the same url,
 * title and tag and sized to fill its parent; loading, tip reporting and teardown are inherited
 * unchanged.
 */
package com.oppo.ubeauty.shopping.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.oppo.ubeauty.shopping.view.WebNormalCobContent;

public final class WebNormalCobFragment extends WebNormalFragment {

	@Override
	public final View createContentView(LayoutInflater inflater, ViewGroup container) {
		content = new WebNormalCobContent(getActivity(), inflater, url, pageTitle, pageTag);
		content.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		return content;
	}

}
