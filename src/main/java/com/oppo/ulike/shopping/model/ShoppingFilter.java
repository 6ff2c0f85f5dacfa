package com.oppo.ulike.shopping.model;

import java.util.HashMap;

/**
 * 筛选参数: filter name to chosen value, sent as the "filter" object of getCatProducts.
 */
public class ShoppingFilter extends HashMap<String, String> {
	private static final long serialVersionUID = 4630196532894730652L;
}
