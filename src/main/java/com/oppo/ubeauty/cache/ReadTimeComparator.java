/*
 * Orders entities by their sort key snapshot in ascending order, so the least recently accessed
 * come first, using comparisons rather than subtraction.
 */
package com.oppo.ubeauty.cache;

import java.util.Comparator;

final class ReadTimeComparator implements Comparator {
    
    @Override
    public final int compare(final Object object1, final Object object2) {
        final BitmapEntity entity1 = (BitmapEntity) object1;
        final BitmapEntity entity2 = (BitmapEntity) object2;
        
        long readTime1 = entity1.getSortKey();
        long readTime2 = entity2.getSortKey();
        
        return readTime1 == readTime2 ? 0 : (readTime1 > readTime2 ? 1 : -1);
    }
}
