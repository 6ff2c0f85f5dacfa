/*
 * Serializable wrapper around a single list of SkuRestMsg entries, exposed through a getter only.
 */
package com.oppo.ulike.shopping.model;

import java.io.Serializable;
import java.util.List;

public class ProductSpecificationBean implements Serializable {
	private static final long serialVersionUID = -5573011934420576837L;

	private List<SkuRestMsg> skuRestMsg;

	public List<SkuRestMsg> getSkuRestMsg() {
		return skuRestMsg;
	}
}
