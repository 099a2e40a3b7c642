/*
 * Hosts package tabs in a ViewPager with a sliding tab strip and an overflow popup of display
 * modes. tabMode holds the current mode; resetMode, setModeTwo and toggleMode change it and then
 * push it through notifyFragments to the fragment on the visible tab, which must be
 * FragmentPkgUser, FragmentPkgSystem or FragmentPkgSd at positions 0 to 2. Each tap on the menu
 * button builds a new popup whose four entries go to a PkgMenuClickListener created for this
 * activity.
 */
package com.ralralia.cleanzzzz.lite.func;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.ralralia.cleanzzzz.lite.R;
import com.ralralia.cleanzzzz.lite.fragment.FragmentPkgUser;
import com.ralralia.cleanzzzz.lite.fragment.FragmentPkgSystem;
import com.ralralia.cleanzzzz.lite.fragment.FragmentPkgSd;
import com.ralralia.cleanzzzz.lite.func.base.BaseFragmentActivity;
import com.ralralia.cleanzzzz.lite.ui.view.PagerSlidingTabStrip;
import com.ralralia.cleanzzzz.lite.util.DisplayUtil;

public class PkgActivity extends BaseFragmentActivity implements View.OnClickListener {

    private LayoutInflater inflater;

    private ViewPager viewPager;
    private PkgPagerAdapter pagerAdapter;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Only flagH is read in this class: toggleMode uses it to choose between mode 4 (true) and 5
     * (false) when entering the toggle from another mode.
     */
    boolean flagG = false, flagH = true, flagI = false;
    protected PopupWindow popupWindow;
    /**
     * Mode forwarded to the tab fragments: 1 at start and after resetMode, 2 after setModeTwo, 4
     * or 5 after toggleMode.
     */
    protected int tabMode = 1;

    private void initViews() {
        inflater = LayoutInflater.from(this);
        View head = findViewById(R.id.top);
        head.setBackgroundColor(DisplayUtil.getThemeColor());
        findViewById(R.id.btn_menu).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setIndicatorColor(DisplayUtil.getThemeColor());
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Pages up to three positions away from the current one stay retained instead of being
        // destroyed when the user moves between tabs.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new PkgPagerAdapter(this,  getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // 4 dp converted to pixels for the screen density, e.g. 8 px at density 2.0; the cast
        // truncates any fraction.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);

        // Linked after the adapter is set, so the strip can read the pages when it builds its
        // tabs.
        tabStrip.setViewPager(viewPager);
    }

    /**
     * From 4 the mode becomes 5 and from 5 it becomes 4; from any other mode it goes to 4, or to 5
     * when flagH is false. The result goes only to the fragment on the visible tab.
     */
    final void toggleMode(boolean dialog) {
        switch (tabMode) {
            case 4:
            case 5:
                if (tabMode == 4) {
                    tabMode = 5;
                } else {
                    tabMode = 4;
                }
                break;
            default:
                tabMode = !flagH ? 5 : 4;
                break;
        }
        notifyFragments(tabMode);
    }

    private void notifyFragments(int mode) {
        if (pagerAdapter != null) {
            // The visible position comes from the tab strip and the fragment from
            // pagerAdapter.getItem. Positions 0 and 1 are cast without a null check, so a wrong
            // fragment type there throws ClassCastException; position 2 skips a null fragment, and
            // other positions are ignored.
            int pos = tabStrip.getCurrentPosition();
            Fragment f = null;
            switch (pos) {
                case 0:
                    f = pagerAdapter.getItem(pos);
                    ((FragmentPkgUser) f).setMode(mode);
                    break;
                case 1:
                    f = pagerAdapter.getItem(pos);
                    ((FragmentPkgSystem) f).setMode(mode);
                    break;
                case 2:
                    f = pagerAdapter.getItem(pos);
                    if (f != null) {
                        ((FragmentPkgSd) f).setMode(mode);
                    }
                    break;
            }
        }
    }

    final void resetMode(boolean dialog) {
        tabMode = 1;
        notifyFragments(tabMode);
    }

    final void setModeTwo(boolean dialog) {
        tabMode = 2;
        notifyFragments(tabMode);
    }

    /**
     * Inflates the menu layout anew on each call and routes all four mode entries to the given
     * listener. An empty bitmap drawable is set as background because some platform versions
     * dismiss a popup on outside touches only when it has a background.
     */
    protected void showPopup(View anchor, View.OnClickListener clickListener) {
        View contentView = getLayoutInflater().inflate(R.layout.p_pkg_popup,
                null);
        contentView.findViewById(R.id.mode1).setOnClickListener(clickListener);
        contentView.findViewById(R.id.mode2).setOnClickListener(clickListener);
        contentView.findViewById(R.id.modeP).setOnClickListener(clickListener);
        contentView.findViewById(R.id.modeM).setOnClickListener(clickListener);
        popupWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),
                (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Forwards to onClick, so the same view ids get the same handling.
     */
    public void onClickEvent(View v) {
        onClick(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.tv_title:
                finish();
                break;
            case R.id.btn_menu:
                // A fresh menu listener bound to this activity is created for each popup.
                showPopup(v, new PkgMenuClickListener(this));
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pkg);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
