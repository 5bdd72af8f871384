/*
 * Loads the channels of one state with an authenticated Volley POST that carries the state id and
 * the device's registration id, then lists them. onCreateView resolves the state id from two
 * preference files, reads the device id and starts the request. The response handler turns the
 * "data" array into ChannelList items, installs a fresh ChannelListAdapter and sets the no-data
 * panel from "status". Errors only reach the log.
 */
package aldalia.hindinewspaper.allindianewspaper.fragments;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import aldalia.hindinewspaper.allindianewspaper.R;
import aldalia.hindinewspaper.allindianewspaper.adapter.ChannelListAdapter;
import aldalia.hindinewspaper.allindianewspaper.model.ChannelList;
import aldalia.hindinewspaper.allindianewspaper.utils.Contents;
import aldalia.hindinewspaper.allindianewspaper.utils.SaveSharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the channels of the selected state. The state is "id1" in the "epistech" preferences, or,
 * before any state tap, "id1" in "epistech1" (the first state, stored when the strip binds).
 */
public class SelectChannelFragment extends Fragment {

    LinearLayout noData;
    RecyclerView rvChannelList;
    /**
     * Handed to the adapter. It is cleared at the start of each call and filled by the response
     * handler.
     */
    List<ChannelList> channelList = new ArrayList<>();
    ChannelListAdapter mAdapter;
    /**
     * stateId and deviceId are read by getParams when Volley builds the body, so they must be set
     * before callApi. channelId, channelName and isSubscribe are scratch fields rewritten per row;
     * after the loop they hold the last parsed row.
     */
    String stateId, deviceId, channelId, channelName, isSubscribe, status;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_channel, container, false);

        rvChannelList = rootView.findViewById(R.id.rvChannelList);
        noData = rootView.findViewById(R.id.noData);

        SharedPreferences settings = getActivity().getSharedPreferences("epistech", Context.MODE_PRIVATE);
        stateId = settings.getString("id1", "");
        // An empty string means no state was tapped yet, so the first state stored in "epistech1"
        // is used. If that is empty too, state_id is sent as "".
        if (stateId.equals("")) {
            stateId = getActivity().getSharedPreferences("epistech1", Context.MODE_PRIVATE).getString("id1", "");
        }
        // Sent as device_id so the server can report is_subscribe for this device.
        deviceId = SaveSharedPreferences.getGCMRegisterID(getActivity());

        callApi();

        return rootView;
    }

    private void callApi() {

        // Keeps a repeated call from stacking new channels after old ones.
        channelList.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Contents.BASEURL + Contents.LISTSTATECHANNEL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        JSONObject object = new JSONObject();
                        try {
                            object = new JSONObject(response);
                            JSONArray orderJson = object.getJSONArray("data");
                            for (int i = 0; i < orderJson.length(); i++) {
                                JSONObject post = orderJson.getJSONObject(i);
                                // A row missing any of the three keys throws here or below, which
                                // ends the loop. Earlier rows stay in the list and later rows are
                                // dropped.
                                channelId = post.getString("channel_id");
                                channelName = post.getString("channel_name");
                                isSubscribe = post.getString("is_subscribe");
                                ChannelList channel = new ChannelList(false);
                                channel.setChannelId(channelId);
                                channel.setChannelName(channelName);
                                // is_subscribe is stored as the raw string the server sends, not
                                // converted to a boolean.
                                channel.setIsSubscribe(isSubscribe);
                                channelList.add(channel);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Set only once the reply arrives, so the list is blank until then.
                        rvChannelList.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rvChannelList.setItemAnimator(new DefaultItemAnimator());
                        mAdapter = new ChannelListAdapter(channelList, getActivity());
                        rvChannelList.setAdapter(mAdapter);

                        status = object.optString("status");
                        // Any status text containing "1" hides the panel; "0", "" or a body that
                        // could not be parsed shows it.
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
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<>();
                map.put("state_id", stateId);
                map.put("device_id", deviceId);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() {
                return Contents.getAuthHeaders();
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }
}
