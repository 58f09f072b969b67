package android.text.sdk;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvino.cleaner.bean.FengShuiBean;

import java.util.List;

/**
 * The paragraphs of the home feng-shui result: a bold title (left out when empty) over its text.
 * Shows the given list itself, so paragraphs added to it later appear too.
 */
public class FengShuiAdapter extends RecyclerView.Adapter<FengShuiAdapter.ParagraphHolder> {

    private final List<FengShuiBean> items;

    public FengShuiAdapter(List<FengShuiBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ParagraphHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        TextView content = new TextView(parent.getContext());
        content.setTextSize(14);
        content.setLineSpacing(4 * density, 1f);
        layout.addView(title);
        layout.addView(content);
        return new ParagraphHolder(layout, title, content);
    }

    @Override
    public void onBindViewHolder(@NonNull ParagraphHolder holder, int position) {
        FengShuiBean item = items.get(position);
        holder.title.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ParagraphHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        ParagraphHolder(View itemView, TextView title, TextView content) {
            super(itemView);
            this.title = title;
            this.content = content;
        }
    }
}
