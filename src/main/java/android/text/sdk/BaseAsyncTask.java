package android.text.sdk;

public class BaseAsyncTask<T0,T1,T2> {
}
