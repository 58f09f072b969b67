package android.text.sdk;

import com.fentalix.otk.fuct.act.HSTA;
import com.fentalix.otk.fuct.act.WTRA;

/**
 * The function pages that live in the functions module: the weather page and "today in history".
 */
public class PageRouter {

    public static Class<?> getWeatherActivity() {
        return WTRA.class;
    }

    public static Class<?> getHistoryTodayActivity() {
        return HSTA.class;
    }
}
