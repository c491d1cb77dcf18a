/*
 * Shows a web page in a WebView, taking the URL and title from the Intent extras "url" and
 * "title", with JavaScript and DOM storage enabled. A custom chrome client keeps the title bar,
 * progress bar and close button in step with the page. A file upload from the page runs as a
 * chain. onShowFileChooser stores the page's callback and asks for storage permission with request
 * 333. A grant opens the gallery with request 1234, and onActivityResult answers the stored
 * callback with the picked Uri or null. The back button walks the page history before it closes
 * the screen.
 */
package com.prirovel.xswsdk.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.prirovel.xswsdk.R;
import com.prirovel.xswsdk.utils.StringUtil;

public class XswWebViewActivity extends XswBaseAppCompatActivity {
    WebView webView;
    private TextView titleTv;
    private ImageView goBackBtn;
    private ImageView finishBtn;
    private ProgressBar myProgressBar;
    /**
     * Holds the page's pending file-chooser callback until the permission or picker result answers
     * it. It is set back to null after each answer, so each request is answered once.
     */
    private ValueCallback<Uri[]> mValueCallback;

    private String loadUrl = "";
    private String webTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        setContentView(R.layout.activity_xsw_web_view);
        webView = findViewById(R.id.web_view);
        goBackBtn = findViewById(R.id.go_back_btn);
        finishBtn = findViewById(R.id.finish_btn);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv = findViewById(R.id.title_tv);
        myProgressBar = findViewById(R.id.myProgressBar);
        loadUrl = getIntent().getStringExtra("url");
        // onReceivedTitle checks webTitle with StringUtil.empty to decide whether the page's own
        // title replaces this one.
        webTitle = getIntent().getStringExtra("title");
        titleTv.setText(webTitle);
        initWebViewData();
    }

    /**
     * Steps back through the WebView history and closes the activity only when there is no earlier
     * page.
     */
    @Override
    public void goBack(View v){
        if(webView.canGoBack()){
            webView.goBack();
        } else {
            finish();
        }
    }

    public class ReWebChomeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (StringUtil.empty(webTitle)) {
                titleTv.setText(title);
            }
        }

        //设置网页加载的进度条
        public void onProgressChanged(WebView view, int newProgress) {
            // The close button appears only once there is history, because the back button then
            // steps back instead of leaving.
            finishBtn.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
            // The WebView becomes visible when a progress report lands between 50 and 70
            // inclusive; nothing here hides it again afterwards.
            if (newProgress >= 50 && newProgress <= 70) {
                webView.setVisibility(View.VISIBLE);
            }
            // The bar hides only at exactly 100; any other report shows it again, so a new
            // navigation brings it back.
            if (newProgress == 100) {
                myProgressBar.setVisibility(View.GONE);
            } else {
                myProgressBar.setVisibility(View.VISIBLE);
            }
            myProgressBar.setProgress(newProgress);

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true below commits this activity to answering the callback, which happens
            // in onRequestPermissionsResult or onActivityResult.
            mValueCallback = filePathCallback;
            ActivityCompat.requestPermissions(XswWebViewActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 333);
            return true;
        }
    }

    public class JsInterface {
        private Context mContext;

        public JsInterface(Context mContext) {
            this.mContext = mContext;
        }
    }

    private void initWebViewData() {
        WebSettings settings = webView.getSettings();
        setSettings(settings);
        // Registers JsInterface on the page under the name "fuc" before the URL is loaded.
        webView.addJavascriptInterface(new JsInterface(this), "fuc");
        webView.loadUrl(loadUrl);
        webView.setWebChromeClient(new ReWebChomeClient());
    }

    private void setSettings(WebSettings settings) {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);  //允许显示图片
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true); // 开启本地DOM存储
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);// 设置允许访问文件数据
        settings.setSupportZoom(false);
        // With LOAD_NO_CACHE and the app cache off, every load fetches from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setBlockNetworkImage(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setBlockNetworkImage(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Compatibility mode lets a secure page load some insecure subresources instead of
        // blocking them all.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 333, sent from onShowFileChooser, is handled here; other codes go straight
        // to the superclass.
        if (requestCode == 333) {
            boolean selected = false;
            // The first granted read or write storage permission opens the album once and stops
            // the loop, so either one of the two is enough.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[i]) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                        selectAlbum();
                        selected = true;
                        break;
                    }
                }
            }
            // Without storage the page's chooser is answered with no file.
            if (!selected && mValueCallback != null) {
                mValueCallback.onReceiveValue(null);
                mValueCallback = null;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1234 matches selectAlbum. The DATA query only tests whether the resolver
        // understands the Uri, and a null cursor makes getUri rebuild it.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            ContentResolver resolver = getContentResolver();
            Cursor cursor = resolver.query(uri, filePathColumn, null, null, null);
            if (cursor == null) {//有时Uri format和ContentProvider格式不对的时候，cursor会为空
                uri = getUri(this, data);
            } else {
                cursor.close();
            }
            // The page receives a one-element array holding the single picked image.
            Uri[] results = new Uri[]{uri};
            mValueCallback.onReceiveValue(results);
            mValueCallback = null;
        } else {
            // A cancelled pick or any other request code answers the page with null, which ends
            // its pending request.
            mValueCallback.onReceiveValue(null);
            mValueCallback = null;
        }
    }

    public void selectAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1234);
    }

    /**
     * 适配机型
     */
    public static Uri getUri(Context context, Intent intent) {
        // For a file: Uri with an image MIME type, looks up the MediaStore row whose DATA equals
        // the decoded path and returns its content Uri; every other case returns the original Uri.
        Uri fileUri = intent.getData();
        String contentType = intent.getType();
        if (fileUri.getScheme().equals("file") && contentType != null && contentType.contains("image/")) {
            String fileName = fileUri.getEncodedPath();
            if (fileName != null) {
                String imagePath = Uri.decode(fileName);
                ContentResolver cr = context.getContentResolver();
                // Builds the selection "(" + DATA + "=?)", with the decoded path bound as its
                // argument.
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{imagePath}, null);
                if (cur == null) {
                    return fileUri;
                }
                int index = 0;
                // index first holds the column position and is then overwritten with that row's
                // _id, so after the loop it is the last matching id, or 0 when no rows matched.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    // set _id value
                    index = cur.getInt(index);
                }
                cur.close();
                if (index != 0) {
                    Uri uri_content = Uri
                            .parse("content://media/external/images/media/" + index);
                    if (uri_content != null) {
                        Log.i("urishi", uri_content.toString());
                        return uri_content;
                    }
                }
            }
        }
        return fileUri;
    }
}
