/*
 * Shows a contact page: onCreate inflates the layout, finds its WebView and has it load the
 * contact page address.
 */
package aldalia.hindinewspaper.allindianewspaper;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class ContactUs extends AppCompatActivity
{
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        webView = findViewById(R.id.webView);
        webView.loadUrl(""); // your contact us page
    }
}
