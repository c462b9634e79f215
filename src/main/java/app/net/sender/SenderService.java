package app.net.sender;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 绑定处理由本地代码实现。
 */
public class SenderService extends Service {

    /**
     * 操作:onBind
     *
     * @param intent Intent内容
     * @return iBinder
     */
    @Override
    public native IBinder onBind(Intent intent);

}
