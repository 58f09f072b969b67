package android.text.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belvino.cleaner.junkclean.LeritasService;

/**
 * When the user unlocks the phone, asks the service to show the floating ball (the service checks
 * the switch, the interval and the daily count).
 */
public class FloatingBallController extends BroadcastReceiver {
    private boolean registered;

    public void register(Context context) {
        if (registered) {
            return;
        }
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_USER_PRESENT));
        registered = true;
    }

    public void unregister(Context context) {
        if (!registered) {
            return;
        }
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
        }
        registered = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            LeritasService.startAction(LeritasService.actionFloatBall);
        }
    }
}
