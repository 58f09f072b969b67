package android.text.sdk;

public class Oou3007u3007O {
}
