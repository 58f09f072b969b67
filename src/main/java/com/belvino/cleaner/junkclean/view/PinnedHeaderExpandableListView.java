/*
 * After the list draws itself, draws on top a copy of the group row that owns the first visible
 * child, so the group label stays at the top while its children scroll. The adapter supplies the
 * header view, which is reused while the group stays the same. The view is measured to the list's
 * inner width and pushed up as the next group row reaches it.
 */
package com.belvino.cleaner.junkclean.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose current group row stays pinned at the top while its children scroll.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    public View headerView;
    public int headerGroup = -1;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void collapseGroupAt(int groupPosition) {
        collapseGroup(groupPosition);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (adapter == null || getChildCount() == 0) {
            return;
        }
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        // The header is drawn only when the top row is a child; a group row at the top already
        // shows itself.
        if (group < 0 || getPackedPositionType(packed) != PACKED_POSITION_TYPE_CHILD) {
            return;
        }
        // The previous view is passed back as the view to reuse only when it belongs to the same
        // group.
        headerView = adapter.getGroupView(group, true, group == headerGroup ? headerView : null, this);
        headerGroup = group;
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerView.measure(widthSpec, heightSpec);
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        int offset = 0;
        long nextPacked = getExpandableListPosition(getFirstVisiblePosition() + 1);
        View next = getChildAt(1);
        // With a header height of 60 and the next group row's top at 40, the offset is -20, so the
        // header slides up 20 px and gives way to the incoming group.
        if (next != null && getPackedPositionType(nextPacked) == PACKED_POSITION_TYPE_GROUP
                && next.getTop() < headerView.getMeasuredHeight()) {
            offset = next.getTop() - headerView.getMeasuredHeight();
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        headerView.draw(canvas);
        canvas.restore();
    }
}
