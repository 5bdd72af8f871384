/*
 * Shows one image whose URL comes in the "img_url" intent extra, loaded by Glide into the
 * ImageView with a white placeholder. The back bar finishes the activity, and each resume requests
 * an interstitial ad.
 */
package aldalia.hindinewspaper.allindianewspaper;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import aldalia.hindinewspaper.allindianewspaper.open_ads.AdmobAdsModel;

public class ImgViewActivity extends AppCompatActivity {
    String imgUrl;
    ImageView ivShowImg;
    LinearLayout llBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        imgUrl = getIntent().getStringExtra("img_url");
        ivShowImg = findViewById(R.id.iv_show_img);
        llBack = findViewById(R.id.llBack);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // White is set first so the view stays blank until, or unless, Glide delivers the image.
        ivShowImg.setImageResource(R.color.white);
        // Callers must pass img_url, since getStringExtra returns null when it is missing and
        // length() is called on it directly.
        if (imgUrl.length() > 0) {
            Glide.with(this)
                    .load(imgUrl)
                    .apply(new RequestOptions().placeholder(R.color.white)).into(ivShowImg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AdmobAdsModel admobAdsModel=new AdmobAdsModel(this);
        admobAdsModel.interstitialAdLoad(this);
    }


}
