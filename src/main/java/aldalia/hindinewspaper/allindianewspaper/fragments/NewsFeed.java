/*
 * Fetches the news-feed posts with one authenticated Volley POST each time the view is created,
 * and lists them vertically. The response handler parses the "data" array into postList and then
 * installs a fresh NewsFeedAdapter, even when parsing stopped part way. It shows the no-data panel
 * unless the response's "status" contains "1". Network errors are only logged.
 */
package aldalia.hindinewspaper.allindianewspaper.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import aldalia.hindinewspaper.allindianewspaper.R;
import aldalia.hindinewspaper.allindianewspaper.adapter.NewsFeedAdapter;
import aldalia.hindinewspaper.allindianewspaper.model.NewsFeedModel;
import aldalia.hindinewspaper.allindianewspaper.utils.Contents;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the news-feed posts; a card tap opens NewsFeedDetail (NewsFeedAdapter does it).
 */
public class NewsFeed extends Fragment {

    LinearLayout noData;
    RecyclerView rvNewsFeed;
    /**
     * Shared with the adapter. callApi empties it before each request, and the response handler
     * appends to it.
     */
    List<NewsFeedModel> postList = new ArrayList<>();
    NewsFeedAdapter mAdapter;
    String status;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_feed, container, false);

        rvNewsFeed = rootView.findViewById(R.id.rvNewsFeed);
        noData = rootView.findViewById(R.id.noData);

        // Runs on every view creation, so coming back to this fragment fetches the list again.
        callApi();

        return rootView;
    }

    private void callApi() {

        // Without this, a repeated call would add the new posts after those of an earlier
        // response.
        postList.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Contents.BASEURL + Contents.LISTNEWSFEED,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        // Starts as an empty object so that, if the body is not valid JSON,
                        // optString("status") below returns "" and the no-data panel shows.
                        JSONObject object = new JSONObject();
                        try {
                            object = new JSONObject(response);
                            JSONArray orderJson = object.getJSONArray("data");
                            for (int i = 0; i < orderJson.length(); i++) {
                                JSONObject post = orderJson.getJSONObject(i);
                                NewsFeedModel model = new NewsFeedModel();
                                // getString throws on a missing key, which ends the loop: posts
                                // parsed before the bad one stay in the list, and later ones are
                                // dropped.
                                model.setHeadline(post.getString("headline"));
                                model.setTag(post.getString("tag"));
                                model.setDescriptions(post.getString("descriptions"));
                                model.setMedia(post.getString("media"));
                                postList.add(model);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The layout manager and adapter are set only inside the response, so the
                        // list stays empty until a reply arrives.
                        rvNewsFeed.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvNewsFeed.setItemAnimator(new DefaultItemAnimator());
                        mAdapter = new NewsFeedAdapter(getActivity(), postList);
                        rvNewsFeed.setAdapter(mAdapter);

                        status = object.optString("status");
                        // A substring test: "1" or "10" hides the panel, while "0" or "" shows it.
                        if (status.contains("1")) {
                            noData.setVisibility(View.GONE);
                        } else {
                            noData.setVisibility(View.VISIBLE);
                        }
                        try {
                            Toast.makeText(getActivity(), object.getString("mesage"), Toast.LENGTH_SHORT).cancel();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_LONG).cancel();
                        Log.e("error", error.toString());
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                // This POST carries only the auth headers and no body parameters.
                return Contents.getAuthHeaders();
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }
}
