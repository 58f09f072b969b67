package android.text.sdk;

import com.zyt.mediation.NativerAdResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Native ads loaded ahead of the result page, by placement id.
 */
public class AdCacheStore {

    public static final Map<String, NativerAdResponse> cache = new HashMap<>();
}
