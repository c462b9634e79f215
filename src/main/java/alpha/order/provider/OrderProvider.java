/*
 * Registers an Android ContentProvider whose onCreate and its query, getType, insert, delete and
 * update calls all run as JNI native methods.
 */
package alpha.order.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class OrderProvider extends ContentProvider {
    @Override
    public native boolean onCreate();
    @Override
    public native Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);
    @Override
    public native String getType(Uri uri);
    @Override
    public native Uri insert(Uri uri, ContentValues values);
    /**
     * By the ContentProvider contract, delete and update return the number of affected rows, and
     * insert returns the new row's Uri.
     */
    @Override
    public native int delete(Uri uri, String selection, String[] selectionArgs);
    @Override
    public native int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);
}
