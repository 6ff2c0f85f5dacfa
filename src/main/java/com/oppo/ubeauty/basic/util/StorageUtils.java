/*
 * Resolves paths against external storage or, when it is not mounted, the system root or the
 * internal cache. It offers file helpers for existence checks, creation, copying, stream copying,
 * object serialization and deletion. Storage paths are joined to the root without a separator, so
 * they should begin with "/", while cache paths get a separator inserted. Loading the class runs
 * the static block first, which moves a legacy /ShoppingCenter directory under a second root
 * directory. Most helpers print I/O errors and signal failure with null, false or an unchanged
 * file; copyStream lets IOException reach its caller.
 */
package com.oppo.ubeauty.basic.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.oppo.ubeauty.cache.loader.CacheTracker;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;

public final class StorageUtils {
    
    static {
        // move data of previous version to ColorOS/ShoppingCenter
        if (existsInStorage("/ShoppingCenter")) {
            // ensureStorageDir creates each directory if it is missing, so the target parent
            // exists before the rename.
            File rootSc = new File(StorageUtils.ensureStorageDir("/ShoppingCenter"));
            File rootOppo = new File(StorageUtils.ensureStorageDir("/ColorOS"));

            if (rootSc.exists()) {
                // The new location keeps the old directory name, placed inside the second root
                // directory.
                File rootNew = new File(rootOppo.getAbsolutePath() + File.separator + rootSc.getName());
                // When renameTo returns false nothing is deleted, so the old data stays in place;
                // on success deleteSafely removes whatever is still at the old path, or returns
                // true if nothing is left.
                if (rootSc.renameTo(rootNew)) {
                    // root directory moved
                    deleteSafely(rootSc);
                }
            }
        }
    }
    
    /**
     * Verify whether the specified file is available on sdcard
     * 
     * @param fileName File Name
     * @param filePath File path
     * @return the file, or null if it does not exist
     */
    public static File findExistingFile(String fileName, String filePath) {
        // Stays null unless storage is mounted and the file is found.
        File file = null;
        // 判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            // 获取跟目录
            filePath = Environment.getExternalStorageDirectory().toString() + filePath;
            File tempFile = new File(filePath, fileName);
            if (tempFile.exists()) {
                file = tempFile;
            }
        }

        return file;
    }
    
    /**
     * get the object, you must check whether the return value is null.
     * 
     * @param file file
     * @return the object, may be null.
     */
    public static Object readObject(File file){
        Object obj = null;
        // A null or missing file skips all I/O and returns null.
        if (null != file && file.exists()) {
            ObjectInputStream ois = null;
            InputStream is = null;
            try {
                is = new FileInputStream(file);
                ois = new ObjectInputStream(is);
                // Reads only the first object in the file; any exception, including
                // ClassNotFoundException for an unknown class, leaves obj null.
                obj = ois.readObject();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
               // Each stream is closed in its own try, so a failure closing one still lets the
               // other be closed.
               if (is != null) {
                   try {
                       is.close();
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
               }

               if (ois != null) {
                   try {
                       ois.close();
                   } catch (IOException e) {
                       e.printStackTrace();
                   }
               }
            }
        }

        return obj;
    }
    
    /**
     * 转换缓存路径。将根路径置入
     * 
     * @param context
     * @param path
     * @return
     */
    public static String resolveCachePath(final Context context, final String path) {
        String result = "";
        // A null path yields an empty string rather than the cache root.
        if (path == null) {
            result = "";
        } else {
            String pathHead = "";
            // Prefers the app's external cache directory and falls back to the internal cache when
            // storage is unmounted or getExternalCacheDir returns null.
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                File dir = context.getExternalCacheDir();
                if (dir != null) {
                    pathHead = dir.getPath();
                } else {
                    pathHead = context.getCacheDir().getPath();
                }
            } else {
                pathHead = context.getCacheDir().getPath();
            }
            // Paths that already start with the cache root pass through unchanged; otherwise a
            // separator is inserted, so "img/a.png" with head "/x/cache" becomes
            // "/x/cache/img/a.png".
            if (path.startsWith(pathHead)) {
                result = path;
            } else {
                result = pathHead + File.separator + path;
            }
        }

        return result;
    }
    
    /**
     * 确保storage目录存在
     * 
     * @param path
     *            需要的目录
     */
    public static String ensureStorageDir(final String path) {
        String result = "";
        // A null path returns "" and creates nothing.
        if (path == null) {
            result = "";
        } else {
            String pathHead = "";
            // Without mounted external storage, the system root directory from getRootDirectory is
            // used instead.
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                // 获取跟目录
                pathHead = Environment.getExternalStorageDirectory().toString();
            } else {
                pathHead = Environment.getRootDirectory().toString();
            }
            if (path.startsWith(pathHead)) {
                result = path;
            } else {
                // No separator is inserted, so "/ShoppingCenter" with root "/sdcard" becomes
                // "/sdcard/ShoppingCenter".
                result = pathHead + path;
            }
            final File file = new File(result);
            // The resolved path is returned whether or not mkdirs succeeds, so callers cannot
            // assume the directory exists.
            if (!file.exists()) {
                if (file.mkdirs()) {
                }
            }
        }

        return result;
    }
    
    public static boolean ensureTempDir() {
        // Always returns true; ensureStorageDir already tries to create the directory, and mkdirs
        // is tried again here if it is still absent.
        final File temp = new File(ensureStorageDir("/ColorOS/ShoppingCenter/temp"));
        if (!temp.exists()) {
            temp.mkdirs();
        }

        return true;
    }
    
    /**
     * 拷贝文件。
     * 
     * @param srcFile
     *            原文件
     * @param dstFile
     *            目标文件
     */
    public static void copyFile(final File srcFile, final File dstFile) {
        // Does nothing when either file is null or the source is missing; otherwise the
        // destination is created or overwritten from its start.
        if ((null != srcFile) && (null != dstFile) && srcFile.exists()) {
            BufferedOutputStream out = null;
            BufferedInputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(srcFile));
                out = new BufferedOutputStream(new FileOutputStream(dstFile));
                // Copies in 4096-byte chunks and writes only the count actually read by each call.
                byte[] buffer = new byte[4096];

                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the buffered output writes out its remaining bytes; the output is closed
                // before the input.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    /**
     * 将对象obj写入file
     * 
     * @param file
     *            dst file
     * @param obj
     *            obj
     */
    public static void writeObject(final File file, final Object obj) {
        FileOutputStream fs = null;
        ObjectOutputStream ois = null;

        try {
            // FileOutputStream replaces any existing content; errors, including an object that is
            // not serializable, are printed and the method returns normally.
            fs = new FileOutputStream(file);
            ois = new ObjectOutputStream(fs);
            ois.writeObject(obj);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }   
    
    
    /**
     * <pre>
     * 将输入流copy至输出流.
     * </pre>
     * 
     * @param inputStream 输入流
     * @param outputStream 输出流
     * @throws IOException
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream, boolean reportProgress,
            String urlKey, long contentLength) throws IOException {
        // When no progress is wanted or urlKey is empty, copies in fixed 4096-byte chunks and
        // reports nothing.
        if (!reportProgress || TextUtils.isEmpty(urlKey)) {
            // Null streams turn either branch into a no-op; neither stream is closed here, so the
            // caller keeps ownership of both.
            if (inputStream != null && outputStream != null) {
                byte[] buf = new byte[4096];
                int n = 0;
                while (-1 != (n = inputStream.read(buf))) {
                    outputStream.write(buf, 0, n);
                }
                outputStream.flush();
            }
        } else {
            if (inputStream != null && outputStream != null) {
                // 缓冲区大小随内容长度增大，最少 2KB
                final int count = (int) (contentLength / 1024 / 8) < 2 ? 2 : (int) (contentLength / 1024 / 8);
                byte[] buf = new byte[count * 1024];
                int n = 0;
                int count1 = 0;
                while (-1 != (n = inputStream.read(buf))) {
                    outputStream.write(buf, 0, n);
                    // count1 is the running total of bytes copied; it is passed to CacheTracker
                    // after every chunk together with contentLength.
                    count1 += n;
                    CacheTracker.getInstance().updateEntry(urlKey, 4, contentLength,
                            count1);
                }
                outputStream.flush();
            }
        }
    }
    
    public static boolean deleteFilePath(final String path) {
        boolean ret = false;
        // A null path returns false without touching the file system.
        if (path != null) {
            ret = deleteFile(new File(path));
        }

        return ret;
    }
    
    public static boolean deleteFile(final File file) {
        boolean ret = false;

        if (file != null) {
            // Only regular files are deleted; a directory is left alone.
            if (file.isFile()) {
                file.delete();
            }
            // Reports true whenever no regular file remains at the path, which also holds for a
            // directory or a path that never existed.
            if (!file.isFile()) {
                ret = true;
            }
        } else {
            ret = false;
        }

        return ret;
    }
    
    /**
     * 判断文件是否存在
     * 
     * @param path
     *            需要判断的目录
     * @return 文件是否存在
     */
    public static boolean existsInStorage(final String path) {
        boolean ret = false;
        if (path != null) {
            String pathHead = "";
            // Uses the same root choice and joining as ensureStorageDir, but creates nothing.
            if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
                // 获取跟目录
                pathHead = Environment.getExternalStorageDirectory().toString();
            } else {
                pathHead = Environment.getRootDirectory().toString();
            }
            String temp = path;
            if (!path.startsWith(pathHead)) {
                temp = pathHead + path;
            }

            final File file = new File(temp);
            ret = file.exists();
        } else {
            ret = false;
        }

        return ret;
    }
    
    /**
     * 创建文件。如果该文件存在，则直接返回true 否则先创建父目录 再创建该文件
     * 
     * @param file
     *            需要被创建的文件
     * @return 执行结果
     */
    public static boolean createFileIfAbsent(final File file) {
        boolean ret = false;

        // A null file gives false; an existing regular file is left untouched and reported as
        // true.
        if (file == null) {
            ret = false;
        } else {
            // 若文件已存在，则不做后期处理，直接返回true
            if (!file.isFile()) {
                // 不存在，执行创建操作
                File parent = file.getParentFile();
                // 检查父目录是否存在
                if (parent == null || parent.isDirectory()) {
                } else {
                    // Missing parent directories are created first so createNewFile has a place to
                    // put the file.
                    parent.mkdirs();
                }
                // A failed creation is only printed; the isFile check below decides the result.
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The result reflects the file system after the attempt, so a failed mkdirs or
            // createNewFile shows up as false.
            ret = file.isFile();
        }

        return ret;
    }
    
    /**
     * 判断是否是常规文件。常规文件包括一般文件和系统文件等等。
     * 
     * @param path
     *            被判断的文件
     * @return true 表示为常规文件
     */
    public static boolean isRegularFile(final String path) {
        boolean ret = false;
        if (path != null) {
            // Directories and missing paths give false, as does a null path.
            ret = new File(path).isFile();
        }

        return ret;
    }
    
    public static void deleteDirectory(final File file) {
        if (file != null) {
            final File[] files = file.listFiles();
            // listFiles returns null for a plain file or an unreadable directory, so those are
            // deleted directly, as is an empty directory.
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    // Subdirectories are emptied depth first, so each directory is empty by the
                    // time its own delete runs.
                    if (files[i].isDirectory()) {
                        deleteDirectory(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
                // Return values of delete are not checked; if a child remains, this delete leaves
                // the directory in place.
                file.delete();
            }
        }
    }
    
    /**
     * @param path
     */
    public static void deletePath(final String path) {
        // Null or empty paths are ignored.
        if (!TextUtils.isEmpty(path)) {
            deleteQuietly(new File(path));
        }
    }

    /**
     * 递归删除目录下的文件及该目录本身，异常只打印
     * 
     * @param file
     */
    private static void deleteQuietly(final File file) {
        try {
            // Recurses into subdirectories first, since File.delete only removes a directory once
            // it is empty.
            if (file.isDirectory()) {
                final File[] files = file.listFiles();
                if (files != null && files.length != 0) {
                    for (int i = 0; i < files.length; i++) {
                        deleteQuietly(files[i]);
                        files[i].delete();
                    }
                }
            }
            file.delete();
        } catch (Exception e) {
            // An exception is printed and ends only the current call; a parent call continues with
            // its next entry.
            e.printStackTrace();
        }
    }
    
    /**
     * @param destDir
     * @return
     */
    private static boolean deleteSafely(final File destDir) {
        // 递归删除
        boolean ret = true;
        // A path that no longer exists counts as deleted and gives true.
        if (destDir == null || destDir.exists()) {
            // Directories go through the strict walk; an IOException, or a StackOverflowError from
            // very deep nesting, turns into false.
            if (destDir.isDirectory()) {
                try {
                    deleteDirectoryStrict(destDir);
                } catch (IOException e) {
                    e.printStackTrace();
                    ret = false;
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                    ret = false;
                }
            } else {
                // A plain file is removed with a single delete, whose result is returned.
                ret = destDir.delete();
            }
        }

        return ret;
    }
    
    private static void deleteDirectoryStrict(final File directory) throws IOException {
        // A missing directory returns without error.
        if (directory.exists()) {
            if (!directory.exists()) {
                throw new IllegalArgumentException(directory + " does not exist");
            } else if (!directory.isDirectory()) {
                throw new IllegalArgumentException(directory + " is not a directory");
            } else {
                // listFiles returning null, as for an unreadable directory, is reported as an
                // IOException.
                final File[] files = directory.listFiles();
                if (files == null) {
                    throw new IOException("Failed to list contents of " + directory);
                } else {
                    IOException exception = null;

                    // Failures do not stop the loop: every child is tried and only the last
                    // IOException is kept.
                    for (final File file : files) {
                        try {
                            if (file.isDirectory()) {
                                deleteDirectoryStrict(file);
                            } else {
                                final boolean filePresent = file.exists();
                                if (!file.delete()) {
                                    // Separates a file that vanished before the delete from one
                                    // that exists but could not be deleted.
                                    if (!filePresent) {
                                        throw new FileNotFoundException("File does not exist: " + file);
                                    }

                                    throw new IOException("Unable to delete file: " + file);
                                }
                            }
                        } catch (IOException e) {
                            exception = e;
                        }
                    }

                    // The directory itself is deleted only when every child succeeded; otherwise
                    // the last failure is rethrown and the directory remains.
                    if (exception != null) {
                        throw exception;
                    }

                    if (!directory.delete()) {
                        throw new IOException("Unable to delete directory " + directory + ".");
                    }
                }
            }
        }
    }
}
