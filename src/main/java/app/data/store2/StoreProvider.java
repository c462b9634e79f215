package app.data.store2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 数据操作由本地代码实现。
 */
public class StoreProvider extends ContentProvider {

    /**
     * 操作:onCreate
     *
     * @return 是否操作成功
     */
    @Override
    public native boolean onCreate();

    /**
     * 操作:insert
     *
     * @param uri    uri
     * @param values 待提交数据内容
     * @return uri
     */
    @Override
    public native Uri insert(Uri uri, ContentValues values);

    /**
     * 操作:update
     *
     * @param uri           uri
     * @param values        待提交数据内容
     * @param selection     查询条件
     * @param selectionArgs 参数数组
     * @return 操作数目
     */
    @Override
    public native int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    /**
     * 操作:query
     *
     * @param uri           uri
     * @param projection    查询字段
     * @param selection     查询条件
     * @param selectionArgs 参数数组
     * @param sortOrder     排序方式
     * @return 结果游标
     */
    @Override
    public native Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    /**
     * 操作:delete
     *
     * @param uri           uri
     * @param selection     查询条件
     * @param selectionArgs 参数数组
     * @return 操作数目
     */
    @Override
    public native int delete(Uri uri, String selection, String[] selectionArgs);

    /**
     * 操作:getType
     *
     * @param uri uri
     * @return 类别
     */
    @Override
    public native String getType(Uri uri);

}
