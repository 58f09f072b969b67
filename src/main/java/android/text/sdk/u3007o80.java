package android.text.sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A loading dialog: a spinning progress indicator, no title.
 */
public class u3007o80 extends Dialog {

    public u3007o80(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
    }
}
