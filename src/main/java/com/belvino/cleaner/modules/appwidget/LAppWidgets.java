/*
 * Sets up a home-screen widget whose tap opens MainActivity, and logs every widget lifecycle
 * callback at debug level. Each override first lets the AppWidgetProvider base run, then logs the
 * shared tag. Only onUpdate does real work: it builds the widget's RemoteViews and attaches a
 * click PendingIntent to the launcher icon. It then pushes those views to every instance of this
 * provider.
 */
package com.belvino.cleaner.modules.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.sdk.LogUtil;
import android.text.sdk.StringHelper;
import android.widget.RemoteViews;

import com.belvino.cleaner.modules.main.MainActivity;
import com.belvino.niuniu.clean.R;

public class LAppWidgets extends AppWidgetProvider {

    /**
     * Shared first element of every debug log array in this class, so all widget callbacks log
     * under one tag.
     */
    public static final String tag = StringHelper.decode("");

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        LogUtil.logDebug(new Object[]{tag, StringHelper.decode("")});
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        LogUtil.logDebug(new Object[]{tag, StringHelper.decode("")});
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        LogUtil.logDebug(new Object[]{tag, StringHelper.decode("")});
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        LogUtil.logDebug(new Object[]{tag, StringHelper.decode("")});
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base onReceive dispatches widget broadcasts to the matching callback synchronously,
        // so that callback's own log line comes before this one.
        super.onReceive(context, intent);
        LogUtil.logDebug(new Object[]{tag, StringHelper.decode("")});
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        LogUtil.logDebug(new Object[]{tag, StringHelper.decode("")});
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        LogUtil.logDebug(new Object[]{tag, StringHelper.decode("")});

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(StringHelper.decode(""), 4097);

        // Request code 0 with FLAG_CANCEL_CURRENT makes each update cancel the previous matching
        // PendingIntent and create a new one, so only the handle set below stays valid.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.activity_widget_booster);
        views.setOnClickPendingIntent(R.id.iv_launcher, pendingIntent);
        ComponentName componentName = new ComponentName(context, LAppWidgets.class);
        // Updating by ComponentName applies the same views to all instances of this provider,
        // which is why the appWidgetIds array is never looped over.
        AppWidgetManager.getInstance(context).updateAppWidget(componentName, views);
    }
}
