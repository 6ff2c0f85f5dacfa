/*
 * An in-memory cache of decoded bitmaps keyed by file path, with a running byte total. On a miss
 * it sizes the image from its bounds and picks a sample size. If the estimate would push the total
 * past maxSize, it evicts least recently touched, unreferenced entries before decoding. Evicted
 * entries leave the map at once, but their bitmaps are recycled either inline or on a background
 * EvictionTask. Only recycling lowers the byte total.
 */
package com.oppo.ubeauty.cache;

import android.graphics.BitmapFactory;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ubeauty.basic.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class BitmapCache {
    
    public static final String TAG = BitmapCache.class.getSimpleName();
    
    /**
     * Byte total of decoded entries, lowered only when a bitmap is actually recycled; atomic
     * because EvictionTask updates it from another thread without the cache lock.
     */
    private final AtomicLong currentSize = new AtomicLong(0L);
    private final AtomicInteger entityCount = new AtomicInteger(0);
    
    /**
     * targetSize is the level eviction from loadEntity shrinks toward; maxSize is the total a new
     * decode must not push past before that eviction starts.
     */
    private final long targetSize;
    private final long maxSize;
    
    private final HashMap<String, BitmapEntity> entries = Maps.newHashMap();

    /**
     * 创建缓存
     * @param targetSize 缓存目标大小
     * @param maxSize 缓存最大值
     */
    public BitmapCache(long targetSize, long maxSize) {
        this.targetSize = targetSize;
        this.maxSize = maxSize;
    }
    
    /**
     * Hit: refreshes the access time and returns the entry. Miss: reads bounds, chooses a sample
     * size, makes room if needed, decodes, and registers the result.
     */
    private synchronized BitmapEntity loadEntity(final String name, final boolean deleteOnFail, final int reqWidth, final int reqHeight) {
        BitmapEntity entity = this.entries.get(name);
        if (entity == null) {
            final BitmapFactory.Options options = BitmapEntity.decodeBounds(name);

            long size = BitmapEntity.computeSize(options);
            // computeSize returns 0 when the bounds could not be read, for example an unreadable
            // file, so nothing is decoded or cached and the caller gets null.
            if (size < 1) {
                return null;
            } else {
                int sampleSize = 1;
                if (reqWidth > 0 && reqHeight > 0 && options != null) {
                    // Example: a 1000x300 image requested at 200x100 gives min(5, 3) = 3, which
                    // falls in the third band, so sampleSize is 3.
                    final double delta = Math.min((double) options.outWidth / reqWidth, (double) options.outHeight / reqHeight);
                    if (delta <= 1.5) {
                        sampleSize = 1;
                    } else if (delta <= 2.5) {
                        sampleSize = 2;
                    } else if (delta <= 3.5) {
                        sampleSize = 3;
                    } else {
                        sampleSize = (int) Math.ceil(delta);
                    }
                } else if (size > 2400000) {
                    sampleSize =(int) Math.ceil(Math.sqrt((double) size / 2400000));
                }
                if (sampleSize <= 0) {
                    sampleSize = 1;
                }

                // Sampling by n divides each dimension by n, so bytes shrink by n squared:
                // 1000x300 at 4 bytes is 1,200,000, and with sample 3 it becomes 133,333.
                size /= sampleSize * sampleSize;
                // Eviction is decided on this estimate; the total is later raised by the size
                // measured after the real decode.
                if (this.currentSize.get() + size > this.maxSize){
                    evict(size, this.targetSize, false);
                }
                
                try {
                    entity = new BitmapEntity(name, sampleSize);
                    this.entries.put(entity.getName(), entity);
                    
                    this.currentSize.addAndGet(entity.getSize());
                    this.entityCount.incrementAndGet();
                } catch (BitmapEntity.BitmapEntityException e) {
                    if (deleteOnFail) {
                        StorageUtils.deleteFilePath(name);
                    }
                } catch (Exception e) {
                    // ignore
                }

                // Reading the map again makes a failed decode return null, since nothing was put
                // for this name.
                entity = this.entries.get(name);
                
            }
        } else {
            entity.touch();
        }
        
        return entity;
    }
    
    /**
     * Drops unreferenced entries, oldest access first, until the projected total reaches
     * targetCacheSize. Entries up to targetRemovedSize bytes are recycled now. The rest are
     * recycled now when sync is set, otherwise on a new thread.
     */
    private synchronized void evict(long targetRemovedSize, final long targetCacheSize, final boolean sync) {
        final List<BitmapEntity> refreshList = new ArrayList<BitmapEntity>(this.entries.values());
        
        for (BitmapEntity e2 : refreshList) {
            // Copies each access time into a fixed sort key, so a touch during sorting cannot
            // change the order.
            e2.updateSortKey();
        }
        
        Collections.sort(refreshList, BitmapEntity.COMPARATOR);
        
        final List<BitmapEntity> asyncList = new ArrayList<BitmapEntity>();
        final List<BitmapEntity> syncList = new ArrayList<BitmapEntity>();
        long cacheSize = this.currentSize.get();
        long removedSize = 0;
        for (BitmapEntity entity : refreshList) {
            // cacheSize is a projection that falls as entries are picked, not the live counter.
            if (cacheSize <= targetCacheSize) {
                break;
            }
            if (!entity.isReferenced()) {
                cacheSize -= entity.getSize();
                
                // Entries are recycled now only until their bytes cover the requested amount. For
                // example, with 500,000 needed and oldest entries of 300,000 and 400,000 bytes,
                // both are recycled inline and later ones go to asyncList.
                if (removedSize < targetRemovedSize) {
                    removedSize += entity.getSize();
                    
                    syncList.add(entity);
                    this.entries.remove(entity.getName());
                } else {
                    asyncList.add(entity);
                    this.entries.remove(entity.getName());
                }
            }
        }

        // remove the entity actually immediately.
        removeEntities(syncList);

        // check the flag
        if (sync) {
            // remove the entity actually immediately.
            removeEntities(asyncList);
        } else {
            // schedule the removal
            ThreadUtils.startThread(new EvictionTask(asyncList));
        }
    }
    
    /**
     * Not synchronized on the cache; the counters are atomic. Entries whose recycle refuses
     * because they are referenced leave the counters unchanged.
     */
    private void removeEntities(final List<BitmapEntity> entities) {
        Preconditions.checkNotNull(entities);
        for (BitmapEntity entity : entities) {
            if (entity.recycle()) {
                this.currentSize.addAndGet(-entity.getSize());
                this.entityCount.decrementAndGet();
            }
        }
    }
    
    /**
     * Lookup only: never decodes, and refreshes the access time on a hit.
     */
    public final synchronized BitmapEntity getEntity(final String name) {
        BitmapEntity entity = this.entries.get(name);
        if (entity != null) {
            entity.touch();
        }
        return entity;
    }
    
    public final synchronized BitmapEntity getSampled(final String name, final int reqWidth, final int reqHeight) {
        return loadEntity(name, false, reqWidth, reqHeight);
    }

    /**
     * Passing 10 as the bytes to remove means the first evicted entry is recycled inline, and
     * sync=true recycles the rest inline too, until the total is at most 6 MiB.
     */
    public final synchronized void trim() {
        if (this.currentSize.get() > (6 * 1024 * 1024)) {
            evict(10, 6 * 1024 * 1024, true);
        }
    }

    /**
     * Names not in the map are skipped; found entries leave the map now and are recycled on a new
     * thread.
     */
    public final synchronized void removeAll(final List<String> lst) {
        Preconditions.checkNotNull(lst);
        final List<BitmapEntity> entities = new ArrayList<BitmapEntity>();
        
        BitmapEntity entity = null;
        for (final String name : lst) {
            entity = this.entries.remove(name);
            if (entity != null) {
                entities.add(entity);
            }
        }
        
        ThreadUtils.startThread(new EvictionTask(entities));
    }
    
    /**
     * Unlike getSampled, a decode that yields no bitmap deletes the file at that path.
     */
    public final synchronized BitmapEntity getOrDecode(final String name, final int reqWidth, final int reqHeight) {
        return loadEntity(name, true, reqWidth, reqHeight);
    }
    
    /**
     * Recycles a list of already unmapped entries off the caller's thread.
     */
    private final class EvictionTask implements Runnable {

        private final List<BitmapEntity> entities;

        private EvictionTask(final List<BitmapEntity> entities) {
            this.entities = Preconditions.checkNotNull(entities);
        }

        @Override
        public final void run() {
            removeEntities(entities);
        }
    }
}
