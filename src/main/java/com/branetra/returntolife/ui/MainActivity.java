/*
 * Hosts five screens in a TabHost and switches them from a custom row of radio buttons, keeping
 * each button's checked state by hand. Index and find switch directly. Release, message and mine
 * first check the islogin flag in shared preferences; when it is false, they open LoginActivity
 * with request codes 6, 7 and 8. onActivityResult then opens the requested tab on RESULT_OK, or
 * re-syncs the buttons with the current tab otherwise. A static instance and a static cartNum
 * expose this activity and its cart count view, and two back presses within two seconds exit.
 */
package com.branetra.returntolife.ui;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.branetra.returntolife.R;
import com.branetra.returntolife.application.MyApplication;
import com.branetra.returntolife.config.Config;

public class MainActivity extends TabActivity {
    /**
     * Set in onCreate and used as the context for login intents, the exit toast and MyApplication
     * lookups.
     */
    public static Activity instance;
    private TabHost tabHost;
    private Intent indexIntent;
    private Intent findIntent;
    private Intent releaseIntent;
    private Intent messageIntent;
    private Intent mineIntent;
    private RadioButton indexBt;
    private RadioButton findBt;
    private RadioButton releaseBt;
    private RadioButton messageBt;
    private RadioButton mineBt;
    private SharedPreferences MyPreferences;
    /**
     * Public and static, so any code can reach this layout's cart count view once initView has
     * run.
     */
    public static TextView cartNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;
        MyPreferences = getSharedPreferences(Config.PREFERENCES_NAME,Context.MODE_PRIVATE);
        initView();
    }

    // 初始化界面
    private void initView() {
        // 创建跳转意图
        indexIntent = new Intent(MainActivity.this, IndexsActivity.class);
        findIntent = new Intent(MainActivity.this,FindActivity.class);
        releaseIntent = new Intent(MainActivity.this,ReleaseActivity.class);
        // The message tab and its button show ShoppingCartActivity.
        messageIntent = new Intent(MainActivity.this,ShoppingCartActivity.class);
        mineIntent = new Intent(MainActivity.this,MineActivity.class);

        indexBt = (RadioButton) findViewById(R.id.index);
        findBt = (RadioButton) findViewById(R.id.find);
        releaseBt = (RadioButton) findViewById(R.id.release);
        messageBt = (RadioButton) findViewById(R.id.message);
        mineBt = (RadioButton) findViewById(R.id.mine);
        cartNum = (TextView) findViewById(R.id.carnum_tv);

        // 创建tabHost
        tabHost = getTabHost();
        // Each tag also serves as the indicator text, and must match the strings used in
        // setCurrentTabByTag and in the re-sync in onActivityResult.
        tabHost.addTab(tabHost.newTabSpec("index").setIndicator("index").setContent(indexIntent));
        tabHost.addTab(tabHost.newTabSpec("find").setIndicator("find").setContent(findIntent));
        tabHost.addTab(tabHost.newTabSpec("release").setIndicator("release").setContent(releaseIntent));
        tabHost.addTab(tabHost.newTabSpec("message").setIndicator("message").setContent(messageIntent));
        tabHost.addTab(tabHost.newTabSpec("mine").setIndicator("mine").setContent(mineIntent));

        // The starting tab and its button are set together, because nothing else links the
        // buttons' checked state to the tab host.
        tabHost.setCurrentTabByTag("index");
        indexBt.setChecked(true);

        indexBt.setOnClickListener(onClickListener);
        findBt.setOnClickListener(onClickListener);
        releaseBt.setOnClickListener(onClickListener);
        messageBt.setOnClickListener(onClickListener);
        mineBt.setOnClickListener(onClickListener);
    }


    // 按钮监听
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All five buttons are unchecked first and only the chosen one is rechecked, so a
            // login redirect leaves them all unchecked until onActivityResult restores them.
            indexBt.setChecked(false);
            findBt.setChecked(false);
            releaseBt.setChecked(false);
            messageBt.setChecked(false);
            mineBt.setChecked(false);

            switch (v.getId()) {
                case R.id.index:
                    tabHost.setCurrentTabByTag("index");
                    indexBt.setChecked(true);
                    break;
                case R.id.find:
                    tabHost.setCurrentTabByTag("find");
                    findBt.setChecked(true);
                    break;
                case R.id.release:
                    // islogin is read at click time, so a login completed elsewhere takes effect
                    // on the next click; request code 6 tells onActivityResult to open the release
                    // tab after login.
                    boolean islogin=MyPreferences.getBoolean("islogin", false);
                    if (!islogin){
                        Intent intent=new Intent(instance,LoginActivity.class);
                        intent.putExtra("ismain",false);
                        startActivityForResult(intent, 6);
                    }else{
                        tabHost.setCurrentTabByTag("release");
                        releaseBt.setChecked(true);

                    }
                    break;
                case R.id.message:
                    islogin=MyPreferences.getBoolean("islogin", false);
                    if (!islogin){
                        Intent intent=new Intent(instance,LoginActivity.class);
                        intent.putExtra("ismain",false);
                        startActivityForResult(intent, 7);

                    }else{
                        tabHost.setCurrentTabByTag("message");
                        messageBt.setChecked(true);
                        // The application-wide isback flag is cleared each time the cart tab
                        // opens.
                        MyApplication.getIntence(instance).isback=false;;
                    }
                    break;
                case R.id.mine:
                    islogin=MyPreferences.getBoolean("islogin", false);
                    if (!islogin){
                        Intent intent=new Intent(instance,LoginActivity.class);
                        intent.putExtra("ismain",false);
                        startActivityForResult(intent, 8);

                    }else{
                        tabHost.setCurrentTabByTag("mine");
                        mineBt.setChecked(true);

                    }
                    break;

            }
        }
    };

    /**
     * Time of the last back press that showed the exit toast; 0 makes the first press always show
     * it.
     */
    private long exitTime = 0;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                // Example: a first press at 10000 ms toasts and stores 10000; a second press at
                // 11500 ms is within 2000 ms and finishes; a press at 12500 ms toasts again and
                // restarts the window.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    Toast.makeText(instance, "再按一次退出程序",
                            Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            // Every back event, including key-up and repeats, is consumed here, so the default
            // back handling never runs.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Clears the goodsBeen collection held by the application object before this activity is
        // torn down.
        MyApplication.getIntence(instance).goodsBeen.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes 6, 7 and 8 pick a tab; any other OK result leaves every button unchecked.
        if (resultCode == Activity.RESULT_OK) {
            indexBt.setChecked(false);
            findBt.setChecked(false);
            releaseBt.setChecked(false);
            messageBt.setChecked(false);
            mineBt.setChecked(false);
            if(requestCode==7){
                tabHost.setCurrentTabByTag("message");
                messageBt.setChecked(true);
            }else if(requestCode==8){
                tabHost.setCurrentTabByTag("mine");
                mineBt.setChecked(true);
            }else if(requestCode==6){
                tabHost.setCurrentTabByTag("release");
                releaseBt.setChecked(true);
            }
        } else {
            // After a cancelled login the tab never changed, so each button is recomputed from the
            // current tag, undoing the unchecking done at click time.
            String current = tabHost.getCurrentTabTag();
            indexBt.setChecked("index".equals(current));
            findBt.setChecked("find".equals(current));
            releaseBt.setChecked("release".equals(current));
            messageBt.setChecked("message".equals(current));
            mineBt.setChecked("mine".equals(current));
        }
    }
}
