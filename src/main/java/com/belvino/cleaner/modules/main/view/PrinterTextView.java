/*
 * Types printText out one character every 80 ms with a self-reposting Runnable gated by the
 * printing flag. startPrinting clears the text and restarts from index 0. stopPrinting, which also
 * runs on detach, clears the flag and removes the queued task.
 */
package com.belvino.cleaner.modules.main.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view that types its text out one character at a time.
 */
public class PrinterTextView extends AppCompatTextView {

    public static final long PRINT_INTERVAL = 80L;

    public String printText = "";
    public int printIndex;
    public boolean printing;

    private final Runnable printTask = new Runnable() {
        @Override
        public void run() {
            // Guard for a run that executes after stopPrinting has cleared the flag.
            if (!printing) {
                return;
            }
            if (printIndex >= printText.length()) {
                printing = false;
                return;
            }
            printIndex++;
            // Cuts the text by char index: "Hi!" shows "H", "Hi", then "Hi!", and the next run
            // sees index 3 and stops.
            setText(printText.substring(0, printIndex));
            postDelayed(this, PRINT_INTERVAL);
        }
    };

    public PrinterTextView(Context context) {
        super(context);
    }

    public PrinterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrinterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrintText(String text) {
        // Null is stored as empty text, which ends printing on the first run.
        printText = text == null ? "" : text;
    }

    public void startPrinting() {
        stopPrinting();
        printIndex = 0;
        setText("");
        printing = true;
        post(printTask);
    }

    public void stopPrinting() {
        printing = false;
        removeCallbacks(printTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPrinting();
        super.onDetachedFromWindow();
    }
}
