package com.belvino.cleaner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.niuniu.clean.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One category row of the WeChat / QQ / short-video / deep-clean / software pages:
 * its item count and size, and a click that opens the category (told apart by the view id).
 */
public class TransitionModuleItem extends LinearLayout implements View.OnClickListener {

    /** Clicks of the WeChat, QQ and short-video categories; each page overrides its own. */
    public interface CleanListener {
        default void onPicClick() {
        }

        default void onVideoClick() {
        }

        default void onEmojiClick() {
        }

        default void onAudioClick() {
        }

        default void onCleanClick() {
        }

        default void onPicCleanClick() {
        }

        default void onVideoCleanClick() {
        }

        default void onEmojiCleanClick() {
        }

        default void onFileCleanClick() {
        }

        default void onVoiceCleanClick() {
        }

        default void onSavedVideoClean() {
        }

        default void onTakenVideoClean() {
        }
    }

    /** Clicks of the deep-clean categories. */
    public interface DeepCleanClickListener {
        void onPhotoClick();

        void onVideoClick();

        void onAudioClick();

        void onFileClick();
    }

    public TextView countView;
    public TextView sizeView;
    public final List<Object> listData = new ArrayList<>();
    public int appType;
    public CleanListener cleanListener;
    public DeepCleanClickListener deepCleanClickListener;

    public TransitionModuleItem(Context context) {
        this(context, null);
    }

    public TransitionModuleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        countView = new TextView(context);
        sizeView = new TextView(context);
        addView(countView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(sizeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void setCleanListener(CleanListener listener) {
        cleanListener = listener;
    }

    public void setOnDeepCleanClickListener(DeepCleanClickListener listener) {
        deepCleanClickListener = listener;
    }

    public void setSoftCacheSize(String size) {
        sizeView.setText(size);
    }

    public void setTotalFileSize(String size) {
        sizeView.setText(size);
    }

    public void setListData(List<?> list) {
        showList(list);
    }

    public void setDeepCleanListData(List<?> list) {
        showList(list);
    }

    /** Apps of the software page; type 0 unused apps, 1 apk files, 2 app caches. */
    public void bindApps(List<?> apps, int type) {
        appType = type;
        showList(apps);
    }

    public void showList(List<?> list) {
        listData.clear();
        if (list != null) {
            listData.addAll(list);
        }
        countView.setText(String.valueOf(listData.size()));
    }

    @Override
    public void onClick(View v) {
        int id = getId();
        if (deepCleanClickListener != null) {
            if (id == R.id.tmi_deep_photo) {
                deepCleanClickListener.onPhotoClick();
            } else if (id == R.id.tmi_deep_video) {
                deepCleanClickListener.onVideoClick();
            } else if (id == R.id.tmi_deep_audio) {
                deepCleanClickListener.onAudioClick();
            } else if (id == R.id.tmi_deep_file) {
                deepCleanClickListener.onFileClick();
            }
        }
        if (cleanListener == null) {
            return;
        }
        if (id == R.id.wechat_module_pic) {
            cleanListener.onPicClick();
        } else if (id == R.id.wechat_module_video) {
            cleanListener.onVideoClick();
        } else if (id == R.id.wechat_module_emoji) {
            cleanListener.onEmojiClick();
        } else if (id == R.id.wechat_module_voice) {
            cleanListener.onAudioClick();
        } else if (id == R.id.wechat_module_file) {
            cleanListener.onCleanClick();
        } else if (id == R.id.qq_module_pic) {
            cleanListener.onPicCleanClick();
        } else if (id == R.id.qq_module_video) {
            cleanListener.onVideoCleanClick();
        } else if (id == R.id.qq_module_emoji) {
            cleanListener.onEmojiCleanClick();
        } else if (id == R.id.qq_module_file) {
            cleanListener.onFileCleanClick();
        } else if (id == R.id.qq_module_voice) {
            cleanListener.onVoiceCleanClick();
        } else if (id == R.id.short_module_save) {
            cleanListener.onSavedVideoClean();
        } else if (id == R.id.short_module_take) {
            cleanListener.onTakenVideoClean();
        }
    }
}
