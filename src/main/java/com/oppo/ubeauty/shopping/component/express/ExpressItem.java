/*
 * Immutable value holding one order's receiver, goods and express traces for the express screen;
 * the constructor checks nothing, so any field may be null.
 */
package com.oppo.ubeauty.shopping.component.express;

import com.oppo.ulike.shopping.model.ExpressInfo;
import com.oppo.ulike.shopping.model.OrderDetailProduct;

import java.util.List;

/**
 * One row of the express screen: the receiver, the goods or the trace of an order.
 */
public final class ExpressItem {

	private final String orderId;
	private final String name;
	private final String phone;
	private final String address;
	private final List<OrderDetailProduct> products;
	private final List<ExpressInfo> traces;

	/**
	 * Argument order is the order id, then the receiver name, phone and address, then the goods
	 * and the traces.
	 */
	public ExpressItem(String orderId, String name, String phone, String address,
			List<OrderDetailProduct> products, List<ExpressInfo> traces) {
		this.orderId = orderId;
		this.name = name;
		this.phone = phone;
		this.address = address;
		// The lists are kept as passed, not copied, so changes made by the caller show through the
		// getters.
		this.products = products;
		this.traces = traces;
	}

	public final String getName() {
		return name;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getAddress() {
		return address;
	}

	public final List<OrderDetailProduct> getProducts() {
		return products;
	}

	public final List<ExpressInfo> getTraces() {
		return traces;
	}
}
