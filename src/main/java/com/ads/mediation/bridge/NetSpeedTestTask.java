/*
 * When run, shows a toast whose text comes from StringTable.get; the task holds no state.
 */
package com.ads.mediation.bridge;

import com.belvino.cleaner.modules.main.netspeedtest.NetSpeedTestFrag;

public class NetSpeedTestTask implements Runnable
{
    public NetSpeedTestTask(NetSpeedTestFrag frag)
    {
    }

    @Override
    public void run()
    {
        ToastHelper.show(StringTable.get(""));
    }
}
