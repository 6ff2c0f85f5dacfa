/*
 * Loads image files into bitmaps sized to a fixed pixel budget and turned upright, and writes
 * bitmaps out as JPEG files. decodeBitmap reads the image bounds, picks a sample size, decodes,
 * then rotates by the angle getExifRotation reads from the file's EXIF orientation tag. saveBitmap
 * passes a non-null bitmap to compressToFile and turns its IOExceptions into a false result.
 */
package com.oppo.ubeauty.basic.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.google.common.base.Strings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils
{
    public static Bitmap decodeBitmap(String filePath)
    {
        Bitmap bitmap;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight, so the sample size is chosen before
        // any pixels are allocated.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);

        // maximum pixel count before downsampling
        int maxPixels = 524288;
        int size = options.outHeight * options.outWidth;
        if (size > maxPixels)
        {
            // The sample size divides each side, so the pixel count shrinks by its square, hence
            // the square root. For 2048x1536 = 3145728 pixels: 3145728 / 524288 = 6, sqrt(6) ≈
            // 2.45, and ceil gives 3.
            double factor = Math.sqrt(size / (double) maxPixels);
            options.inSampleSize = (int) Math.ceil(factor);
        }

        // RGB_565 stores two bytes per pixel and no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;

        bitmap = BitmapFactory.decodeFile(filePath, options);

        int rotation = getExifRotation(filePath);
        if (bitmap == null)
        {
            return null;
        } else if (rotation > 0)
        {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);

            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same instance, and recycling it would free the bitmap
            // being returned, so the source is recycled only when a new bitmap was made.
            if (bitmap != rotatedBitmap)
            {
                bitmap.recycle();
                bitmap = rotatedBitmap;
            }
        }

        return bitmap;
    }

    public static boolean saveBitmap(final Bitmap bitmap, String localFilePath)
    {
        boolean result = false;
        if (bitmap != null)
            try
            {
                result = compressToFile(localFilePath, bitmap);
            } catch (IOException e)
            {
                e.printStackTrace();
            }

        return result;
    }

    /**
     * Returns compress's result, or false when the stream cannot be opened or closed; an
     * IOException from createNewFile passes up to saveBitmap.
     */
    private static boolean compressToFile(String path, Bitmap bmp) throws IOException
    {
        StorageUtils.ensureTempDir();

        File file = new File(path);
        FileOutputStream fos = null;
        file.createNewFile();

        try
        {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }

        boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

        if (fos != null)
            try
            {
                fos.flush();
            } catch (IOException e)
            {
                e.printStackTrace();
            }

        if (fos != null)
            try
            {
                fos.close();
            } catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }

        return compressed;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. An unreadable file, a missing tag (read
     * as -1) or any value other than the three rotations, mirrored ones included, yields 0.
     */
    private static int getExifRotation(String imagePath)
    {
        if (Strings.isNullOrEmpty(imagePath))
        {

        }
        ExifInterface exif = null;
        try
        {
            exif = new ExifInterface(imagePath);
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        if (exif != null)
        {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1)
            {
                switch (orientation)
                {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            }
        }
        return 0;
    }

}
