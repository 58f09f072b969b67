package android.text.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belvino.cleaner.junkclean.LeritasService;

/**
 * When the user unlocks the phone, asks the service to show the floating ball (the service checks
 * the switch, the interval and the daily count).
 */
public class FloatingBallController extends RegisteredReceiver {
    @Override
    protected IntentFilter filter() {
        return new IntentFilter(Intent.ACTION_USER_PRESENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            LeritasService.startAction(LeritasService.actionFloatBall);
        }
    }
}
