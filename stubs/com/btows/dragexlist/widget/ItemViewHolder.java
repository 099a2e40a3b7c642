// Stand-in for the dragexlist widget library (outside code): a row holder that remembers the item
// bound to it, with the row's status and check views.
package com.btows.dragexlist.widget;

import android.view.View;
import android.widget.TextView;

public class ItemViewHolder {
    public TextView firstStatusView;
    public TextView secondStatusView;
    public View checkLayout;
    public View checkView;
    private Object data;

    public void bind(Object item) {
        data = item;
    }

    public Object getData() {
        return data;
    }
}
