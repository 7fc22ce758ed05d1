package com.velreria.base.feature.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Date;

/**
 * Starts camera capture and gallery picking, then turns the result into a file path or URI string.
 * getOutputUri picks the capture destination by API level: a MediaStore insert from Q on, a
 * FileProvider URI from N on, and a plain file URI below that. It stores the destination in the
 * static captureUri. resolveImagePath later reads the result intent's data, or falls back to
 * captureUri or the passed path, and queries the MediaStore DATA column where needed. captureImage
 * must run before resolveImagePath for the stored URI to be used, and that URI is one slot shared
 * by all callers in the process.
 */
public class PhotoHelper {

    /**
     * Every getOutputUri call overwrites this, and extractPathFromIntent clears it after using it
     * once. A second capture started before the first result arrives replaces the first
     * destination.
     */
    private static Uri captureUri;

    public static void captureImage(Activity activity, int requestCode, String originalPath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The read and write grant flags let the camera app write into a content URI it does not
        // own.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputUri(activity, originalPath));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Uri buildFileUri(Context context, String originalPath) {
        Uri destinationUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile needs a FileProvider declared with the authority package name plus
            // ".fileProvider", and throws IllegalArgumentException otherwise.
            destinationUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(originalPath));
        } else {
            destinationUri = Uri.fromFile(new File(originalPath));
        }
        return destinationUri;
    }


    public static Uri getOutputUri(Context context, String originalPath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q on, originalPath is not used as a path. It becomes the display name of a new
            // row in Pictures. ContentResolver.insert may return null, which would then be the
            // capture destination.
            captureUri = insertImageUri(context, originalPath);
        } else {
            captureUri = buildFileUri(context, originalPath);
        }
        return captureUri;
    }

    public static String getImageDirectory() {
        // This is a fixed folder under the external storage root, created on demand. The returned
        // string ends with "/" so a file name can be appended directly.
        String imageDirectory = Environment.getExternalStorageDirectory().getPath() + "/DIST_File/Picture";
        File imageDirectoryFile = new File(imageDirectory);
        if (!imageDirectoryFile.exists()) {
            imageDirectoryFile.mkdirs();
        }
        return imageDirectory + "/";
    }

    private static String getDataPath(Context context, Uri photoUri) {
        return queryDataColumn(context, photoUri, null, null);

    }

    public static void pickImage(Activity activity, int requestCode) {
        // This picks from the external images collection. The chosen item comes back as the result
        // intent's data URI.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    private static Uri insertImageUri(Context context, String newPhotoTitle) {
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, newPhotoTitle);
        // RELATIVE_PATH is a Q-and-later column, and this method is reached only on the Q branch
        // of getOutputUri.
        contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/JPEG");
        return context.getContentResolver().insert(collection, contentValues);
    }

    @SuppressLint("NewApi")
    private static String getPathFromDocumentUri(Context context, Uri photoUri) {
        String filePath = null;
        if (DocumentsContract.isDocumentUri(context, photoUri)) {
            String documentId = DocumentsContract.getDocumentId(photoUri);
            if (isMediaDocument(photoUri)) {

                // Media document ids have the form "type:rowId". For example, "image:42" yields
                // "42", which is bound to the _ID=? selection against the images collection.
                String id = documentId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                filePath = queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (isDownloadsDocument(photoUri)) {

                // A downloads document id is parsed as a long; a non-numeric id leaves filePath null.
                try {
                    // A downloads document id must parse as a long, and it is appended to the
                    // public downloads URI.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                    filePath = queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    filePath = null;
                }
            }
        } else if ("content".equalsIgnoreCase(photoUri.getScheme())) {
            filePath = queryDataColumn(context, photoUri, null, null);
        } else if ("file".equals(photoUri.getScheme())) {
            filePath = photoUri.getPath();
        }
        return filePath;
    }


    public static String newImageFilePath() {
        // The name is the current time in epoch milliseconds plus ".jpg" inside getImageDirectory,
        // so two calls within the same millisecond give the same path.
        return getImageDirectory() + new Date().getTime() + ".jpg";
    }

    public static String getPathFromUri(Context context, Uri photoUri) {
        String originalPath = null;
        // From KitKat on, document URIs are recognised. Below it, the URI is queried for its DATA
        // column directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KITKAT
            originalPath = getPathFromDocumentUri(context, photoUri);
        } else {
            originalPath = getDataPath(context, photoUri);
        }
        return originalPath;
    }

    private static String queryDataColumn(Context context, Uri data, String selection, String[] selectionArgs) {
        String filePath = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(data, projection, selection, selectionArgs, null);
            // A null or empty cursor leaves the result null, and so does any exception from the
            // query. The cursor is closed in finally on every path.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(projection[0]);
                filePath = cursor.getString(index);
            }
        } catch (Exception e) {
            // 查询失败时返回 null
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;

    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private static String extractPathFromIntent(Intent intent, Context context, String originalPath) {
        // The result starts as originalPath and is returned unchanged when neither the intent nor
        // captureUri offers anything else.
        String filePath = originalPath;
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                // 如果是document类型的uri,则通过document id来进行处理
                if (DocumentsContract.isDocumentUri(context, uri)) {
                    String documentId = DocumentsContract.getDocumentId(uri);
                    if (isMediaDocument(uri)) {
                        // 使用':'分割
                        String id = documentId.split(":")[1];

                        // The id is bound to the "?" placeholder in the selection.
                        String selection = MediaStore.Images.Media._ID + "=?";
                        String[] selectionArgs = {id};

                        // The row id is both appended to the images URI and bound to the _ID
                        // selection, so the query targets that single row.
                        filePath = queryDataColumnOrUri(context, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id)), selection, selectionArgs);
                    } else if (isDownloadsDocument(uri)) {

                        try {
                            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                            filePath = queryDataColumnOrUri(context, contentUri, null, null);
                        } catch (NumberFormatException e) {
                            // Unlike getPathFromDocumentUri, which returns null here, this path
                            // returns an empty string for a non-numeric downloads id and for other
                            // document authorities.
                            filePath = "";
                        }
                    } else {
                        filePath = "";
                    }
                } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                    filePath = queryDataColumnOrUri(context, uri, null, null);
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    filePath = uri.getPath();
                } else {
                    filePath = originalPath;
                }
            } else {
                // Intent data is null, as a camera result written to EXTRA_OUTPUT typically
                // returns. In that case the stored capture URI string is returned and cleared, so
                // it is used only once.
                if (captureUri == null) {
                    filePath = originalPath;
                } else {
                    filePath = captureUri.toString();
                    captureUri = null;
                }
            }
        } else {
            // A null intent takes the same branch: it uses the pending capture URI if there is
            // one, and otherwise keeps originalPath.
            if (captureUri != null) {
                filePath = captureUri.toString();
                captureUri = null;
            }
        }
        return filePath;
    }

    public static String resolveImagePath(Intent intent, Context context, String originalPath) {
        String filePath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4及以上系统使用这个方法处理照片
            filePath = extractPathFromIntent(intent, context, originalPath);
        } else {
            // Below KitKat, a non-null intent's data path is returned as is, with no MediaStore
            // lookup.
            filePath = getPathFromIntentData(intent, originalPath);
        }
        return filePath;
    }

    private static String getPathFromIntentData(Intent intent, String originalPath) {
        if (intent != null) {
            return intent.getData().getPath();
        }
        return originalPath;
    }

    private static String queryDataColumnOrUri(Context context, Uri data, String selection, String[] selectionArgs) {
        // On exactly Q, the URI string itself is returned with no query. On other levels, the DATA
        // column is read. A query with no row returns the URI string, and an exception returns an
        // empty string.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            return data.toString();
        }
        Cursor cursor = null;
        String filePath = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        try {
            cursor = context.getContentResolver().query(data, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(projection[0]);
                filePath = cursor.getString(index);
            } else {
                filePath = data.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            filePath = "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }
}
