package android.text.sdk;

import java.io.Serializable;

/** An installed app that the virus scan flagged, with the threat found in it. */
public class VirusAppInfo implements Serializable {
    public String packageName;
    public String appName;
    public long installTime;
    public Virus virus;

    public static class Virus implements Serializable {
        public String name;
        public String description;
    }
}
