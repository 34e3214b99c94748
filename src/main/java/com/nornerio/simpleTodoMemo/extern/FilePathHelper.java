package com.nornerio.simpleTodoMemo.extern;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FilePathHelper {
    /**
     * The file path of a file: Uri, or the MediaStore data column of a content: Uri; null where
     * there is none.
     */
    public static String resolvePath(Context context, Uri uri) {
        // Other schemes, and a content Uri whose query gives null or no rows, end in null.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme())) {
            // Only the DATA column is requested, so it is column 0; finally closes the cursor even
            // on the early return.
            Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
