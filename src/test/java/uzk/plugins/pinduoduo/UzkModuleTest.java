/*
 * Tests the module that turns JSON options into view-intent deep links for another app and starts
 * them from the Weex instance's activity. openPdd prefixes the url option with a fixed scheme and
 * host. openPddByback builds a query from the appkey, packageId, url and backUrl options, in that
 * order. The second test checks that url and backUrl values with their own query survive as single
 * parameters, and that a link no app can handle causes no crash.
 */
package uzk.plugins.pinduoduo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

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
        // The url option is appended unchanged after the fixed prefix.
        assertEquals("pinduoduo://com.xunmeng.pinduoduo/goods.html?id=7", intent.getDataString());

        module.openPddByback(JSONObject.parseObject(
                "{\"url\":\"h5\",\"appkey\":\"k\",\"packageId\":\"p\",\"backUrl\":\"b\"}"));
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Option keys are renamed in the query, so appkey becomes appKey and url becomes h5Url.
        assertEquals("pddopen://?appKey=k&packageId=p&h5Url=h5&backUrl=b", intent.getDataString());
    }

    @Test
    public void pageAddressesKeepTheirQueryAndAMissingAppIsNoCrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        uzkModule module = new uzkModule();
        module.mWXSDKInstance = new WXSDKInstance(activity);
        JSONObject options = JSONObject.parseObject("{\"url\":\"https://m.example.test/g?id=7&from=a\","
                + "\"appkey\":\"k\",\"packageId\":\"p\",\"backUrl\":\"b://back?x=1&y=2\"}");

        module.openPddByback(options);
        Uri uri = shadowOf(activity).getNextStartedActivity().getData();
        // Reading each value back whole shows its ? and & were encoded; left raw, the & would
        // split the value, and the names list would hold more than four entries.
        assertEquals("https://m.example.test/g?id=7&from=a", uri.getQueryParameter("h5Url"));
        assertEquals("b://back?x=1&y=2", uri.getQueryParameter("backUrl"));
        assertEquals("[appKey, packageId, h5Url, backUrl]", uri.getQueryParameterNames().toString());

        // checkActivities(true) makes starting an intent that resolves to no activity throw, so
        // the two calls below complete only if the module handles that failure.
        shadowOf(activity.getApplication()).checkActivities(true);
        module.openPdd(options);
        module.openPddByback(options);
    }
}
