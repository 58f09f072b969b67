package com.belvino.cleaner.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ads.mediation.bridge.AdResource;
import com.ads.mediation.bridge.AppContext;
import com.android.mobi.R;
import com.fentalix.otk.fuct.act.HSTA;
import com.fentalix.otk.fuct.act.WTRA;
import com.fentalix.otk.fuct.act.WTRA2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Weather and "today in history": the 40-day forecast entry stays locked behind a reward ad
 * while ads are on; the forecast and history downloads (their addresses are hidden, so they fail
 * here) close the loading dialog and tell the user.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void adsBackOn() {
        AppContext.instance.adEnabled = true;
        AppContext.isDisplayReady = false;
    }

    @Test
    public void lockedForecastEntryShowsRewardAdThenOpensTheForecast() {
        // the banner ad's window service name is hidden: the page is opened with ads off, then they turn on
        AppContext.instance.adEnabled = false;
        WTRA weather = Robolectric.buildActivity(WTRA.class).setup().get();
        ShadowLooper.idleMainLooper();
        AdResource.AdResourceInfo shown = new AdResource.AdResourceInfo();
        shown.city = "101010100";
        weather.setWeatherData(shown);
        AppContext.instance.adEnabled = true;
        weather.updateForecastEntry();
        assertEquals(View.VISIBLE, weather.findViewById(R.id.home_we_day_forty_iv).getVisibility());

        weather.findViewById(R.id.home_we_day_forty_ll).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNull(Shadows.shadowOf(app).peekNextStartedActivity());

        ShadowLooper.idleMainLooper(); // the reward ad loads, shows and is watched to the end
        assertFalse(loading.isShowing());
        Intent forecast = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(WTRA2.class.getName(), forecast.getComponent().getClassName());
        assertEquals("101010100", forecast.getStringExtra(""));
        assertEquals(View.GONE, weather.findViewById(R.id.home_we_day_forty_iv).getVisibility());

        // unlocked: the entry opens the forecast at once
        weather.findViewById(R.id.home_we_day_forty_ll).performClick();
        assertEquals(WTRA2.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedForecastDownloadClosesTheLoadingDialog() {
        WTRA2 forecast = Robolectric.buildActivity(WTRA2.class,
                new Intent(app, WTRA2.class).putExtra("", "101010100")).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertFalse(loading.isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(forecast.isFinishing());
    }

    @Test
    public void failedHistoryDownloadTellsTheUser() {
        AppContext.isDisplayReady = true; // the native ad's window service name is hidden
        Robolectric.buildActivity(HSTA.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
