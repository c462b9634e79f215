/*
 * Registers an Android ContentProvider whose onCreate and its query, getType, insert, delete and
 * update calls all run as JNI native methods.
 */
package epsilon.media.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class MediaProvider extends ContentProvider {
    @Override
    public native boolean onCreate();
    @Override
    public native Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);
    @Override
    public native String getType(Uri uri);
    @Override
    public native Uri insert(Uri uri, ContentValues values);
    @Override
    public native int delete(Uri uri, String selection, String[] selectionArgs);
    @Override
    public native int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);
}
