package android.text.sdk;

public class u3007oOu30078Ou3007O {
}
