// Stand-in for the dragexlist widget library (outside code): a row holder with a content view and
// an action view holding an action label and a detail label.
package com.btows.dragexlist.widget;

import android.view.View;
import android.widget.TextView;

public class ActionItemHolder {
    public TextView actionText;
    public TextView detailText;
    public View actionView;
    public View contentView;
    private Object data;

    public void setData(Object item) {
        data = item;
    }

    public Object getData() {
        return data;
    }

    /** Back to the plain row: content shown from the left edge. */
    public void resetLayout() {
        if (contentView != null) {
            contentView.scrollTo(0, 0);
        }
    }

    public View getDetailView() {
        return detailText;
    }
}
