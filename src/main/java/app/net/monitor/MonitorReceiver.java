package app.net.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播处理由本地代码实现。
 */
public class MonitorReceiver extends BroadcastReceiver {

    /**
     * 操作:onReceive
     *
     * @param context 上下文
     * @param intent  Intent内容
     */
    @Override
    public native void onReceive(Context context, Intent intent);

}
