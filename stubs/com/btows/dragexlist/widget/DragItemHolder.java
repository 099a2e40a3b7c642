// Stand-in for the dragexlist widget library (outside code): a row holder whose action panel
// (bottomLayout with its two buttons) stays folded until the row is dragged open; this stand-in
// has no drag, so the panel stays folded and a tap on the row is the way in.
package com.btows.dragexlist.widget;

import android.view.View;
import android.widget.TextView;

public class DragItemHolder {
    public TextView primaryButton;
    public TextView secondaryButton;
    public View bottomLayout;
    public View separator;
    private Object data;

    public void setData(Object item) {
        data = item;
    }

    public Object getData() {
        return data;
    }

    public void refreshState() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
        if (separator != null) {
            separator.setVisibility(View.GONE);
        }
    }

    /** The row itself: the parent of the action panel. */
    public View getClickArea() {
        return (View) bottomLayout.getParent();
    }
}
