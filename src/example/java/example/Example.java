package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirovel.unisdk.PriroVelModule;
import com.prirovel.xswsdk.activity.XswWebViewActivity;
import com.quanovex.uni_quanovex_jdunion.App;
import com.quanovex.uni_quanovex_jdunion.JdPlug;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.uniplugin_dytask.DuoLiangModule;
import io.dcloud.uniplugin_dytask.DuoLiang_AppProxy;
import uzk.plugins.pinduoduo.uzkModule;

/**
 * Plays the uni-app runtime's part under Robolectric: starts the app hooks, gives each module a
 * page whose context is an Activity, calls its JS methods with JSON options and prints what each
 * call did.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    private Activity activity;

    @Test
    public void run() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("duo_liang_media_id", "dy_59");
        metaData.putString("duo_liang_app_secret", "example-secret");
        metaData.putString("duo_liang_app_channel", "example");
        metaData.putString("Jdunion:appkey", "example-key");
        metaData.putString("Jdunion:secretkey", "example-secret");
        metaData.putString("xsw_base_url", "https://xsw.example.test/h5/");
        shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData = metaData;
        new DuoLiang_AppProxy().onCreate(application);
        new App().onCreate(application);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "example-device");
        WXSDKInstance page = new WXSDKInstance(activity);

        uzkModule pdd = new uzkModule();
        pdd.mWXSDKInstance = page;
        pdd.openPdd(JSONObject.parseObject("{\"url\":\"goods.html?goods_id=1\"}"));
        printStarted("Pinduoduo openPdd");
        pdd.openPddByback(JSONObject.parseObject(
                "{\"url\":\"https://mobile.yangkeduo.com\",\"appkey\":\"key\",\"packageId\":\"example\",\"backUrl\":\"example://back\"}"));
        printStarted("Pinduoduo openPddByback");

        DuoLiangModule duoLiang = new DuoLiangModule();
        duoLiang.mUniSDKInstance = page;
        System.out.println("DuoYou jumpTaskList -> " + duoLiang.jumpTaskList(
                JSONObject.parseObject("{\"advertType\":0,\"title\":\"Task wall\"}")));
        printStarted("DuoYou jumpTaskList");
        System.out.println("DuoYou jumpTaskDetail -> " + duoLiang.jumpTaskDetail(
                JSONObject.parseObject("{\"userId\":\"user-1\",\"advertId\":\"ad-9\"}")));
        printStarted("DuoYou jumpTaskDetail");

        JdPlug jd = new JdPlug();
        jd.mWXSDKInstance = page;
        jd.openURL(JSONObject.parseObject("{\"url\":\"https://item.jd.com/100.html\"}"), new JSCallback() {
            @Override
            public void invokeAndKeepAlive(Object data) {
                System.out.println("JD openURL -> page got " + data);
            }
        });

        PriroVelModule priroVel = new PriroVelModule();
        priroVel.mUniSDKInstance = page;
        priroVel.init("example-app", "example-key", "Example tasks");
        priroVel.showTaskDetail("from-example", 7L);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        XswWebViewActivity xsw = Robolectric.buildActivity(XswWebViewActivity.class, intent).setup().get();
        WebView webView = xsw.findViewById(com.prirovel.xswsdk.R.id.web_view);
        TextView title = xsw.findViewById(com.prirovel.xswsdk.R.id.title_tv);
        System.out.println("PriroVel showTaskDetail opened " + intent.getComponent().getShortClassName()
                + " loading " + shadowOf(webView).getLastLoadedUrl() + " titled \"" + title.getText() + "\"");
    }

    private void printStarted(String call) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println(call + " started " + intent.getAction() + " " + intent.getDataString()
                + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
    }
}
