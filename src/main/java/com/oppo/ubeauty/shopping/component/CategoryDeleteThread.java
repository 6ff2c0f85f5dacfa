/*
 * Background thread that, when run, reads the activity's current categoryId and asks a new
 * ProductDao built on that activity to hide that category.
 */
package com.oppo.ubeauty.shopping.component;

import com.oppo.ubeauty.basic.db.dao.ProductDao;

final class CategoryDeleteThread extends Thread {

    final CategoryShoppingActivity activity;

    CategoryDeleteThread(CategoryShoppingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        ProductDao productDao = new ProductDao(activity);
        productDao.hideCategory(activity.categoryId);
        Object[] logArgs = {"delete cateId = ", activity.categoryId};
    }
}
