/*
 * Produces a local image file at a destination path in one of two ways: it fetches a remote
 * address with GetDownloader, or it downsamples a local image and re-encodes it as PNG. save is
 * the entry point. It skips destinations that already exist; otherwise it writes into a free
 * ".dat" sibling file and renames that file onto the destination. It writes the destination
 * directly when temporary files are off or none can be created. The option setters must be called
 * before save, because writeToFile reads them during the write.
 */
package com.oppo.ubeauty.cache.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.common.base.Strings;
import com.google.common.io.Closeables;
import com.oppo.ubeauty.basic.util.StorageUtils;
import com.oppo.ubeauty.cache.BitmapEntity;
import com.oppo.ubeauty.cache.loader.http.GetDownloader;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 专门用于写入文件
 * 
 */
public final class ThumbnailWriter {

    /**
     * 上下文
     */
    private final Context context;

    /**
     * 1、可以是一个远程的http的URL，那么我们需要下载。
     * 2、也可以是一个本地文件，在SDCard上，那么我们需要做缩放等处理。
     */
    private final String path;

    /**
     * 这是需要将下载到的文件存储到的路径
     */
    private final String url;

    /**
     * 是否临时写入
     */
    private boolean useTempFile = true;

    /**
     * 是否使用验证Key来验证
     */
    private boolean useCacheKey = false;

    /**
     * 当下载失败的时候，是否删除文件。
     */
    private boolean deleteOnFail = false;

    /**
     * 用于描述一个需要写入的文件。
     * 
     * @param context 上下文
     * @param path 有可能是一个远程的http的URL，也可以是一个本地文件。
     * @param url 这是需要将下载到的文件存储到的路径，必须是本地的。
     */
    public ThumbnailWriter(Context context, String path, String url) {
        this.context = context;
        this.path = path;
        this.url = url;
    }

    /**
     * 写入目标文件
     */
    private boolean writeToFile(String pathname) {
        // The source and the target must both be non-empty, otherwise nothing is created.
        if (Strings.isNullOrEmpty(this.path) || Strings.isNullOrEmpty(pathname)) {
            return false;
        }
        File newFile = new File(pathname);
        if (!StorageUtils.createFileIfAbsent(newFile)) {
            return false;
        }
        boolean written = true;
        try {
            FileOutputStream stream;
            // A source starting with "/" is treated as a local file; anything else goes to the
            // HTTP downloader.
            if (this.path.startsWith("/")) {
                // 这是一个本地图片
                long mem = BitmapEntity.computeSize(BitmapEntity.decodeBounds(this.path));
                // The sample size roughly rounds the square root of mem / 90000. For mem 360000 it
                // is ceil(2 - 0.5) = 2, for mem 900000 it is ceil(3.16 - 0.5) = 3, and anything at
                // or below 90000 keeps 1.
                int sample = (mem > 90000L) ? (int) Math.ceil(Math.sqrt(mem
                        / 90000.0d) - 0.5d) : 1;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                Bitmap bitmap = BitmapFactory.decodeFile(this.path, options);
                if (bitmap == null) {
                    // An undecodable source removes the pre-created target before reporting
                    // failure.
                    StorageUtils.deleteFile(newFile);
                    return false;
                }
                stream = new FileOutputStream(newFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                bitmap.recycle();
                Closeables.close(stream, true);
            } else {
                // 这是一个远程的图片
                GetDownloader downloader = new GetDownloader(this.context, this.path);
                stream = new FileOutputStream(newFile);
                final boolean success;
                try {
                    if (this.useCacheKey) {
                        // The destination url, not the file being written, is passed as the
                        // CacheTracker key, so progress is reported under the final path even
                        // while a temporary file is used.
                        success = downloader.downloadWithCache(stream, true, this.url);
                    } else {
                        success = downloader.download(stream);
                    }
                    if (!success && this.deleteOnFail) {
                        StorageUtils.deleteFilePath(pathname);
                    }
                    written = success;
                } catch (Throwable t) {
                    Closeables.close(stream, true);
                    // The stream is closed quietly and the failure goes on to the outer catch,
                    // which deletes the target.
                    throw t;
                }
                Closeables.close(stream, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            StorageUtils.deleteFile(newFile);
        }
        // The result says whether the write succeeded and the file exists. With deleteOnFail off, a
        // failed download leaves the pre-created file in place but yields false.
        return written && newFile.isFile();
    }

    /**
     * Tries "<pathname>.dat", then "<pathname>(0).dat" through "<pathname>(99).dat", and returns
     * the first name that is not already a file and can be created. It returns null after all 101
     * names fail. It is synchronized on the class so two writers in this process cannot claim the
     * same name between the check and the create.
     */
    private static synchronized File findFreeFile(String pathname) {
        String name = String.format("%s.dat", pathname);
        File file = new File(name);
        if (!file.isFile() && StorageUtils.createFileIfAbsent(file)) {
            return file;
        }
        for (int i = 0; i < 100; i++) {
            name = String.format("%s(%d).dat", pathname, i);
            file = new File(name);
            if (!file.isFile() && StorageUtils.createFileIfAbsent(file)) {
                return file;
            }
        }
        return null;
    }

    /**
     * 允许写入临时文件。<br />
     * 写入流程为：<br />
     * 1. 先写入一个临时文件。<br />
     * 2. 写入成功后，将该临时文件的名称更改为目标文件名称。<br />
     * 3. 写入失败后，删除该临时文件。
     * 
     * @return 当前对象本身
     */
    public final ThumbnailWriter enableTempFile() {
        this.useTempFile = true;
        return this;
    }

    /**
     * 设置是否开启缓存验证
     * 
     * @param value
     */
    public final void setUseCacheKey(boolean value) {
        this.useCacheKey = value;
    }

    /**
     * 允许在下载失败的时候删除文件
     */
    public final void enableDeleteOnFail() {
        this.deleteOnFail = true;
    }

    /**
     * 执行保存，线程阻塞。
     * 
     * @return 是否保存成功
     */
    public final boolean save() {
        // An existing destination is never overwritten, and this path reports false even though
        // the file is there.
        if (new File(url).isFile()) {
            return false;
        }
        if (!this.useTempFile) {
            return writeToFile(this.url);
        }
        File temp = findFreeFile(url);
        if (temp == null) {
            return writeToFile(this.url);
        }
        try {
            // The temporary file is renamed only after a complete write, so the destination
            // appears in one step; the result is the rename's outcome.
            if (writeToFile(temp.getAbsolutePath())) {
                return temp.renameTo(new File(url));
            }
        } finally {
            StorageUtils.deleteFile(temp);
        }
        return false;
    }
}
