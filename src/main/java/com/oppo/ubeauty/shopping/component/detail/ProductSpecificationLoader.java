/*
 * Fetches a product's SKU stock from the shopping service on a background task and turns it into a
 * map from spec name to selectable options for a LoadCallback. load starts at most one
 * SpecLoadTask at a time. doInBackground makes the request and calls parseRestNum, which also
 * rewrites the shared totalRestNum field. onResult then reports the map, the raw spec bean and
 * that total, so the total always reflects the most recent parse.
 */
package com.oppo.ubeauty.shopping.component.detail;

import android.content.Context;
import android.text.TextUtils;

import com.oppo.ubeauty.basic.model.ThreadTask;
import com.oppo.ubeauty.basic.util.ListUtils;
import com.oppo.ubeauty.basic.util.NetworkUtils;
import com.oppo.ubeauty.shopping.component.ProductSpecificationSelectActivity;
import com.oppo.ulike.shopping.model.ProductSpecificationBean;
import com.oppo.ulike.shopping.model.ProductSpecificationJson;
import com.oppo.ulike.shopping.model.ShoppingJson;
import com.oppo.ulike.shopping.model.SkuRestMsg;
import com.oppo.ulike.shopping.model.Skus;
import com.oppo.ulike.ulikeBeautyTools.service.BeautyShoppingService;
import com.oppo.ulike.ulikeBeautyTools.service.impl.BeautyShoppingServiceImpl;
import com.oppo.ulike.ulikeBeautyTools.tool.UlikeDefaultHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品规格（库存）加载器
 * 
 */
public final class ProductSpecificationLoader {

	private Context							context;
	private SpecLoadTask					loadTask;
	private LoadCallback					callback;

	/**
	 * Sum of the non-negative rest counts over all SKU entries of the last parse; it is reset to 0
	 * at the start of each parse.
	 */
	int totalRestNum = 0;

	public ProductSpecificationLoader(Context context) {
		this.context = context;
	}

	public final void load(int pid, LoadCallback callback) {
		// A load while a task is running is refused with onError rather than starting a second
		// task. The refused caller is told directly, so the running task keeps its own callback.
		if (loadTask != null && loadTask.isRunning()) {
			callback.onError();
		} else {
			this.callback = callback;
			this.loadTask = new SpecLoadTask();
			loadTask.execute(new Integer[] { pid });
		}
	}

	public interface LoadCallback {

		public void onLoaded(Map<String, List<ProductSpecificationSelectActivity.PropertyOption>> specMap,
				ProductSpecificationBean spec,int totalRestNum);

		public void onError();
	}

	public final class SpecLoadTask extends ThreadTask {

		private ProductSpecificationBean	spec;

		@Override
		protected final Object doInBackground(Object[] params) {
			Integer[] args = (Integer[]) params;
			UlikeDefaultHttpClient httpClient = NetworkUtils
					.createHttpClient(context);
			BeautyShoppingService service = new BeautyShoppingServiceImpl(
					httpClient);
			// Pre-set to an empty object so a task cancelled before the request skips it; the next
			// cancelled check then makes it return null.
			ProductSpecificationJson json = new ProductSpecificationJson();
			if (!cancelled) {
				json = service.getProductSpecification(args[0]);
			}
			if (!cancelled && json != null) {
				String status = json.getStatus();
				// Only an OK status with a non-null spec yields a map; any other status, a null
				// response or cancellation returns null, which onResult reports through onError.
				if (ShoppingJson.SERVER_STATUS.STATUS_OK.getServerStatus().equals(status)) {
					spec = json.getProductsSkuRestNum();
					if (spec != null) {
						return ProductSpecificationLoader.this.parseRestNum(spec);
					}
				} else if (ShoppingJson.SERVER_STATUS.STATUS_ERROR.getServerStatus().equals(
						status)) {
					// 错误
				}
			}
			return null;
		}

		@Override
		protected final void onResult(Object result) {
			// A null map stands for a failed request as well as a spec that has no usable options.
			Map<String, List<ProductSpecificationSelectActivity.PropertyOption>> specMap = (Map<String, List<ProductSpecificationSelectActivity.PropertyOption>>) result;
			if (specMap != null && callback != null) {
				callback.onLoaded(specMap, this.spec ,totalRestNum);
			} else {
				callback.onError();
			}
		}
	}

	/**
	 * 解释规格数据
	 * 
	 * @param spec
	 * @return 规格表，没有有效规格时为 null
	 */
	private Map<String, List<ProductSpecificationSelectActivity.PropertyOption>> parseRestNum(
			ProductSpecificationBean spec) {

		boolean empty = true;
		totalRestNum = 0;
		Map<String, List<ProductSpecificationSelectActivity.PropertyOption>> specMap = new HashMap<String, List<ProductSpecificationSelectActivity.PropertyOption>>();
		List<SkuRestMsg> msgs = null;
		if (spec != null) {
			msgs = spec.getSkuRestMsg();
		}
		if (!ListUtils.isEmpty(msgs)) {
			List<Skus> skus;
			List<ProductSpecificationSelectActivity.PropertyOption> list = null;
			SkuRestMsg msg;
			String skuName;
			String skuValue;

			// The index i of each SKU entry is added to the ids of every option it carries, so a
			// chosen value maps back to its SKU entries. For example, entry 0 with colour red and
			// stock 0 plus entry 1 with colour red and stock 3 give one red option with ids [0,
			// 1], enabled because entry 1 has stock.
			for (int i = 0; i < msgs.size(); i++) {
				msg = msgs.get(i);
				if (msg != null) {
					// Negative counts are left out of the total and, like zero, mark the entry as
					// unavailable.
					if (msg.getRestNum() >= 0) {
						totalRestNum += msg.getRestNum();
					}
					skus = msg.getSkus();
					boolean aval = msg.getRestNum() > 0;
					if (skus != null) {
						for (Skus sub : skus) {

							if (sub != null) {
								skuName = sub.getSkuName();
								if (!TextUtils.isEmpty(skuName)) {
									list = specMap.get(skuName);
								}
								skuValue = sub.getSkuValue();
								if (!TextUtils.isEmpty(skuValue)) {

									if (list == null) {
										list = new ArrayList<ProductSpecificationSelectActivity.PropertyOption>();
									}
									boolean parsed = false;
									for (ProductSpecificationSelectActivity.PropertyOption p : list) {
										// Values match case-insensitively, so "Red" and "red"
										// under one name merge into a single option.
										if (p != null
												&& skuValue
														.equalsIgnoreCase(p.value)) {
											// 填充
											p.enabled = p.enabled || aval;
											p.ids.add(i);
											parsed = true;
										}
									}
									if (!parsed) {
										ProductSpecificationSelectActivity.PropertyOption option = new ProductSpecificationSelectActivity.PropertyOption(
												skuName, skuValue, aval);
										option.ids.add(i);
										list.add(option);
									}
								}
								specMap.put(skuName, list);
							}
						}
					}
				}
			}
			// The whole map is treated as empty, and null is returned, unless at least one name
			// has a non-empty option list.
			if (specMap.keySet() != null) {
				for (String key : specMap.keySet()) {
					if (specMap.get(key) != null
							&& !specMap.get(key).isEmpty()) {
						empty = false;
					}
				}
			}
		}
		if (empty) {
			specMap = null;
		}
		return specMap;
	}
}
