/*
 * Holds one decoded bitmap loaded from a file path, with its byte size, last access time and a
 * reference count. Recycling is refused while the count is above zero. BitmapCache uses the size
 * for its byte total, and the access time, copied into a sort key, for eviction order. Static
 * helpers read image bounds and turn bounds into a byte estimate.
 */
package com.oppo.ubeauty.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;

public class BitmapEntity {
    
    public static final String TAG = BitmapEntity.class.getSimpleName();
    
    /**
     * 按读取时间比较
     */
    public static Comparator<BitmapEntity> COMPARATOR = new ReadTimeComparator();
    
    private Bitmap bitmap;
    public static final class BitmapEntityException extends Exception {

        private BitmapEntityException() {
            // default constructor
        }

        private BitmapEntityException(String msg) {
            super(msg);
        }
    }
    
    /**
     * Returns 0 for null options or non-positive dimensions. The loop runs at most once and only
     * guards the block. Example: 100x50 with ARGB_8888 is 100*50*4 = 20,000 bytes. RGB_565 or
     * ARGB_4444 count two bytes per pixel, ALPHA_8 one, and anything else or no config four.
     */
    public static long computeSize(final BitmapFactory.Options options) {
        long result = 0;
        while (options != null && options.outWidth > 0 && options.outHeight > 0) {
            result = options.outWidth * options.outHeight;
            
            Bitmap.Config bitmapConfig = options.inPreferredConfig;
            if (bitmapConfig != null) {
                switch (bitmapConfig) {
                case ARGB_4444:
                    result *= 2;
                    break;
                case ARGB_8888:
                    result *= 4;
                    break;
                case ALPHA_8:
                    result *= 1;
                    break;
                case RGB_565:
                    result *= 2;
                    break;
                default:
                    result *= 4;
                    break;
                }
            } else {
                result *= 4;
            }
            
            break;
        }
        
        return result;
    }
    
    /**
     * inJustDecodeBounds fills only the out fields without allocating pixels. On a decode error,
     * outWidth and outHeight are -1, which computeSize turns into 0.
     */
    public static final BitmapFactory.Options decodeBounds(final String filepath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        
        BitmapFactory.decodeFile(filepath, options);
        
        return options;
    }
    
    private final String name;
    private final long size;
    
    private long lastAccessTime;
    private AtomicInteger refCount = new AtomicInteger(0);
    private long sortKey;

    /**
     * 创建一个实体
     *
     * @param name the uri as a file name
     * @param inSampleSize 采样率
     * @throws com.oppo.ubeauty.cache.BitmapEntity.BitmapEntityException 如果创建不成功，抛出此异常
     */
    public BitmapEntity(final String name, int inSampleSize) throws BitmapEntityException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;

        Bitmap bitmap = null;

        // Running out of memory is treated the same as an undecodable file: both leave bitmap null
        // and end in BitmapEntityException.
        try {
            bitmap = BitmapFactory.decodeFile(name, options);
        } catch (OutOfMemoryError ignore) {
        }

        if (bitmap == null) {
            throw new BitmapEntityException("may meet an error");
        }

        this.name = name;
        this.bitmap = bitmap;
        // Computed after decoding, when outWidth and outHeight hold the sampled dimensions, so
        // this is smaller than the bounds-based estimate when inSampleSize is above 1.
        this.size = computeSize(options);

        // A new entity starts with the current time, so it sorts as the most recently used.
        this.touch();
    }

    public final int incrementRef() {
        return this.refCount.incrementAndGet();
    }

    public final int decrementRef() {
        return this.refCount.decrementAndGet();
    }
    
    public final synchronized boolean isRecycled() {
        return this.bitmap == null || this.bitmap.isRecycled();
    }
    
    public final boolean isReferenced() {
        return this.refCount.get() > 0;
    }
    
    public final String getName() {
        return this.name;
    }
    
    /**
     * Returns true only when this call released the bitmap; BitmapCache lowers its byte total only
     * on true.
     */
    public final synchronized boolean recycle() {
        if (this.bitmap != null && !this.isReferenced()) {
            this.bitmap.recycle();
            this.bitmap = null;
            return true;
        }
        return false;
    }
    
    public final synchronized Bitmap getBitmap() {
        return this.bitmap;
    }
    
    public final long getSize() {
        return this.size;
    }

    public final void updateSortKey() {
        // Eviction sorts on this copy, taken just before sorting, rather than on the live access
        // time.
        this.sortKey = this.lastAccessTime;
    }

    public final long getSortKey() {
        return sortKey;
    }
    
    public final synchronized void touch() {
        lastAccessTime = SystemClock.elapsedRealtime();
    }
    
    @Override
    public String toString() {
        return "BitmapEntity [name=" + name + ", bitmapSize=" + size + ", readTime=" + lastAccessTime + "]";
    }
    
    @Override
    public int hashCode() {
        // Uses the same fields as equals, size and name, so equal entities share a hash.
        return (31 * (31 + (int) (this.size ^ (this.size >>> 32)))+((this.name == null) ? 0 : this.name.hashCode()));
    }
    
    @Override
    public boolean equals(Object object) {
        boolean result = true;
        if (this != object) {
            if (object == null) {
                result = false;
            } else if (getClass() != object.getClass()) {
                result = false;
            } else {
                BitmapEntity other = (BitmapEntity) object;
                if (this.size != other.size) {
                    result = false;
                } else if (this.name == null) {
                    if (other.name != null) {
                        result = false;
                    }
                } else if (!this.name.equals(other.name)) {
                    result = false;
                }
            }
        }
        return result;
    }
}
