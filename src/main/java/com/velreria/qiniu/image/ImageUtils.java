/*
 * Static helpers for preparing Android bitmaps for upload: JPEG encoding, size-tiered compression
 * with halving, thumbnails, rotation, screen-sized decoding, and reading EXIF rotation. A caller
 * can read the angle with readExifRotation and pass it to rotateBitmap to turn a decoded image
 * upright. Each helper stands alone and shares no state.
 */
package com.velreria.qiniu.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Encodes at quality 100, the highest JPEG quality, into a growable in-memory buffer and
     * returns all of its bytes.
     */
    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
        byte[] bytes = byteStream.toByteArray();
        return bytes;
    }

    /**
     * 根据图片大小选择压缩质量，并缩减到原来的1/2
     */
    public static Bitmap compressAndScale(Bitmap original) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        original.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
        // The length of a quality-100 encoding picks the quality tier: below 1.5 MiB (3*256*2048 =
        // 1572864 bytes) there is no re-encode, below 2 MiB quality 80, below 3 MiB quality 60,
        // otherwise quality 30.
        int byteLen = byteStream.toByteArray().length;

        //如果bitmap小于1.5M，不压缩
        if (byteLen < 3 * 256 * 2048) { // < 1.5MB
            //do nothing
        } else if (byteLen < 2 * 1024 * 1024) { //< 2MB
            // reset clears the buffer so it holds only the new encoding and not both.
            byteStream.reset();
            original.compress(Bitmap.CompressFormat.JPEG, (int) (100 * 0.8), byteStream);
        } else if (byteLen < 3 * 1024 * 1024) { // < 3MB
            byteStream.reset();
            original.compress(Bitmap.CompressFormat.JPEG, (int) (100 * 0.6), byteStream);
        } else { //>=3MB
            byteStream.reset();
            original.compress(Bitmap.CompressFormat.JPEG, (int) (100 * 0.3), byteStream);
        }

        try {
            byteStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each dimension is halved with integer division, so 1001x750 becomes 500x375. A 1-pixel
        // dimension halves to 0, and createScaledBitmap throws for a width or height of 0.
        return Bitmap.createScaledBitmap(original, original.getWidth() / 2, original.getHeight() / 2, true);
    }

    public static Bitmap compressTo1MB(Bitmap original) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        original.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
        int byteLen = byteStream.toByteArray().length;

        //如果bitmap不大于1M，不压缩
        if (byteLen > 1024 * 1024) { // > 1MB
            byteStream.reset();
            // Quality is scaled by the ratio of 1 MiB to the measured size and truncated. Example:
            // 4194304 bytes gives 1048576/4194304 = 0.25, so quality 25. 1572864 bytes gives about
            // 0.667, so quality 66.
            original.compress(Bitmap.CompressFormat.JPEG, (int) (100 * ((double) (1024 * 1024) / byteLen)), byteStream);
        }

        try {
            byteStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return Bitmap.createScaledBitmap(original, original.getWidth() / 2, original.getHeight() / 2, true);
    }

    /**
     * 以固定质量压缩，并缩减到原来的1/10
     */
    public static Bitmap createThumbnail(Bitmap original) {
        Double quality = 0.08;
        original = compressWithQuality(original, quality);
        // Each dimension is divided by 10, so 1080x1920 becomes 108x192. An image under 10 pixels
        // on either side gives a 0 dimension, and createScaledBitmap rejects that.
        return Bitmap.createScaledBitmap(original, original.getWidth() / 10, original.getHeight() / 10, true);
    }

    public static Bitmap compressWithQuality(Bitmap original, Double quality) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        original.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
        byteStream.reset();
        // The double quality is turned into a 0-100 JPEG quality by multiplying by 100 and
        // truncating, so 0.08 gives 8.
        original.compress(Bitmap.CompressFormat.JPEG, (int) (100 * quality), byteStream);

        try {
            byteStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return original;
    }

    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // createBitmap with a matrix sizes the result to the rotated bounds, so 90 or 270 degrees
        // swaps width and height. The final true turns on bilinear filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    public static Bitmap decodeSampledBitmap(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the header, filling outWidth and outHeight without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;

        //获取屏幕的宽高
        int desireWidth = context.getResources().getDisplayMetrics().widthPixels;
        int desireHeight = context.getResources().getDisplayMetrics().heightPixels;

        //对bitmap进行压缩
        options.inSampleSize = 1;
        // Only the longer side is compared, each against the screen size on the same axis. A
        // square or portrait image is judged by height.
        if (actualWidth > actualHeight) {
            if (actualWidth > desireWidth)
                options.inSampleSize = actualWidth / desireWidth;
        } else {
            if (actualHeight > desireHeight)
                options.inSampleSize = actualHeight / desireHeight;
        }
        options.inJustDecodeBounds = false;
        Bitmap tempBitmap = BitmapFactory.decodeFile(filePath, options);

        //如果上面为null，就直接加载图片
        if (tempBitmap == null) {
            try {
                // Fallback for URI strings: opens the content through the ContentResolver and
                // decodes with a fixed sample size of 4, a quarter of each dimension. If the open
                // throws FileNotFoundException, the trace is printed and null is returned.
                ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(Uri.parse(filePath), "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                FileInputStream inputStream = new FileInputStream(fileDescriptor);
                options.inSampleSize = 4;
                tempBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        return tempBitmap;
    }

    public static int readExifRotation(Context context, String filePath) {
        ExifInterface exif;
        int degree = 0;
        try {
            if (filePath.toLowerCase().contains("content://")) {
                InputStream inStream = context.getContentResolver().openInputStream(Uri.parse(filePath));
                exif = new ExifInterface(inStream);
            } else {
                exif = new ExifInterface(filePath);
            }
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            );
            // Only the three plain rotation tags map to angles. Normal, mirrored or transposed
            // orientations, and any exception while reading, leave the result at 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return degree;
    }
}
