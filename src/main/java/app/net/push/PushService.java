package app.net.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 绑定处理由本地代码实现。
 */
public class PushService extends Service {

    /**
     * 操作：onBind
     *
     * @param intent Intent 内容
     * @return iBinder 代理
     */
    @Override
    public native IBinder onBind(Intent intent);

}
