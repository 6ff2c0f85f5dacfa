/*
 * Tests whether an object is a ShoppingProduct whose pid, comb id and publish time all equal the
 * values held here.
 */
package com.oppo.ubeauty.shopping.list;

import com.oppo.ulike.shopping.model.ShoppingProduct;

public final class ProductMatcher {
    
    private int pid;
    private long publishTime;
    private int combId;
    
    public final boolean matches(Object obj) {
        ShoppingProduct product = (ShoppingProduct) obj;
        return product != null && product.getPid() == this.pid
                && product.getCombID() == this.combId
                && product.getPublishTime() == publishTime;
    }

}
