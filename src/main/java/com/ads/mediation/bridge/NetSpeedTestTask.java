package com.ads.mediation.bridge;

import com.fentalix.otk.gtc.ui.netspeedtest.NetSpeedTestFrag;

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
