/*
 * Runs on its own thread so ShoppingContentView.release can call ProductDao.hideCategory for the
 * owner's categoryId without database work on the calling thread.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.basic.db.dao.ProductDao;

final class CacheClearThread extends Thread {
    final ShoppingContentView owner;

    CacheClearThread(ShoppingContentView jobj) {
        owner = jobj;
    }

	@Override
	public final void run() {
        final ProductDao dao = new ProductDao(owner.context);
        dao.hideCategory(owner.categoryId);
        Object[] logArgs = {"delete cateId = ", owner.categoryId};
	}
}
