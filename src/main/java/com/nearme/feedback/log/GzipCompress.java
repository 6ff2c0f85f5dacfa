/*
 * Gzip-compresses files, streams or byte arrays. The File and path variants write the output
 * beside the source with ".gz" appended, return that path and by default delete the source. Every
 * variant funnels into the stream overload, which copies in 5 KB chunks.
 */
package com.nearme.feedback.log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩工具类
 */
public class GzipCompress {
	public static final String	EXT		= ".gz";
	public static final int BUFFER = 1024 * 5;

	public static String compress(File file) throws Exception {
		return compress(file, true);
	}

	public static String compress(File file, boolean isDeleteFile)
			throws Exception {
		// For example, "/x/app.log" becomes "/x/app.log.gz"; an existing file at that path is
		// overwritten.
		String path = file.getPath() + EXT;
		FileInputStream fis = new FileInputStream(file);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
			compress(fis, fos);
			fos.flush();
		} finally {
			// The nested finally still closes the output stream when closing the input throws.
			try {
				fis.close();
			} finally {
				if (fos != null) {
					fos.close();
				}
			}
		}
		// Reached only when compression succeeded, since any exception propagates first and leaves
		// the source in place.
		if (isDeleteFile) {
			file.delete();
		}
		return path;
	}

	public static String compress(String pathName) throws Exception {
		return compress(pathName, true);
	}

	public static String compress(String pathName, boolean isDeleteFile)
			throws Exception {

		File file = new File(pathName);
		return compress(file, isDeleteFile);
	}

	public static void compress(InputStream is, OutputStream os)
			throws Exception {

		GZIPOutputStream gos = new GZIPOutputStream(os);

		int count;
		byte data[] = new byte[BUFFER];
		while ((count = is.read(data, 0, BUFFER)) != -1) {
			gos.write(data, 0, count);
		}

		// Closing the gzip stream writes its trailer and also closes os, so callers get a complete
		// archive but cannot write to os afterwards.
		gos.close();

	}

	public static byte[] compress(byte[] data) throws Exception {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// 压缩
		compress(bais, baos);

		// Read after compress returns, when the trailer is already written, so the array holds a
		// complete gzip stream.
		byte[] output = baos.toByteArray();

		baos.flush();
		baos.close();

		bais.close();

		return output;
	}
}
