/*
 * Shows a fixed web page in a WebView with JavaScript enabled, loads tapped links inside that same
 * view, and loads an interstitial on each resume.
 */
package aldalia.hindinewspaper.allindianewspaper;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import aldalia.hindinewspaper.allindianewspaper.open_ads.AdmobAdsModel;

public class PrivacyPolicy extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning false lets the WebView handle the URL itself, so links stay inside
                // this screen and do not open a browser.
                return false;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://newsapp.example/infiapp/infinews/delhi.html");
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AdmobAdsModel(PrivacyPolicy.this).interstitialAdLoad(this);
    }
}
