/*
 * Home-screen widget provider that logs each lifecycle callback through DebugLog2, with
 * widgetEventTag as the first element. Only onUpdate does more. It builds the widget layout, makes
 * the launcher image open MainActivity with an int extra of 0x1001, and pushes that view to every
 * instance of this provider.
 */
package com.gd.nnclean.modules.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.gd.nnclean.modules.main.MainActivity;
import com.belvino.niuniu.clean.R;
import com.ads.mediation.bridge.DebugLog2;
import com.ads.mediation.bridge.StringResolver;

public class LAppWidgets extends AppWidgetProvider {
    /**
     * Resolved once when the class loads and shared by all log calls.
     */
    public static final String widgetEventTag = StringResolver.decode("");

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        DebugLog2.log(new Object[]{widgetEventTag, StringResolver.decode("")});
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        DebugLog2.log(new Object[]{widgetEventTag, StringResolver.decode("")});
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        DebugLog2.log(new Object[]{widgetEventTag, StringResolver.decode("")});
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        DebugLog2.log(new Object[]{widgetEventTag, StringResolver.decode("")});
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches widget broadcasts to the matching callback, so an update
        // broadcast is logged here and again in onUpdate.
        super.onReceive(context, intent);

        DebugLog2.log(new Object[]{widgetEventTag, StringResolver.decode("")});
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);

        DebugLog2.log(new Object[]{widgetEventTag, StringResolver.decode("")});
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        DebugLog2.log(new Object[]{widgetEventTag, StringResolver.decode("")});

        Intent iLaunchSrv = new Intent(context, MainActivity.class);
        // The int 0x1001 travels under a key from StringResolver for MainActivity to read.
        iLaunchSrv.putExtra(StringResolver.decode(""), 0x1001);
        // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent and creates a new one
        // carrying the current extras; request code 0 is reused on every update.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, iLaunchSrv, PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.activity_widget_booster);
        view.setOnClickPendingIntent(R.id.iv_launcher, pendingIntent);
        ComponentName me = new ComponentName(context, LAppWidgets.class);
        // Updating by ComponentName instead of by appWidgetIds applies the same RemoteViews to
        // every placed widget of this provider.
        AppWidgetManager.getInstance(context).updateAppWidget(me, view);
    }
}
