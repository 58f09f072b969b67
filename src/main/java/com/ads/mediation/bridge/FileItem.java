package com.ads.mediation.bridge;

import java.io.Serializable;

public class FileItem implements Serializable {

    public ItemType type;

    public String name;

    public String title;

    public long size;

    public String path;
}
