/*
 * Builds an AlertDialog that lists four fixed actions for one FileItem and sends a tap to the
 * matching listener. The caller sets the item and the listeners on the Builder, then calls create.
 * The tapped position in LABELS picks the listener. Each listener receives the dialog's decor view
 * and the item. When no listener is set for the tapped action, the tap only closes the list.
 */
package android.text.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ads.mediation.bridge.FileItem;

/**
 * The actions on one video of the compress pages: share (or pick), delete, play, open its folder.
 */
public class OptionsSheet {

    public interface OnShareListener {
        void onShare(View parentView, FileItem item);
    }

    public interface OnDeleteListener {
        void onDelete(View parentView, FileItem item);
    }

    public interface OnPlayListener {
        void onPlay(View parentView, FileItem item);
    }

    public interface OnFolderListener {
        void onFolder(View parentView, FileItem item);
    }

    public static class Builder {
        /**
         * The onClick below checks indexes 0 to 3 by their position in this array, so reordering
         * the labels requires the same change in onClick.
         */
        private static final String[] LABELS = {"Share", "Delete", "Play", "Open folder"};

        private final Context context;
        private FileItem item;
        private OnShareListener shareListener;
        private OnDeleteListener deleteListener;
        private OnPlayListener playListener;
        private OnFolderListener folderListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setItem(FileItem item) {
            this.item = item;
            return this;
        }

        public Builder setOnShareListener(OnShareListener listener) {
            this.shareListener = listener;
            return this;
        }

        public Builder setOnDeleteListener(OnDeleteListener listener) {
            this.deleteListener = listener;
            return this;
        }

        public Builder setOnPlayListener(OnPlayListener listener) {
            this.playListener = listener;
            return this;
        }

        public Builder setOnFolderListener(OnFolderListener listener) {
            this.folderListener = listener;
            return this;
        }

        public AlertDialog create() {
            // A one-element array lets the anonymous click listener reach the dialog. The dialog
            // exists only after create returns, but before any tap can happen.
            final AlertDialog[] holder = new AlertDialog[1];
            holder[0] = new AlertDialog.Builder(context)
                    .setTitle(item != null ? item.name : null)
                    .setItems(LABELS, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // The view passed on is the dialog window's decor view, or null when
                            // there is no window, so listeners must accept a null view.
                            View view = holder[0].getWindow() != null ? holder[0].getWindow().getDecorView() : null;
                            // The item and the listeners are read from the Builder at tap time, so
                            // calling setters after create changes what a tap reaches.
                            if (which == 0 && shareListener != null) {
                                shareListener.onShare(view, item);
                            } else if (which == 1 && deleteListener != null) {
                                deleteListener.onDelete(view, item);
                            } else if (which == 2 && playListener != null) {
                                playListener.onPlay(view, item);
                            } else if (which == 3 && folderListener != null) {
                                folderListener.onFolder(view, item);
                            }
                        }
                    })
                    .create();
            return holder[0];
        }
    }
}
