/*
 * Implements ConfigRequest by handing the callback the string from StringResolver.resolve, the
 * same for any key; a null callback is skipped.
 */
package com.ads.mediation.bridge;

public class ConfigFetcher implements ConfigRequest
{
    public ConfigFetcher()
    {
        StringResolver.resolve("");
    }

    @Override public void fetch(String key, ConfigCallback callback)
    {
        if(callback != null)
        {
            callback.onResult(StringResolver.resolve(""));
        }
    }
}
