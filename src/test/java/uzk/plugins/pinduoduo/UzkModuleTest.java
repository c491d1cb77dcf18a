package uzk.plugins.pinduoduo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UzkModuleTest {

    @Test
    public void opensDeepLinksBuiltFromOptions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        uzkModule module = new uzkModule();
        module.mWXSDKInstance = new WXSDKInstance(activity);

        module.openPdd(JSONObject.parseObject("{\"url\":\"goods.html?id=7\"}"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("pinduoduo://com.xunmeng.pinduoduo/goods.html?id=7", intent.getDataString());

        module.openPddByback(JSONObject.parseObject(
                "{\"url\":\"h5\",\"appkey\":\"k\",\"packageId\":\"p\",\"backUrl\":\"b\"}"));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("pddopen://?appKey=k&packageId=p&h5Url=h5&backUrl=b", intent.getDataString());
    }
}
