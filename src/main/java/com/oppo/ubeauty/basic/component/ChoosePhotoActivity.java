/*
 * Picks one image from the camera or the gallery, optionally crops it, and returns it to the
 * caller. onCreate reads camera_or_album (1 camera, 2 gallery; any other value finishes at once)
 * and the crop size, then starts the matching activity. onActivityResult sends request codes 1 and
 * 2 to a crop step (code 3) when both crop sizes are positive, otherwise straight to returnResult.
 * The caller gets a bitmap extra after cropping, or a file path without it. photoPath carries the
 * file path between the steps.
 */
package com.oppo.ubeauty.basic.component;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.oppo.ubeauty.basic.util.BitmapUtils;
import com.oppo.ubeauty.basic.util.StorageUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ChoosePhotoActivity extends BaseActivity {

	private final String tag = ChoosePhotoActivity.class.getSimpleName();

	/**
	 * Both must be positive to enable cropping; if either is zero, a path comes back instead of a
	 * bitmap.
	 */
	protected int cropX = 0;
	protected int cropY = 0;
	/**
	 * Timestamped name made once in onCreate and used for the camera file and for copies of
	 * file-scheme gallery images.
	 */
	private String photoFileName;
	private final boolean useCropFlag = false;
	private String photoPath;
	
	/**
	 * ACTION_PICK is used on API level 20 and above, ACTION_GET_CONTENT below.
	 */
	private boolean useActionPick = Build.VERSION.SDK_INT >= 20L ? true : false;
	/**
	 * With a crop size it returns the data bitmap from the crop result; without one, the path. If
	 * neither is present no result is set, so the caller gets RESULT_CANCELED. The activity
	 * finishes in every case.
	 */
	private void returnResult(Intent intentData, String savedImgPath) {

		if (hasCropSize()) {
			Intent intent = new Intent();
			if (intentData != null) {
				Bitmap resultImage = (Bitmap) intentData.getParcelableExtra("data");
				if (resultImage != null) {
					intent.putExtra("result.image.bitmap", resultImage);
					setResult(Activity.RESULT_OK, intent);
				}
			}
		} else {
			if (savedImgPath != null) {
				Intent intent = new Intent();
				intent.putExtra("result.image.path", savedImgPath);
				setResult(Activity.RESULT_OK, intent);
			}
		}

		finish();
	}

	private void startCrop(Uri imageUri) {

		if (imageUri == null)
			return;

		if (!hasCropSize())
			return;

		// The aspect ratio equals the output size: for example, 300 and 200 ask for a 3:2 crop of
		// 300x200 pixels, returned inline as data.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", cropX);
		intent.putExtra("aspectY", cropY);
		intent.putExtra("outputX", cropX);
		intent.putExtra("outputY", cropY);
		intent.putExtra("noFaceDetection", true); // 请求不进行人脸识别
		intent.putExtra("return-data", true);

		startActivityForResult(intent, 3);

	}

	private boolean hasCropSize() {
		if (cropX > 0 && cropY > 0)
			return true;
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A cancel at any step, including the crop, ends the activity with no result.
		if (resultCode != Activity.RESULT_OK) {
			finish();
			return;
		}

		// 从照相机选取的照片
		if (requestCode == 1) {
			// The camera writes to the path fixed in onCreate; if no file is there, the capture
			// counts as failed.
			File photoFile = new File(photoPath);
			if (photoFile.isFile()) {

				if (hasCropSize()) {
					startCrop(Uri.fromFile(photoFile));
				} else {
					returnResult(intent, photoPath);
				}

			} else {
				returnResult(null, null);
			}

		}
		// 从图库选取的图片
		else if (requestCode == 2) {

			Uri uri = null;
			if (intent != null) {
				uri = intent.getData();
			}

			// Reset first so that a failed lookup below leaves it null and ends in an empty
			// result.
			photoPath = null;

			if (uri != null) {

				if ("content".equalsIgnoreCase(uri.getScheme())) {
					Cursor cursor = getContentResolver().query(uri, null, null, null, null);
					if (cursor != null && cursor.getCount() > 0) {
						cursor.moveToFirst();
						// Reads column index 1 of the first row as the path; with fewer than two
						// columns, photoPath stays null.
						if (cursor.getColumnCount() >= 2)
							photoPath = cursor.getString(1);
					}
					if (cursor != null)
						cursor.close();
				} else if ("file".equalsIgnoreCase(uri.getScheme())) {

					String uriStr = String.valueOf(uri);
					String filePath = uriStr.replaceFirst("file://", "");
					Bitmap bitmap = BitmapUtils.decodeBitmap(filePath);
					String savePath = null;
					if (bitmap != null && !bitmap.isRecycled()) {
						savePath = StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/Publish_Images/") + photoFileName;
						// A failed save leaves photoPath null, which leads to an empty result.
						if (!BitmapUtils.saveBitmap(bitmap, savePath)) {
							savePath = null;
						}
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}
					photoPath = savePath;
				}
			}

			// 目标路径或 uri 为空
			if (photoPath == null || uri == null) {
				returnResult(null, null);
			} else {
				// Cropping uses the original gallery uri, not the copied file.
				if (hasCropSize())
					startCrop(uri);
				else
					returnResult(intent, photoPath);
			}
			String[] arrStr = { "onActivityResult uri : " + uri + " , mImgPathName : " + photoPath };
		}
		// 裁减图片
		else if (requestCode == 3) {
			// After a crop, the bitmap comes from the intent; photoPath is used only when no crop
			// size is set.
			returnResult(intent, photoPath);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String sdkLog = "ANDROID_SDK_5_X : " + useActionPick;
		// 获取传递的参数
		Intent intent = getIntent();
		// Defaults to -1 when absent, which falls to the final branch and finishes.
		int cameraOrAlbum = intent.getIntExtra("camera_or_album", -1);
		cropX = intent.getIntExtra("crop_out_x", 0);
		cropY = intent.getIntExtra("crop_out_y", 0);

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
		photoFileName = "IMG_" + dateFormat.format(new Date()) + ".jpg";

		// 从照相机选取照片
		if (cameraOrAlbum == 1) {
			File photoFile = new File(StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/Publish_Images/"), photoFileName);

			// set absolute path
			photoPath = StorageUtils.ensureStorageDir("/ColorOS/ShoppingCenter/Publish_Images/") + photoFileName;

			// launch camera to take a photo
			Intent intentCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera save the full image to photoPath, which request code 1
			// reads back.
			intentCamera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(photoFile));
			try {
				startActivityForResult(intentCamera, 1);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

		}
		// 从图库选取照片
		else if (cameraOrAlbum == 2) {
			Intent intentAIB = new Intent();
			if (useActionPick) {
				intentAIB.setAction(Intent.ACTION_PICK);
			} else {
				intentAIB.setAction(Intent.ACTION_GET_CONTENT);
			}
			intentAIB.setType("image/*");
			startActivityForResult(intentAIB, 2);
		} else {
			finish();
		}
	}
}
