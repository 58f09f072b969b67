/*
 * Gson-mapped record for one song round: each JSON key is bound to a public field through
 * SerializedName, and the getters and setters simply read or replace those fields. GSActivity
 * plays src, offers the first three selectName entries as answer choices, treats name as the
 * correct answer and compares id with the previous song to decide whether a new level starts.
 */
package com.fentalix.song.bean;

import com.google.gson.annotations.SerializedName;
import com.ads.mediation.bridge.StringDecoder2;

import java.util.List;

public class NetSongEntity {
    /**
     * Compared with GuessGameState.lastSongId by GSActivity, so two responses with the same id
     * count as one level.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("source_id")
    public int source_id;
    @SerializedName("name")
    public String name;
    /**
     * Audio source handed to the song player and replayed whenever playback completes.
     */
    @SerializedName("src")
    public String src;
    @SerializedName("time")
    public int time;
    @SerializedName("virtual_hot")
    public int virtual_hot;
    @SerializedName("real_hot")
    public int real_hot;
    /**
     * Candidate answers; GSActivity reads indices 0, 1 and 2, so a list with fewer than three
     * entries makes its get calls throw IndexOutOfBoundsException.
     */
    @SerializedName("selectName")
    public List<String> selectName;

    public int getId() {
        return id;
    }

    public int getSource_id() {
        return source_id;
    }

    public String getName() {
        return name;
    }

    public String getSrc() {
        return src;
    }

    public int getTime() {
        return time;
    }

    public int getVirtual_hot() {
        return virtual_hot;
    }

    public int getReal_hot() {
        return real_hot;
    }

    public List<String> getSelectName() {
        return selectName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSource_id(int source_id) {
        this.source_id = source_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setVirtual_hot(int virtual_hot) {
        this.virtual_hot = virtual_hot;
    }

    public void setReal_hot(int real_hot) {
        this.real_hot = real_hot;
    }

    public void setSelectName(List<String> selectName) {
        this.selectName = selectName;
    }

    /**
     * Interleaves decoded label text with every field; a null name, src or selectName prints as
     * "null", and the list is rendered by its own toString.
     */
    @Override
    public String toString() {
        return StringDecoder2.decode("") +
                id +
                StringDecoder2.decode("") +
                source_id +
                StringDecoder2.decode("") +
                name + '\'' +
                StringDecoder2.decode("") +
                src + '\'' +
                StringDecoder2.decode("") +
                time +
                StringDecoder2.decode("") +
                virtual_hot +
                StringDecoder2.decode("") +
                real_hot +
                StringDecoder2.decode("") +
                selectName +
                '}';
    }
}
