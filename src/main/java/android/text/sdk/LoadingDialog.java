package android.text.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A loading dialog: a spinning progress indicator, no title.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
