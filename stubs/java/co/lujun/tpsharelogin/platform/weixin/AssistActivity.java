// Stand-in for TPShareLogin's WeChat AssistActivity: the callback screen, which has nothing to do
// without the WeChat SDK and finishes at once.
package co.lujun.tpsharelogin.platform.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AssistActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
