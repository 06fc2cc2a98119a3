// Stand-in for FlycoTabLayout's com.flyco.tablayout.CommonTabLayout (the 2.x library is not
// served for android.support): a row of equal tabs, each with its title and (when given) an icon
// that changes with selection, and an optional red message dot or count. A tap selects the tab and
// tells the OnTabSelectListener.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * No indicator is drawn under the selected tab, and this is a LinearLayout; FlycoTabLayout's
 * CommonTabLayout is a FrameLayout that draws an indicator under the selected tab.
 */
public class CommonTabLayout extends LinearLayout {

    static final int TEXT_SELECT_COLOR = 0xFF333333;
    static final int TEXT_UNSELECT_COLOR = 0xFF999999;
    private static final int MSG_COLOR = 0xFFF95656;

    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private final float density;
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        density = getResources().getDisplayMetrics().density;
    }

    /** Builds one tab per entity, in order. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        // The list is not checked, so null fails at addAll and an empty list gives an empty row;
        // FlycoTabLayout's setTabData throws IllegalStateException for a null or empty list.
        tabEntities.clear();
        tabEntities.addAll(tabEntitys);
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            addView(createTab(i, tabEntities.get(i)), new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabSelection();
    }

    private View createTab(final int position, CustomTabEntity entity) {
        Context context = getContext();
        FrameLayout tab = new FrameLayout(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        boolean hasIcon = entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0;
        if (hasIcon) {
            ImageView icon = new ImageView(context);
            int size = dp(24);
            content.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        TextView title = new TextView(context);
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, hasIcon ? 11 : 15);
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        tab.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView msg = new TextView(context);
        msg.setTextColor(0xFFFFFFFF);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        msg.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(MSG_COLOR);
        background.setCornerRadius(dp(8));
        msg.setBackground(background);
        msg.setVisibility(GONE);
        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Right of the tab's centre, at the top corner of its icon or title.
        msgParams.leftMargin = dp(hasIcon ? 16 : 26);
        msgParams.topMargin = dp(3);
        tab.addView(msg, msgParams);

        tab.setOnClickListener(v -> onTabClick(position));
        return tab;
    }

    private void onTabClick(int position) {
        if (currentTab != position) {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    /** Selects a tab without telling the listener. */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == currentTab;
            CustomTabEntity entity = tabEntities.get(i);
            LinearLayout content = (LinearLayout) ((ViewGroup) getChildAt(i)).getChildAt(0);
            TextView title = (TextView) content.getChildAt(content.getChildCount() - 1);
            title.setTextColor(selected ? TEXT_SELECT_COLOR : TEXT_UNSELECT_COLOR);
            if (content.getChildCount() > 1) {
                ((ImageView) content.getChildAt(0)).setImageResource(
                        selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            }
        }
    }

    /**
     * Shows the message mark of a tab: a plain dot when num is 0 or less, else the count (99+
     * above 99).
     */
    public void showMsg(int position, int num) {
        TextView msg = msgView(position);
        if (msg == null) {
            return;
        }
        ViewGroup.LayoutParams params = msg.getLayoutParams();
        if (num <= 0) {
            msg.setText("");
            msg.setPadding(0, 0, 0, 0);
            params.width = dp(8);
            params.height = dp(8);
        } else {
            msg.setText(num > 99 ? "99+" : String.valueOf(num));
            msg.setPadding(dp(4), 0, dp(4), 0);
            msg.setMinWidth(dp(16));
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = dp(16);
        }
        msg.setLayoutParams(params);
        msg.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        TextView msg = msgView(position);
        if (msg != null) {
            msg.setVisibility(GONE);
        }
    }

    private TextView msgView(int position) {
        if (getChildCount() == 0) {
            return null;
        }
        position = Math.min(position, getChildCount() - 1);
        return (TextView) ((ViewGroup) getChildAt(position)).getChildAt(1);
    }

    private int dp(float value) {
        return (int) (value * density + 0.5f);
    }
}
