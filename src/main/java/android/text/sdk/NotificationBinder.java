package android.text.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.service.notification.NotificationListenerService;

import com.belvino.cleaner.modules.NotificationFuncRelevant.NotificationCollectorService;

/**
 * Binds the notification collector (NotificationListenerService) of the app.
 */
public class NotificationBinder {
    public static final String CMD_BIND = "bind";
    public static final String CMD_REBIND = "rebind";

    public boolean isBound() {
        Context context = AppContext.get();
        return context != null && NotificationPermissions.Instance.getInstance().isListenerEnabled(context);
    }

    public void bind() {
        Context context = AppContext.get();
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(context, NotificationCollectorService.class));
        }
    }

    /**
     * Disables and enables the collector component, which makes the system bind it again.
     */
    public void rebind(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context, NotificationCollectorService.class);
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        bind();
    }

    public void handleCommand(Context context, String cmd) {
        if (CMD_BIND.equals(cmd)) {
            bind();
        } else if (CMD_REBIND.equals(cmd)) {
            rebind(context);
        }
    }

    public static class Instance {
        private static final NotificationBinder INSTANCE = new NotificationBinder();

        public static NotificationBinder getInstance() {
            return INSTANCE;
        }
    }
}
