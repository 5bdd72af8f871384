/*
 * Settings tab with three rows: share, rate and privacy policy, labelled from Contents constants.
 * Every click first goes through AdmobAdsModel.interstitialAdShow, and the row's real action runs
 * in returnAction. That happens at once when no interstitial is loaded, or after the ad is
 * dismissed or fails to show.
 */
package aldalia.hindinewspaper.allindianewspaper.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import aldalia.hindinewspaper.allindianewspaper.MainActivity;
import aldalia.hindinewspaper.allindianewspaper.PrivacyPolicy;
import aldalia.hindinewspaper.allindianewspaper.R;
import aldalia.hindinewspaper.allindianewspaper.open_ads.AdmobAdsModel;
import aldalia.hindinewspaper.allindianewspaper.utils.Contents;

/**
 * Settings: share the app's store link, rate the app, read the privacy policy. Each row acts once
 * the interstitial step hands control back.
 */
public class Tab3 extends Fragment {

    TextView tvShare, tvRateUs, tvPrivacy;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        tvShare = rootView.findViewById(R.id.tvShare);
        tvRateUs = rootView.findViewById(R.id.tvRateUs);
        tvPrivacy = rootView.findViewById(R.id.tvPrivacy);

        // The same text also serves as the share chooser's title below.
        tvShare.setText(Contents.SETSHARE);
        tvRateUs.setText(Contents.SETRATEUS);
        tvPrivacy.setText(Contents.SETPP);

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is deferred into returnAction, so it may run only after the
                // full-screen ad closes.
                new AdmobAdsModel(getActivity()).interstitialAdShow(getActivity(), new AdmobAdsModel.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        // getActivity() is called when returnAction runs, so the fragment must
                        // still be attached at that point.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        // For a package "x.y" the shared text is ".../details?id=x.y", the store
                        // page of whatever package this build has.
                        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                        startActivity(Intent.createChooser(intent, Contents.SETSHARE));
                    }
                });
            }
        });
        tvRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdmobAdsModel(getActivity()).interstitialAdShow(getActivity(), new AdmobAdsModel.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        // The static helper is given the host activity.
                        MainActivity.rateApp(getActivity());
                    }
                });
            }
        });
        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdmobAdsModel(getActivity()).interstitialAdShow(getActivity(), new AdmobAdsModel.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        // The policy screen opens on top of the host activity.
                        startActivity(new Intent(getActivity(), PrivacyPolicy.class));
                    }
                });
            }
        });

        return rootView;
    }
}
