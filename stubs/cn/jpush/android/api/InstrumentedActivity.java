// Stand-in for the JPush client's activity base (cn.jpush.android.api.InstrumentedActivity; not served):
// an Activity that reports its resumes to JPushInterface, as the SDK's statistics base class does.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }
}
