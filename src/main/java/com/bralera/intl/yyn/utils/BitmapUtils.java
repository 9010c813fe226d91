/*
 * Static helpers for reading, decoding, scaling, compressing and saving Android bitmaps, plus an
 * asynchronous image fetch through the Fresco pipeline. Size-aware decoding runs in two passes:
 * decodeSampledFile reads only the bounds, asks calculateInSampleSize for a sample size, then
 * decodes the downsampled pixels. Saving goes through createFileWithParents, which prepares the
 * file, then saveBitmapToFile, which writes a JPEG, and then a media scan. Several methods log and
 * swallow errors, returning null, false or 0 instead of throwing.
 */
package com.bralera.intl.yyn.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.bralera.intl.yyn.system.TravelApplication;
import logging.core.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

  /**
   * Only the header is read, so no pixel memory is allocated. For a file BitmapFactory cannot
   * decode, both entries come back as -1.
   */
  public static int[] getImageSize(String filePath) {

    BitmapFactory.Options opt = new BitmapFactory.Options();
    // Do not decode bitmap
    opt.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(filePath, opt);
    return new int[]{opt.outWidth, opt.outHeight};
  }

  public static boolean fileExists(File file) {
    return file != null && file.exists();
  }

  /**
   * get the orientation of the image. 0, 90, 180, 270
   */
  public static int getExifRotation(String imgPath) {
    // An unreadable file and a missing orientation tag both give 0. Normal, mirrored and other
    // orientations also give 0 through the default branch.
    ExifInterface exif = null;
    try {
      exif = new ExifInterface(imgPath);
    } catch (IOException e) {
      e.printStackTrace();
    }

    if (exif != null) {
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

      if (orientation != -1) {
        switch (orientation) {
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

  /**
   * Returns null when external storage is low or the path has no parent. A regular file sitting
   * where the parent directory should be is deleted and replaced by directories. If mkdirs fails
   * for a missing parent, the File is still returned although nothing was created. The method is
   * synchronized on the class, so concurrent calls prepare paths one at a time.
   */
  public static synchronized File createFileWithParents(String photoPath) throws Exception {

    if (StorageUtils.isExternalStorageLow()) {
      return null;
    }
    File file = new File(photoPath);
    String parent = file.getParent();

    if (parent != null) {
      File parentFile = new File(parent);
      if (parentFile.exists()) {
        if (!parentFile.isDirectory()) {
          parentFile.delete();
          parentFile.mkdirs();
          file.createNewFile();
        } else if (!file.exists()) {
          file.createNewFile();
        }
      } else if (parentFile.mkdirs()) {
        file.createNewFile();
      }
      
      return file;
    }
    return null;
  }

  /**
   * Writes a JPEG whatever extension photoPath has, then asks the media scanner to index the path.
   * The scan is requested whenever the file was prepared, even if the write returned false.
   * Exceptions from createFileWithParents propagate to the caller.
   */
  public static boolean saveBitmap(Bitmap bmp, String photoPath) throws Exception {
    boolean success = false;
    if (TextUtils.isEmpty(photoPath)) {
      return success;
    }
    File file = createFileWithParents(photoPath);
    if (file != null) {
      success = saveBitmapToFile(bmp, file);
      MediaScannerConnection.scanFile(TravelApplication.getInstance(), new String[]{photoPath}, null, null);
    }
    return success;
  }

  /**
   * Each scale factor is target over source for its axis, so the two axes can stretch
   * independently; for example, 200x100 to 100x100 gives factors 0.5 and 1.0.
   */
  public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    Matrix matrix = new Matrix();
    matrix.postScale(((float) newWidth) / w, ((float) newHeight) / h);

    return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, false);
  }

  /**
   * Always encodes JPEG at quality 100. A null or recycled bitmap, or a null file, returns false
   * before any stream is opened. The stream is closed in finally, and any failure is logged and
   * reported as false.
   */
  public static boolean saveBitmapToFile(Bitmap bitmap, File file) {

    if (bitmap == null || file == null || bitmap.isRecycled()) {
      return false;
    }

    BufferedOutputStream bos = null;

    try {
      bos = new BufferedOutputStream(new FileOutputStream(file));
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
      bos.flush();
      return true;
    } catch (FileNotFoundException e) {
      Logger.error(e);
    } catch (Exception e) {
      Logger.error(e);
    } finally {
      if (bos != null) {
        try {
          bos.close();
        } catch (IOException e) {
          Logger.error(e);
        }
      }
    }

    return false;
  }

  /**
   * Fetches and decodes imageUri through Fresco's pipeline and reports once per finished load.
   * onResponse is called only for a static bitmap with pixels; onError covers failures, empty
   * results and other image kinds. An empty uri or a null callback returns without starting a
   * request.
   */
  public static void loadImage(String imageUri, final DownloadCallback callback) {

    if (TextUtils.isEmpty(imageUri) || callback == null) {
      return;
    }

    ImageRequest imageRequest = ImageRequestBuilder
      .newBuilderWithSource(Uri.parse(imageUri)).build();
    DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
      .fetchDecodedImage(imageRequest, TravelApplication.getInstance());
    // With CallerThreadExecutor the subscriber runs on whichever pipeline thread delivers the
    // result, so callbacks may arrive off the main thread.
    dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {

      @Override
      public void onFailureImpl(DataSource dataSource) {
        callback.onError();
        dataSource.close();
      }

      @Override
      public void onNewResultImpl(
        DataSource<CloseableReference<CloseableImage>> dataSource) {

        // Intermediate results, such as progressive steps, are ignored; only the final result
        // reaches the callback.
        if (!dataSource.isFinished()) {
          return;
        }

        CloseableReference<CloseableImage> imageReference = dataSource
          .getResult();

        if (imageReference != null
          && imageReference.get() instanceof com.facebook.imagepipeline.image.CloseableStaticBitmap) {
          com.facebook.imagepipeline.image.CloseableStaticBitmap image = (com.facebook.imagepipeline.image.CloseableStaticBitmap) imageReference
            .get();
          if (image.getUnderlyingBitmap() != null) {
            callback.onResponse(imageReference);
          } else {
            callback.onError();
          }
        } else {
          callback.onError();
        }

        // Runs after the callback on every finished path, whatever the outcome.
        dataSource.close();

      }
    }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
  }

  /**
   * Callback for loadImage; for each finished load, exactly one of the two methods is called.
   */
  public interface DownloadCallback {

    void onError();

    void onResponse(CloseableReference<CloseableImage> bitmap);
  }

  /**
   * create an output scaled bitmap image that satisfies desired
   * width/height
   */
  public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight) {
    // Negative sizes return null up front. Zero passes this check but makes
    // Bitmap.createScaledBitmap throw IllegalArgumentException, which is logged and also gives
    // null. The true argument turns on bilinear filtering.
    if (src == null || dstWidth < 0 || dstHeight < 0) {
      return null;
    }
    try {
      return Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true);
    } catch (OutOfMemoryError error) {
      Logger.error(error);
    } catch (IllegalArgumentException e) {
      Logger.error(e);
    }
    return null;
  }


  /**
   * Compress the bitmap to provided size
   * @param bitmap
   * @param maxSize size in kb
   * @return byte array of compressed image
   */
  public static byte[] compressBitmapToSize(Bitmap bitmap, long maxSize) {
    byte[] imageBytes = null;

    int compressQuality = 100;
    try {
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, outputStream);
      // Sizes are compared in whole kilobytes, so 1023 bytes counts as 0. Each pass re-encodes at
      // the current quality and then lowers it by 2: the first pass repeats 100, the next uses 98.
      // If quality goes below 0, compress throws and the catch returns null, leaving the bitmap
      // unrecycled; a maxSize of 0 always reaches that point.
      while (outputStream.toByteArray().length / 1024 >= maxSize) {
        outputStream.reset();
        bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, outputStream);
        compressQuality -= 2;
      }

      // The input bitmap is recycled on success, so callers must not draw or reuse it afterwards.
      if(!bitmap.isRecycled()){
        bitmap.recycle();
      }
      imageBytes = outputStream.toByteArray();
      outputStream.close();
    } catch (Exception e) {
      Logger.error(e);
    }
    return imageBytes;
  }

  /**
   * From KitKat on, the allocation size counts the whole backing buffer, which can exceed the
   * pixel bytes when a larger bitmap's memory was reused. Kilobytes are rounded down.
   */
  public static int getBitmapSizeKb(Bitmap bitmap) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      return bitmap.getAllocationByteCount() / 1024;
    }
    return bitmap.getByteCount() / 1024;
  }

  /**
   * compress the source bitmap to byte array
   *
   * @param source  source bitmap
   * @param recycle true when the bitmap should be recycled afterwards
   */
  public static byte[] compressToBytes(Bitmap source, boolean recycle, int compressQuality) {
    byte[] imageBytes = null;
    try {

      if (source == null) {
        return imageBytes;
      }
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      source.compress(Bitmap.CompressFormat.JPEG, compressQuality, outputStream);
      imageBytes = outputStream.toByteArray();
      outputStream.close();
    } catch (Exception e) {
      Logger.error(e);
    } finally {
      // Recycling happens in finally, so with recycle set the source is recycled even when
      // compression failed. compressQuality must lie within 0 to 100, or compress throws and null
      // is returned.
      if (recycle && source != null) {
        source.recycle();
      }
    }
    return imageBytes;
  }

  public static Bitmap decodeResource(Resources res, int resId) {
    return decodeResource(res, resId, Bitmap.Config.ARGB_8888);
  }

  /**
   * Decodes at full size (sample size 1). inPurgeable and inInputShareable are ignored from
   * Lollipop on. Out-of-memory and bad-argument errors give null.
   */
  public static Bitmap decodeResource(Resources res, int resId, Bitmap.Config config) {
    Bitmap bitmap = null;
    try {
      BitmapFactory.Options opt = new BitmapFactory.Options();
      opt.inSampleSize = 1;
      opt.inJustDecodeBounds = false;
      opt.inDither = false;
      opt.inPreferredConfig = config;
      opt.inPurgeable = true;
      opt.inInputShareable = true;
      bitmap = BitmapFactory.decodeResource(res, resId, opt);
    } catch (OutOfMemoryError e) {
        Logger.error(e);
    } catch (IllegalArgumentException e) {
        Logger.error(e);
    }
    return bitmap;
  }

  /**
   * Returns null for a null or missing path and for any decode exception.
   */
  public static Bitmap decodeFileSafely(String pathName) {

    try {
      if (pathName != null && new File(pathName).exists()) {
        return BitmapFactory.decodeFile(pathName);
      }
    } catch (Exception e) {
      Logger.error(e);
    }

    return null;
  }

  /**
   * Two passes over the file: the first fills only outWidth and outHeight, the second decodes with
   * the computed sample size. RGB_565, set before the first pass, carries into the second; it uses
   * 2 bytes per pixel instead of 4 and drops alpha.
   */
  public static Bitmap decodeSampledFile(String pathName, int reqWidth, int reqHeight) {

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    BitmapFactory.decodeFile(pathName, options);

    options.inSampleSize = calculateInSampleSize(options, reqWidth,
      reqHeight);

    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(pathName, options);
  }

  /**
   * Takes the smaller of the rounded height and width ratios. Because the result is an int, 3 to 6
   * snap to 4 and 7 snaps to 8, while 2 and 8 or more pass through. For example, 4000x3000 into
   * 1000x1000 gives ratios 4 and 3; the minimum is 3, so 4 is returned. An image already within
   * bounds gives 1.
   */
  private static int calculateInSampleSize(BitmapFactory.Options options,
                                           int reqWidth, int reqHeight) {

    final int width = options.outWidth;
    final int height = options.outHeight;
    int inSampleSize = 1;

    if (height > reqHeight || width > reqWidth) {

      // Calculate ratios of height and width to requested
      // height and width
      final int heightRatio = Math.round((float) height
        / (float) reqHeight);
      final int widthRatio = Math.round((float) width
        / (float) reqWidth);

      // Choose the smallest ratio as inSampleSize value
      inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

      if (inSampleSize >= 3 && inSampleSize < 6.5) {
        return 4;
      } else if (inSampleSize >= 3 && inSampleSize < 8) {
        return 8;
      }
    }

    return inSampleSize;
  }
}
