/*
 * Saves camera JPEG bytes as files in the Camera folder under the public DCIM directory, and reads
 * the rotation a JPEG's EXIF data asks for. saveJpeg decodes the bytes, turns the bitmap by the
 * given angle, and re-encodes it at quality 80 to a path built from the given name.
 * getExifRotation can supply that angle.
 */
package com.bralera.intl.yyn.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import androidx.exifinterface.media.ExifInterface;

import timber.log.Timber;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class PhotoUtils {

  /**
   * Resolved once, when the class loads.
   */
  public static final String dcimPath =
      Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
  public static final String cameraDirPath = dcimPath + "/Camera";

  private static String getCameraFilePath(String nameWithoutExtension) {
    File dir = new File(cameraDirPath);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return cameraDirPath + "/" + nameWithoutExtension + ".jpg";
  }

  public static int getExifRotation(byte[] jpeg) {
    int rotation = 0;

    try {
      ByteArrayInputStream baos = new ByteArrayInputStream(jpeg);
      ExifInterface exifReader = new ExifInterface(baos);
      int exifOrientation = exifReader.getAttributeInt(
          ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      // Only the four plain rotation values are mapped; for example, ORIENTATION_ROTATE_90 gives
      // 90. Mirrored or unknown orientations and read errors leave 0.
      switch (exifOrientation) {
        case ExifInterface.ORIENTATION_NORMAL:
          rotation = 0;
          break;
        case ExifInterface.ORIENTATION_ROTATE_90:
          rotation = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          rotation = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          rotation = 270;
          break;
      }
    } catch (Exception e) {
      Timber.e(e);
    }

    return rotation;
  }

  private static Bitmap decodeRotatedBitmap(byte[] jpeg, int rotation) {
    Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);

    if (rotation != 0) {
      Matrix matrix = new Matrix();
      matrix.reset();
      matrix.setRotate(rotation);
      // Rotating by 90 or 270 swaps width and height in the new bitmap. The last argument turns on
      // filtering for smoother edges.
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    return bitmap;
  }

  public static String saveJpeg(String nameWithoutExtension, byte[] jpeg, int rotation) {
    try {
      String jpegPath = getCameraFilePath(nameWithoutExtension);

      Bitmap bitmap = decodeRotatedBitmap(jpeg, rotation);

      File file = new File(jpegPath);
      // Any earlier file with the same name is removed, so the save replaces it.
      if (file.exists()) {
        file.delete();
      }

      OutputStream outputStream = new FileOutputStream(jpegPath);

      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
      outputStream.close();

      return jpegPath;
    } catch (Exception e) {
      Timber.e(e);
    }
    // Any failure ends here with an empty string in place of a path. This includes bytes that
    // BitmapFactory cannot decode, which yield a null bitmap that fails above.
    return "";
  }
}
