/*
 * Shows a two-column grid of newspaper entries for one saved channel id and one chosen date,
 * fetched from a remote list service. onCreateView reads the saved city name and id from
 * preferences, sets the date to today, wires the click handlers and makes the first request.
 * callApi posts the id and the current selectedDate field, turns each element of the response's
 * "data" array into a NewsList item and installs a fresh adapter over the shared newsList.
 * datepicker changes selectedDate and calls callApi again, so the grid always reflects the most
 * recently picked date. Tapping the state or city area opens SelectChannelActivity once the
 * interstitial ad helper calls back.
 */
package aldalia.hindinewspaper.allindianewspaper.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import aldalia.hindinewspaper.allindianewspaper.R;
import aldalia.hindinewspaper.allindianewspaper.SelectChannelActivity;
import aldalia.hindinewspaper.allindianewspaper.adapter.NewsListAdapter;
import aldalia.hindinewspaper.allindianewspaper.model.NewsList;
import aldalia.hindinewspaper.allindianewspaper.open_ads.AdmobAdsModel;
import aldalia.hindinewspaper.allindianewspaper.utils.Contents;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tab1 extends Fragment {

    LinearLayout llLoading, ll_city2,llDate;

    LinearLayout noData, icSelectState;
    RecyclerView groupListRecycle;
    List<NewsList> newsList = new ArrayList<>();
    NewsListAdapter mAdapter;
    LinearLayoutManager mLayoutManager;

    /**
     * Scratch fields that are overwritten for every array element inside the response loop; after
     * a response they hold the values of the last element parsed.
     */
    String newsId, channelId, channelName, referenceId, newsName, pdfSize, newsThumb, newsApk, apkSize, apkName, message;
    String newsImage, createdDate, newsPdf, pdfStatus, status;
    TextView tvCityName, tvDate;
    String count;
    String cityName, id;
    int cityId;
    /**
     * Shared between the date label, the request parameters and every NewsList built; it starts as
     * dd-MM-yyyy and is replaced by the picker's format after a pick.
     */
    String selectedDate;

    int mYear, mMonth, mDay;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment1, container, false);

        icSelectState = rootView.findViewById(R.id.icSelectState);
        ll_city2 = rootView.findViewById(R.id.ll_city2);
        llDate = rootView.findViewById(R.id.llDate);
        tvCityName = rootView.findViewById(R.id.tvCityName);
        tvDate = rootView.findViewById(R.id.tvDate);
        SharedPreferences sp2 = getActivity().getSharedPreferences("counter", Context.MODE_PRIVATE);
        count = sp2.getString("count", "");
        SharedPreferences sp = getActivity().getSharedPreferences("city", Context.MODE_PRIVATE);
        // With no saved city the label is empty text rather than a placeholder.
        cityName = sp.getString("name", "");
        // Falls back to 4 when no id has been saved; the string form in id is what gets posted as
        // channel_id.
        cityId = sp.getInt("id", 4);
        id = String.valueOf(cityId);

        tvCityName.setText(cityName);

        groupListRecycle = rootView.findViewById(R.id.rv_channel_list);

        noData = rootView.findViewById(R.id.noData);
        llLoading = rootView.findViewById(R.id.llLoading);

        final Calendar c = Calendar.getInstance();
        Date today = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        // Formatting today with dd-MM-yyyy gives zero-padded values, for example "07-03-..." for
        // the seventh day of the third month.
        selectedDate = df.format(today);
        tvDate.setText(selectedDate);

        icSelectState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new activity is started only from returnAction, so navigation waits until
                // the ad helper invokes the callback.
                new AdmobAdsModel(getContext()).interstitialAdShow(getActivity(), new AdmobAdsModel.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        Intent intent = new Intent(getContext(), SelectChannelActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        // Same flow as the state button: both areas lead to the channel selection screen.
        ll_city2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdmobAdsModel(getContext()).interstitialAdShow(getActivity(), new AdmobAdsModel.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        Intent intent = new Intent(getContext(), SelectChannelActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });
        // Both the date row and the date text open the picker, so either tap triggers a reload.
        llDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datepicker();
            }
        });
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datepicker();
            }
        });

        callApi();

        return rootView;
    }

    /**
     * Clears the list when the response arrives, so the grid is rebuilt from this response
     * alone.
     */
    private void callApi() {

        // Every branch of both listeners below hides this indicator again, so it never stays
        // visible after a response or an error.
        llLoading.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/dailynewspaper/api/api/Services/list_news",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        newsList.clear();
                        // Starts as an empty object so that the status check after the try still
                        // works when the body is not valid JSON: optString then yields "", the
                        // final else branch runs and the no-data view is shown.
                        JSONObject object = new JSONObject();
                        try {
                            object = new JSONObject(response);

                            JSONArray orderJson = object.getJSONArray("data");

                            // A missing key makes getString throw, which ends the loop; items
                            // added before the failing element stay in newsList and are still
                            // shown.
                            for (int i = 0; i < orderJson.length(); i++) {
                                JSONObject post = orderJson.getJSONObject(i);
                                newsId = post.getString("news_id");
                                channelId = post.getString("channel_id");
                                channelName = post.getString("channel_name");
                                referenceId = post.getString("reference_id");
                                newsName = post.getString("news_name");
                                pdfSize = post.getString("pdf_size");
                                newsThumb = post.getString("news_thumb");
                                newsApk = post.getString("news_apk");
                                apkSize = post.getString("apk_size");
                                apkName = post.getString("apk_name");
                                message = post.getString("message");
                                newsImage = post.getString("news_image");
                                createdDate = post.getString("created_date");
                                newsPdf = post.getString("news_pdf");
                                pdfStatus = post.getString("pdf_status");

                                // Any occurrence of "https" anywhere in the string counts as
                                // already secure; only otherwise is the text rewritten.
                                Pattern httpsPattern = Pattern.compile("https");

                                String thumb, pdf;

                                if (httpsPattern.matcher(newsThumb).find()) {

                                    thumb = newsThumb;

                                } else {
                                    thumb = newsThumb.replace("http", "https");
                                }

                                if (httpsPattern.matcher(newsPdf).find()) {
                                    pdf = newsPdf;
                                } else {
                                    pdf = newsPdf.replace("http", "https");
                                }
                                // Each item records the date that was current when the response
                                // was parsed, not when the request was sent.
                                NewsList news = new NewsList(false);
                                news.setNewsId(newsId);
                                news.setChannelId(channelId);
                                news.setChannelName(channelName);
                                news.setReferenceId(referenceId);
                                news.setNewsName(newsName);
                                news.setPdfSize(pdfSize);
                                news.setNewsThumb(thumb);
                                news.setNewsApk(newsApk);
                                news.setApkSize(apkSize);
                                news.setApkName(apkName);
                                news.setMessage(message);
                                news.setNewsImage(newsImage);
                                news.setCreatedDate(createdDate);
                                news.setSelectedDate(selectedDate);
                                news.setNewsPdf(pdf);
                                news.setPdfStatus(pdfStatus);
                                newsList.add(news);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A new layout manager and adapter are created on every response, so the
                        // grid is rebuilt from scratch rather than updated.
                        mLayoutManager = new GridLayoutManager(getContext(), 2);
                        mLayoutManager.setStackFromEnd(false);
                        groupListRecycle.setLayoutManager(mLayoutManager);
                        groupListRecycle.setItemAnimator(new DefaultItemAnimator());
                        mAdapter = new NewsListAdapter(newsList, getContext());
                        groupListRecycle.setAdapter(mAdapter);

                        status = object.optString("status");

                        // contains matches anywhere in the text, so any status containing "1" is
                        // taken as success and checked before "0"; a status such as "10" therefore
                        // counts as success.
                        if (status.contains("1")) {
                            try {
                                llLoading.setVisibility(View.GONE);
                                noData.setVisibility(View.GONE);
                                Toast.makeText(getContext(), object.getString("mesage"), Toast.LENGTH_SHORT).cancel();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (status.contains("0")) {
                            try {
                                llLoading.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                                Log.e("login list", "onResponse: " + object.getString("mesage"));
                                Toast.makeText(getContext(), object.getString("mesage"), Toast.LENGTH_SHORT).cancel();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            llLoading.setVisibility(View.GONE);
                            noData.setVisibility(View.VISIBLE);
                        }

                        try {
                            Toast.makeText(getContext(), object.getString("mesage"), Toast.LENGTH_SHORT).cancel();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the previously installed adapter stays in
                        // place; only the indicator and the no-data view change.
                        llLoading.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), error.toString(), Toast.LENGTH_LONG).cancel();
                        Log.e("error", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                Log.e("date", "getParams: " + selectedDate);

                map.put("channel_id", id);
                map.put("selected_date", selectedDate);

                return map;
            }

            @Override
            public Map<String, String> getHeaders() {
                // Authentication headers come from the shared Contents helper, so every request
                // carries the same headers.
                return Contents.getAuthHeaders();
            }
        };

        // A new request queue is created for each call rather than one being shared across
        // reloads.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Opens a date picker and, on confirmation, stores the new date, updates the label and reloads
     * the list.
     */
    public void datepicker() {

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        // The dialog always opens on today's date, not on the date that was last picked.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {

                        // The picker's month is zero-based, so 1 is added. Day and month are
                        // not zero-padded here, unlike the dd-MM-yyyy initial value.
                        month = month + 1;
                        selectedDate = day + "-" + month + "-" + year;

                        tvDate.setText(selectedDate);
                        // callApi also shows this indicator; it is set here as well so it appears
                        // as soon as the date is confirmed.
                        llLoading.setVisibility(View.VISIBLE);
                        callApi();
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
