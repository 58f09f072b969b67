/*
 * Gson-mapped wrapper whose "data" JSON object is deserialized into one NetSongEntity; toString
 * joins decoded prefix text, the entity's own toString and a closing brace.
 */
package com.fentalix.song.bean;

import com.google.gson.annotations.SerializedName;
import com.ads.mediation.bridge.StringDecoder2;

public class NetSongDataBean {
    @SerializedName("data")
    public NetSongEntity entity;

    public NetSongEntity getEntity() {
        return entity;
    }

    public void setEntity(NetSongEntity entity) {
        this.entity = entity;
    }

    @Override
    public String toString() {
        return StringDecoder2.decode("") +
                entity +
                '}';
    }
}
