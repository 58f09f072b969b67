package android.text.sdk;

import android.app.NotificationManager;
import android.content.Context;

import com.ads.mediation.bridge.StringDecoder;

public class NotificationHelper {
    public static int retryDelay = RandomUtil.nextInt(500, 999);

    /**
     * 默认构造函数
     */
    public NotificationHelper() {
        NotificationManager manager = (NotificationManager) AppContext.get().getSystemService(StringDecoder.decode(""));
    }

    public void init(Context context) {
    }

    /**
     * 单例持有者
     */
    public static class InstanceHolder {
        public static NotificationHelper INSTANCE = new NotificationHelper();

        public static NotificationHelper getInstance() {
            return INSTANCE;
        }
    }
}
