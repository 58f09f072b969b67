package android.text.sdk;

public class DayStamp {
}
