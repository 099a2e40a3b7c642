// Stand-in for the dragexlist widget library (outside code): an ExpandableListView that keeps the
// header of the group at the top pinned while its children scroll, when its adapter is a
// HeaderAdapter.
package com.btows.dragexlist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class IphoneTreeView extends ExpandableListView implements AbsListView.OnScrollListener {
    private View header;
    private boolean headerVisible;
    private int lastGroup = -1;

    public IphoneTreeView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public IphoneTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        header = view;
        if (header != null) {
            header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    public void expandGroups(int count) {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        for (int i = 0; adapter != null && i < count && i < adapter.getGroupCount(); i++) {
            expandGroup(i);
        }
    }

    public void expandAllGroups() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        expandGroups(adapter == null ? 0 : adapter.getGroupCount());
    }

    public void refreshHeader() {
        updateHeader(getFirstVisiblePosition());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            updateHeader(getFirstVisiblePosition());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (header != null && headerVisible) {
            drawChild(canvas, header, getDrawingTime());
        }
    }

    private void updateHeader(int firstVisible) {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (header == null || !(adapter instanceof HeaderAdapter)) {
            return;
        }
        long packed = getExpandableListPosition(firstVisible);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        HeaderAdapter headerAdapter = (HeaderAdapter) adapter;
        int state = group < 0 ? 0 : headerAdapter.getHeaderState(group, child);
        headerVisible = state != 0;
        if (!headerVisible) {
            return;
        }
        if (group != lastGroup) {
            lastGroup = group;
            headerAdapter.onHeaderGroupChanged(group);
        }
        headerAdapter.configureHeader(header, group, child, 255);
        int top = 0;
        View first = getChildAt(0);
        if (state == 2 && first != null && first.getBottom() < header.getHeight()) {
            top = first.getBottom() - header.getHeight();
        }
        header.layout(0, top, header.getMeasuredWidth(), top + header.getMeasuredHeight());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateHeader(firstVisibleItem);
    }
}
