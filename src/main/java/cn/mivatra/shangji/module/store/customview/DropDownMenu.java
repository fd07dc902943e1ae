/*
 * Vertical layout with a row of tabs, a 1dp divider and a container that fills the rest of the
 * height. setDropDownMenu fills the tabs and stacks three layers in the container: the content, a
 * dimming mask and the popup area. Clicking a tab calls switchMenu, which shows that tab's popup
 * and the mask, or closes the menu if that tab is already open; tapping the mask also closes it.
 * current_tab_position holds the open tab's child index in tabMenuView. Dividers sit between tabs,
 * so tabs occupy even indices and tab i owns popup i/2.
 */
package cn.mivatra.shangji.module.store.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mivatra.shangji.R;

import java.util.List;

/**
 * 下拉筛选菜单: 顶部一排标签, 点击标签在下方展开对应的菜单视图, 再次点击或点击遮罩收起
 */
public class DropDownMenu extends LinearLayout {

    //顶部菜单布局
    private LinearLayout tabMenuView;
    //底部容器，包含内容视图、遮罩和弹出菜单
    private FrameLayout containerView;
    //弹出菜单父布局
    private FrameLayout popupMenuViews;
    //遮罩半透明View，点击可关闭DropDownMenu
    private View maskView;
    //tabMenuView里面选中的tab位置，-1表示未选中
    private int current_tab_position = -1;

    /**
     * Colors and arrow icons for open and closed tabs; switchMenu and closeMenu swap between them.
     */
    private int textSelectedColor;
    private int textUnselectedColor;
    private int menuSelectedIcon = R.mipmap.ic_arrow_up;
    private int menuUnselectedIcon = R.mipmap.ic_arrow_down;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Resolved once here and reused for every tab that addTab creates.
        textSelectedColor = getResources().getColor(R.color.colorAccent);
        textUnselectedColor = getResources().getColor(R.color.gray_2);

        //顶部菜单
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundResource(R.color.white);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.drop_down_menu_tab_height)));

        //下划线
        View underLine = new View(context);
        underLine.setBackgroundResource(R.color.default_divider);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, dpTpPx(1)));

        //下方容器
        containerView = new FrameLayout(context);
        // Height 0 with weight 1 makes the container take all the height left below the tabs and
        // divider.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * 初始化DropDownMenu
     *
     * @param tabTexts    标签文字, 与 popupViews 一一对应
     * @param popupViews  每个标签展开的菜单视图
     * @param contentView 菜单下方的内容视图
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clearing both layouts and resetting the position lets this run again with new tabs; a
        // menu that was open is discarded along with its views.
        tabMenuView.removeAllViews();
        containerView.removeAllViews();
        current_tab_position = -1;
        // tabTexts and popupViews must have the same length, because switchMenu looks up popup i/2
        // for each tab and a missing child comes back as null.
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts, i);
        }
        // Index 0 puts the content at the bottom of the FrameLayout stack. The mask at 1 and the
        // popup area at 2 draw above it, so the mask dims the content and the popup appears over
        // the mask.
        containerView.addView(contentView, 0);

        maskView = new View(getContext());
        maskView.setBackgroundResource(R.color.drop_down_mask);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // Hidden until a tab opens; switchMenu shows it together with popupMenuViews.
        maskView.setVisibility(GONE);
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        for (int i = 0; i < popupViews.size(); i++) {
            View popupView = popupViews.get(i);
            // Each popup starts hidden; only the one matching the open tab is made visible.
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addTab(List<String> tabTexts, int i) {
        final TextView tab = new TextView(getContext());
        // A single line with an end ellipsis keeps long labels from wrapping, and weight 1 below
        // makes all tabs share the width equally.
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(textUnselectedColor);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, menuUnselectedIcon, 0);
        tab.setCompoundDrawablePadding(dpTpPx(4));
        tab.setPadding(dpTpPx(5), 0, dpTpPx(5), 0);
        tab.setText(tabTexts.get(i));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(tab);
            }
        });
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        //添加分割线
        if (i < tabTexts.size() - 1) {
            // A divider follows every tab except the last. For example, three tabs give the
            // children tab, divider, tab, divider, tab at indices 0 to 4.
            View view = new View(getContext());
            LayoutParams params = new LayoutParams(dpTpPx(1), LayoutParams.MATCH_PARENT);
            params.topMargin = dpTpPx(10);
            params.bottomMargin = dpTpPx(10);
            view.setBackgroundResource(R.color.default_divider);
            tabMenuView.addView(view, params);
        }
    }

    /**
     * 改变当前展开的tab文字
     */
    public void setTabText(String text) {
        // current_tab_position is a child index, not a tab number, so it addresses the TextView
        // directly; with no open tab, nothing changes.
        if (current_tab_position != -1) {
            ((TextView) tabMenuView.getChildAt(current_tab_position)).setText(text);
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Resets the tab's look and hides the shared popup area and mask. The open popup child
        // keeps VISIBLE, but its hidden parent covers it until switchMenu sets the child
        // visibilities again.
        if (current_tab_position != -1) {
            TextView tab = (TextView) tabMenuView.getChildAt(current_tab_position);
            tab.setTextColor(textUnselectedColor);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, menuUnselectedIcon, 0);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            current_tab_position = -1;
        }
    }

    /**
     * 切换菜单: 点中已展开的标签则收起, 否则展开点中的标签
     */
    private void switchMenu(View target) {
        // Steps by 2 to skip the dividers. For example, with three tabs and the menu closed,
        // clicking the tab at index 2 shows the popup area, the mask and popup 1, and marks that
        // tab. Tabs 0 and 4 are unmarked, and popups 0 and 2 are hidden.
        for (int i = 0; i < tabMenuView.getChildCount(); i = i + 2) {
            TextView tab = (TextView) tabMenuView.getChildAt(i);
            if (target == tab) {
                if (current_tab_position == i) {
                    closeMenu();
                } else {
                    // The popup area and mask are shown only when the menu was closed; moving from
                    // one tab to another just swaps which popup child is visible.
                    if (current_tab_position == -1) {
                        popupMenuViews.setVisibility(VISIBLE);
                        maskView.setVisibility(VISIBLE);
                    }
                    popupMenuViews.getChildAt(i / 2).setVisibility(VISIBLE);
                    current_tab_position = i;
                    tab.setTextColor(textSelectedColor);
                    tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, menuSelectedIcon, 0);
                }
            } else {
                tab.setTextColor(textUnselectedColor);
                tab.setCompoundDrawablesWithIntrinsicBounds(0, 0, menuUnselectedIcon, 0);
                popupMenuViews.getChildAt(i / 2).setVisibility(GONE);
            }
        }
    }

    /**
     * Converts dp to pixels for this screen, dropping any fraction.
     */
    private int dpTpPx(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
