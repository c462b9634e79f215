package app.ui.editor;

import android.app.Activity;
import android.os.Bundle;

/**
 * 生命周期回调由本地代码实现。
 */
public class EditorActivity extends Activity {

    /**
     * 操作:onCreate
     *
     * @param savedInstanceState 保存实例状态
     */
    @Override
    public native void onCreate(Bundle savedInstanceState);

    /**
     * 操作:onResume
     */
    @Override
    public native void onResume();

    /**
     * 操作:onPause
     */
    @Override
    public native void onPause();

    /**
     * 操作:onDestroy
     */
    @Override
    public native void onDestroy();

}
