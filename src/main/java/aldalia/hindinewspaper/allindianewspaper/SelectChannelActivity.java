/*
 * Shows a horizontal list of states fetched from a remote service, with a channel-selection
 * fragment hosted below it. onCreate sets up the views, a non-cancelable progress dialog and a
 * banner ad, then calls callApi. callApi posts the language value with a Basic Authorization
 * header through Volley. On success the response's "data" array becomes StateList items, the
 * adapter is attached, the list scrolls to the index saved in the "epistech" preferences, and a
 * new SelectChannelFragment is loaded; each adapter click event reloads the fragment. The
 * response's "status" field then decides how the dialog is closed and whether the empty-state view
 * appears.
 */
package aldalia.hindinewspaper.allindianewspaper;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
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

import aldalia.hindinewspaper.allindianewspaper.adapter.StatelistAdapter;
import aldalia.hindinewspaper.allindianewspaper.fragments.SelectChannelFragment;
import aldalia.hindinewspaper.allindianewspaper.model.StateList;
import aldalia.hindinewspaper.allindianewspaper.open_ads.AdmobAdsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectChannelActivity extends AppCompatActivity {
    RecyclerView rvStateList;
    LinearLayout noData,llStartNow;
    /**
     * id and stateName are overwritten for each array element during parsing, and status is set
     * once per response. lan is the request language and is read by getParams.
     */
    String status,id,stateName,lan;
    ProgressDialog mProgressDialog;
    RecyclerView.LayoutManager mLayoutManager;
    StatelistAdapter mAdapter;
    /**
     * Created here so the adapter always gets a non-null list, even when parsing fails and no
     * items are added.
     */
    List<StateList> stateList = new ArrayList<>();
    Fragment fragment;
    LinearLayout fbBannerContainer;
    FrameLayout admobAdview3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_channel);
        // Must be set before callApi, because Volley calls getParams while it builds the request
        // body.
        lan = "1";
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("Please Wait...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Because the dialog cannot be cancelled, it closes only through the dismiss calls in the
        // response and error listeners.
        mProgressDialog.setCancelable(false);
        rvStateList=findViewById(R.id.rv_channel_list1);
        noData = findViewById(R.id.noData);
        llStartNow = findViewById(R.id.llStartNow);
        fbBannerContainer = findViewById(R.id.fbBannerContainer);
        admobAdview3 = findViewById(R.id.admobAdview3);
        //Ad
        AdmobAdsModel admobAdsModel = new AdmobAdsModel(this);
        admobAdsModel.bannerAds(this,admobAdview3);
        llStartNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        callApi();
    }

    /**
     * Builds a POST request and queues it. Volley delivers onResponse or onErrorResponse on the
     * main thread, so the listeners can touch views directly.
     */
    private void callApi() {
        mProgressDialog.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST,"https://newsapi.example/dailynewspaper/api/api/Services/list_states",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response", response);
                        // Starting from an empty object keeps the later status lookup working when
                        // the body is not valid JSON. In that case optString returns "", which
                        // contains neither "1" nor "0", so only the final else branch runs and
                        // dismisses the dialog.
                        JSONObject obj = new JSONObject();
                        try {
                            obj = new JSONObject(response);
                            JSONArray arrayData = obj.getJSONArray("data");
                            Log.e("Notification", "onResponse: "+arrayData);
                            // Each element needs "id" and "state_name". A missing key throws
                            // JSONException and ends the loop, and items added before it stay in
                            // the list.
                            for(int i=0; i<arrayData.length(); i++){
                                JSONObject stateObject = arrayData.getJSONObject(i);
                                id = stateObject.getString("id");
                                stateName = stateObject.getString("state_name");
                                StateList state=new StateList(false);
                                state.setId(id);
                                state.setStateName(stateName);
                                // Items are appended and stateList is never cleared here, so each
                                // response adds its states to whatever is already in the list.
                                stateList.add(state);
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The layout manager and adapter are set even when parsing failed, so an
                        // empty or partial list still gets bound.
                        mLayoutManager=new LinearLayoutManager(SelectChannelActivity.this,LinearLayoutManager.HORIZONTAL,false);
                        rvStateList.setLayoutManager(mLayoutManager);
                        rvStateList.setItemAnimator(new DefaultItemAnimator());
                        mAdapter=new StatelistAdapter(stateList, SelectChannelActivity.this);
                        rvStateList.setAdapter(mAdapter);

                        SharedPreferences pref = getSharedPreferences("epistech", MODE_PRIVATE);
                        // The saved position is stored as a String. For example, "3" scrolls to
                        // index 3, and the default "0" scrolls to the first item. A non-numeric
                        // stored value makes parseInt throw NumberFormatException.
                        int position = Integer.parseInt(pref.getString("position", "0"));
                        rvStateList.scrollToPosition(position);
                        mAdapter.notifyDataSetChanged();

                        fragment = new SelectChannelFragment();
                        loadFragment(fragment);

                        // Each click event refreshes all rows and replaces the fragment with a new
                        // instance, which adds another back-stack entry through loadFragment.
                        mAdapter.setEventListener(new StatelistAdapter.EventListener() {
                            @Override
                            public void onImageViewClicked() {
                                mAdapter.notifyDataSetChanged();
                                fragment = new SelectChannelFragment();
                                loadFragment(fragment);
                            }
                        });



                        status = obj.optString("status");
                        // The check uses contains, so "1" is tested first. A status of "10" takes
                        // this branch, and a status of "0" reaches the next one.
                        if(status.contains("1")){
                            try {
                                mProgressDialog.dismiss();
                                // A missing "mesage" key throws and is only logged. The dialog has
                                // already been dismissed because dismiss runs before the lookup.
                                String message = obj.getString("mesage");
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).cancel();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }  else if(status.contains("0")){
                            try {
                                mProgressDialog.dismiss();
                                // The empty-state view is shown only on this path, and the list is
                                // still bound as well.
                                noData.setVisibility(View.VISIBLE);
                                String message = obj.getString("mesage");
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).cancel();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }else {
                            mProgressDialog.dismiss();
                        }
                        // This lookup runs after the branches whatever the status, so the message
                        // is read a second time when one of them matched.
                        try {
                            String message = obj.getString("mesage");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).cancel();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error the dialog is closed and the error is logged.
                        // The empty-state view is not shown and no fragment is loaded.
                        mProgressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).cancel();
                        Log.e("error",error.toString());
                    }
                }

        )
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("language", lan);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() {
                String base = "API_USER" + ":" + "API_PASSWORD";

                // The credentials are joined as user:password and Base64-encoded. NO_WRAP keeps a
                // line break out of the header value.
                String authheader = Base64.encodeToString(base.getBytes(), Base64.NO_WRAP);
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Basic "+authheader);
                return headers;
            }
        };
        // A new queue is created on every call to callApi.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(postRequest);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * The override has an empty body and does not call super, so the back key does nothing on this
     * screen.
     */
    @Override
    public void onBackPressed() {
    }

    private void loadFragment(Fragment fragment) {
        // load fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is currently in frame_container1. addToBackStack(null)
        // records the change without a name, and commit schedules the transaction instead of
        // running it immediately.
        transaction.replace(R.id.frame_container1, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // An interstitial load is requested on every resume, including the first one right after
        // onCreate.
        new AdmobAdsModel(this).interstitialAdLoad(this);
    }
}
