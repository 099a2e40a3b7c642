// Stand-in for the dragexlist widget library (outside code): what IphoneTreeView asks of its
// adapter to draw the pinned group header.
package com.btows.dragexlist.widget;

import android.view.View;

public interface HeaderAdapter {
    /** 0: no header, 1: header pinned at the top, 2: header being pushed up by the next group. */
    int getHeaderState(int groupPosition, int childPosition);

    void configureHeader(View header, int groupPosition, int childPosition, int alpha);

    void setGroupClickStatus(int groupPosition, int status);

    int getGroupClickStatus(int groupPosition);

    void onHeaderGroupChanged(int groupPosition);
}
