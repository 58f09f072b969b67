package android.text.sdk;

public class FileOperationLogger {
}
