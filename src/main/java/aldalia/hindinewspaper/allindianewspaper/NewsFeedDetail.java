/*
 * Shows one news item in full, built only from the cardTitle, cardSubtitle, cardDetail and cardImg
 * intent extras. It binds the text, makes links in the body clickable, loads the image with Glide
 * under a banner ad, and closes on back.
 */
package aldalia.hindinewspaper.allindianewspaper;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import aldalia.hindinewspaper.allindianewspaper.open_ads.AdmobAdsModel;

public class NewsFeedDetail extends AppCompatActivity {
    String title;
    String cardSubtitle;
    String cardDetail;
    String cardImg;
    TextView cardTitle;
    TextView tvNewsFeedDetail;
    TextView tvNewsFeedTag;
    ImageView imagevV;
    LinearLayout back;
    LinearLayout fbBannerContainer;
    FrameLayout admobAdview3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        Intent intent = getIntent();
        // A missing extra leaves the field null; TextView shows null text as empty.
        title = intent.getStringExtra("cardTitle");
        cardSubtitle = intent.getStringExtra("cardSubtitle");
        cardDetail = intent.getStringExtra("cardDetail");
        cardImg = intent.getStringExtra("cardImg");

        cardTitle = findViewById(R.id.cardTitle);
        tvNewsFeedDetail = findViewById(R.id.tvNewsFeedDetail);
        tvNewsFeedTag = findViewById(R.id.tvNewsFeedTag);
        imagevV = findViewById(R.id.imagevV);
        back = findViewById(R.id.back);

        fbBannerContainer = findViewById(R.id.fbBannerContainer);
        admobAdview3 = findViewById(R.id.admobAdview3);

        cardTitle.setText(title);
        tvNewsFeedDetail.setText(cardDetail);
        // Must run after setText, since Linkify scans the text already in the view; URLs, email
        // addresses and phone numbers in the body become tappable.
        Linkify.addLinks(tvNewsFeedDetail, Linkify.ALL);
        tvNewsFeedTag.setText(cardSubtitle);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        new AdmobAdsModel(this).bannerAds(this, admobAdview3);

        // Shows the gray color while loading and white if the image cannot be loaded.
        Glide.with(this).load(cardImg).apply(new RequestOptions().error(R.color.white).placeholder(R.color.ll_gray)).into(imagevV);
    }

    @Override
    public void onBackPressed() {
        // Closes only this activity and returns to the screen that opened it; the back view calls
        // this same method.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AdmobAdsModel(NewsFeedDetail.this).interstitialAdLoad(this);
    }
}
