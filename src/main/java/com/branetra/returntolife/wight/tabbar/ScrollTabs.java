/*
 * Shows a horizontal row of tabs built from a TabCode list, with an underline cursor that slides
 * to the chosen tab. A caller passes the Activity and the list through setParams, and the first
 * onMeasure then calls initView. initView reads the screen width, inflates one item per TabCode,
 * sizes the cursor and selects tab 0. Clicks go through TabOnClickListener to changeTabCursor and
 * then to the optional OnItemClickListener.
 */
package com.branetra.returntolife.wight.tabbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.returntolife.R;

import java.util.ArrayList;
import java.util.List;

public class ScrollTabs extends LinearLayout {

    /**
     * Caps the divisor for widths, so with more than five tabs each tab and the cursor get one
     * fifth of the screen width.
     */
    private static final int MAX_TABS_NUM = 5;
    /**
     * Owned by this ScrollTabs; initView fills it with a new list.
     */
    private List<LinearLayout> tabsList = null;
    private List<TabCode> lists;
    private Activity mActivity;  // 需要实例化一个Activity来获取布局宽度

    private LinearLayout tabsLinerLayout;
    private ImageView cursor;


    private int currentIndex = 0; // 设置默认tab 为 第一个
    /**
     * initView sets this to false after placing the cursor the first time, so the tabs are only
     * built on the first measure pass.
     */
    private boolean isFirstIn = true; // 是否第一次进入

    private int layoutWidth; // 布局宽度（取屏幕宽度）
    private OnItemClickListener onItemClickListener;

    public ScrollTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout tabLinerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_tab, this, true);
        tabsLinerLayout = (LinearLayout) tabLinerLayout.findViewById(R.id.tabLayoutTabs);
        cursor = (ImageView) tabLinerLayout.findViewById(R.id.cursor);
    }

    public ScrollTabs(Context context) {
        this(context, null);
    }

    public ScrollTabs(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * Must be called before the first measure pass, since initView reads both values; the list
     * reference is kept as given.
     */
    public void setParams(Activity activity, List<TabCode> tabCodes){
        this.mActivity = activity;
        this.lists = tabCodes;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec对象包含了测量的类型和尺寸
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec); // 获得缩放类型
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isFirstIn) {
            initView();
        }

    }

    private void initView() {
        // 初始化宽度
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Tab and cursor widths come from the full screen width, not from this view's measured
        // width.
        layoutWidth = dm.widthPixels;
        tabsList = new ArrayList<>();
        for (int i=0; i<lists.size();i++){
            addNewTab(lists.get(i));
        }

        // 初始化游标
        if (cursor != null) {
            // For example, a 1080 px screen with 3 tabs gives a 360 px cursor; with 7 tabs the cap
            // of 5 gives 216 px.
            cursor.setLayoutParams(new FrameLayout.LayoutParams(
                    layoutWidth / getTabs(), cursor.getLayoutParams().height));
        }


        // 初始化游标位置
        if (isFirstIn) {
            // Animates from offset 0 to 0, which colours the first tab as selected and sets every
            // tab's width.
            changeTabCursor(0);
            isFirstIn = false;
        }

    }

    /**
     * 添加tab
     */
    public void addNewTab(TabCode tc) {

        // getNewTab reads tabsList.size() as the click index, so adding to tabsList only after
        // this call keeps each index equal to its list position.
        LinearLayout tabView = getNewTab(tc);

        if (tabsLinerLayout != null) {
            tabsLinerLayout.addView(tabView);
        }
        // 将Tab保存到list
        tabsList.add(tabView);
    }

    public LinearLayout getNewTab(TabCode tc) {
        // 得到tabView
        LinearLayout tabLinerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item, null);
        if (tabLinerLayout != null) {

            int index = tabsList.size();
            // 设置点击监听
            tabLinerLayout.setOnClickListener(new TabOnClickListener(index, tc));

            TextView txDate = (TextView) tabLinerLayout.findViewById(R.id.tvTabContent);
            if (txDate != null) {
                txDate.setText(tc.getName());
            }
        }
        return tabLinerLayout;
    }

    public void changeTabCursor(int targetIndex) {
        int currentPostion = getMoveStep(currentIndex);
        int targetPostion = getMoveStep(targetIndex);

        for (int i = 0; i < tabsList.size(); i++) {
            LinearLayout tabView = tabsList.get(i);
            if (tabView != null) {
                // Assumes the first child of each item layout is the TextView.
                TextView txDate = (TextView) tabView.getChildAt(0);
                // 设置tab宽度
                txDate.setWidth(getTabWidth());
                // Only the new and the previous selection are restyled; other tabs keep their
                // colours.
                if (i == targetIndex) {
                    // 设置tab被选中的颜色
                    txDate.setTextColor(getResources().getColor(R.color.blue));
                    // Unit 0 is pixels, matching getDimension, which also returns pixels.
                    txDate.setTextSize(0, getResources().getDimension(R.dimen.demen_14sp));
                } else if (i == currentIndex) {
                    txDate.setTextColor(getResources().getColor(R.color.dark_grey));
                    txDate.setTextSize(0, getResources().getDimension(R.dimen.demen_14sp));
                }
            }
        }

        // With 360 px tabs, moving from index 0 to 2 slides the cursor from 0 to 720 px;
        // fill-after keeps it there, matching the start offset of the next move.
        Animation animation = new TranslateAnimation(currentPostion, targetPostion, 0, 0);
        // 设置动画完成时呈现的状态
        // true：图片停在动画结束时的位置
        // false：图片回到动画开始的位置
        animation.setFillAfter(true);
        // 设置动画时间
        animation.setDuration(300);
        // 开始动画
        if(cursor!=null){
            cursor.startAnimation(animation);
        }
        // Updated last so the loop above could still find the previous selection.
        currentIndex = targetIndex;
    }


    private int getMoveStep(int steps) {
        // The zero branch gives the same result as the product.
        return steps !=0 ? getTabWidth() * steps : 0;
    }

    /**
     * 获取tab宽度
     */
    private int getTabWidth() {
        return layoutWidth / getTabs();

    }

    private int getTabs() {
        // Equals the smaller of the tab count and MAX_TABS_NUM.
        return tabsList.size() <= MAX_TABS_NUM ? tabsList.size() : MAX_TABS_NUM;
    }


    public class TabOnClickListener implements OnClickListener {
        private int index;
        private TabCode tc;

        public TabOnClickListener(int i, TabCode tc) {
            index = i;
            this.tc = tc;
        }

        @Override
        public void onClick(View v) {
            // The cursor moves before the listener runs, so the listener sees the new selection.
            changeTabCursor(index);
            // With no listener set, a click only moves the cursor.
            if(onItemClickListener!=null){
                onItemClickListener.onItemClick(index, tc);
            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TabCode tc);
    }

}
