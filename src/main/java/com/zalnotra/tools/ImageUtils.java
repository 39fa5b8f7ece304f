package com.zalnotra.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Finds the files behind image Uris.
 */
public class ImageUtils {
    /** The file Uri of the media store image uri; uri itself when it has no file. */
    public static Uri getFileUri(Uri uri, Context context) {
        String path = getRealFilePath(context, uri);
        return path == null ? uri : Uri.fromFile(new File(path));
    }

    /** The path of a file Uri, or of the file a content Uri stands for (its DATA column); null when there is none. */
    public static String getRealFilePath(Context context, Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
