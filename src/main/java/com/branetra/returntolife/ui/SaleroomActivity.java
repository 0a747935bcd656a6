/*
 * Switches between two fragments declared in house_activity, with the sell fragment shown first
 * and the rent fragment hidden. Each of the two button layouts hides one fragment and shows the
 * other in a single transaction, then highlights its own background in yellow after reSetBG
 * returns both to orange. The text and layout arrays are filled after the first transaction and
 * are read by onClick and reSetBG.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.returntolife.R;

public class SaleroomActivity extends Activity implements View.OnClickListener {

    /**
     * Both texts are reset to white and the selected one is set to white again, so text color does
     * not mark the selection; only the backgrounds do.
     */
    TextView[] textViews;           //  存放文本控件
    LinearLayout[] linearLayouts;   //  存放线性布局用来显示背景
    /**
     * Index 0 holds the sell fragment and index 1 the rent fragment; both come from the layout,
     * not from new instances.
     */
    Fragment[] fragment;            //  存放fragment实例
    LinearLayout btnRent;           //  出租按钮
    LinearLayout btnSell;           //  出售按钮

    FragmentManager fm;             //  fragment管理容器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_activity);

        btnRent= (LinearLayout) findViewById(R.id.btn_zuroom);
        btnRent.setOnClickListener(this);
        btnSell= (LinearLayout) findViewById(R.id.btn_buyroom);
        btnSell.setOnClickListener(this);

        fragment = new Fragment[2];
        //  get fragment manager
        fm = getFragmentManager();
        fragment[0] = fm.findFragmentById(R.id.fm_sell);    //  "出售"页面，初始显示
        fragment[1] = fm.findFragmentById(R.id.fm_rent);    //  "出租"页面
        // Showing index 0 and hiding index 1 sets the initial page before any click.
        fm.beginTransaction().hide(fragment[1]).show(fragment[0]).commit();
        setTextView();
        setLinearLayout();
    }

    /** 获取布局 */
    private void setLinearLayout(){
        // Index 0 is the rent button and index 1 the buy button, so each button's own background
        // is the one highlighted in onClick.
        linearLayouts = new LinearLayout[2];
        linearLayouts[0] = (LinearLayout)findViewById(R.id.btn_zuroom);
        // The buy button starts yellow to match the sell fragment shown in onCreate.
        linearLayouts[1] = (LinearLayout)findViewById(R.id.btn_buyroom);

        //  设置默认视图
        linearLayouts[1].setBackgroundResource(R.color.yellow);
    }

    /** 获取文本 */
    private void setTextView(){
        textViews = new TextView[2];
        textViews[0] = (TextView)findViewById(R.id.sellhouse);
        textViews[1] = (TextView)findViewById(R.id.renthouse);

        //  设置默认视图
        textViews[0].setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View view) {
        // Clearing both highlights first means exactly one background is yellow after each click.
        reSetBG();
        switch (view.getId()){
            case R.id.btn_zuroom:
                // Tapping the rent button shows the rent fragment and colors the rent button's own
                // layout yellow.
                fm.beginTransaction().hide(fragment[0]).show(fragment[1])
                        .commit();
                //  设置被选中的背景
                textViews[1].setTextColor(getResources().getColor(R.color.white));
                linearLayouts[0].setBackgroundResource(R.color.yellow);
                break;
            case R.id.btn_buyroom:
                fm.beginTransaction().hide(fragment[1]).show(fragment[0])
                        .commit();
                //  设置被选中的背景
                textViews[0].setTextColor(getResources().getColor(R.color.white));
                linearLayouts[1].setBackgroundResource(R.color.yellow);
                break;
        }
    }

    /**
     * Restores both buttons to the unselected orange background before onClick applies the new
     * selection.
     */
    private void reSetBG(){
        linearLayouts[0].setBackgroundResource(R.color.orange);
        linearLayouts[1].setBackgroundResource(R.color.orange);
        textViews[0].setTextColor(getResources().getColor(R.color.white));
        textViews[1].setTextColor(getResources().getColor(R.color.white));
    }
}
