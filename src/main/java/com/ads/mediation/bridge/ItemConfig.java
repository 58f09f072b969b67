/*
 * Holds a code, label and enabled flag for one item, and every constructor ends by calling
 * updateEnabled, which can switch enabled on but never off.
 */
package com.ads.mediation.bridge;

public class ItemConfig {
    public  int  code;
    public  String label;
    public  boolean enabled;

    public ItemConfig(int code,String label,boolean enabled){
        this.code = code;
        this.label = label;
        this.enabled = enabled;
        updateEnabled();
    }

    /**
     * label is left null and itemHeight is not stored.
     */
    public ItemConfig(int code,boolean enabled,int itemHeight){
        this.code = code;
        this.enabled = enabled;
        updateEnabled();
    }

    /**
     * enabled starts false, so it becomes true only if NativeAdFacade reports the code as enabled.
     */
    public ItemConfig(int code,String label,int noneTitle){
        this.code = code;
        this.label = label;
        updateEnabled();
    }

    /**
     * Turns the item on when its code is enabled in NativeAdFacade
     * */
    public final void updateEnabled(){
        if(NativeAdFacade.isAdTypeEnabled(code)){
            enabled = true;
        }
    }
}
