/*
 * Lists channels, showing each name in two alternative layouts of which only one is visible: the
 * second when the channel's subscribe value equals channelId. Tapping the first layout does
 * several things in order. It stores the channel name and numeric id in the "city" shared
 * preferences, swaps the visible layout, and posts a subscription request through Volley. It then
 * shows an interstitial ad whose callback starts MainActivity. channelId and context are shared
 * adapter state: channelId is set on tap, compared on later binds and read by getParams, and
 * context is reassigned by every holder from its item view.
 */
package aldalia.hindinewspaper.allindianewspaper.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import aldalia.hindinewspaper.allindianewspaper.MainActivity;
import aldalia.hindinewspaper.allindianewspaper.R;
import aldalia.hindinewspaper.allindianewspaper.model.ChannelList;
import aldalia.hindinewspaper.allindianewspaper.open_ads.AdmobAdsModel;
import aldalia.hindinewspaper.allindianewspaper.utils.SaveSharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.RecyclerViewHolders> {
    private Context context;

    private List<ChannelList> channelList;
    /**
     * Starts empty, so before any tap only rows whose subscribe value is the empty string show the
     * second layout; after a tap it holds that channel's id for every row.
     */
    String channelId ="";

    public ChannelListAdapter(List<ChannelList> channelList, Context context) {
        this.channelList = channelList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's own params are dropped; the next lines
        // give it full width and wrapped height instead.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_channel_list, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutView.setLayoutParams(lp);
        return new RecyclerViewHolders(layoutView);
    }

    @SuppressLint({"RecyclerView", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolders holder, final int position) {

        holder.tvCategory.setText(channelList.get(position).getChannelName());
        holder.tvCategory1.setText(channelList.get(position).getChannelName());
        // getIsSubscribe must not return null, since equals is called on it; for example, after a
        // tap on channel "7", a row whose subscribe value is "7" shows llCategory1 when it is
        // bound again.
        if (channelList.get(position).getIsSubscribe().equals(channelId)){
            holder.llCategory1.setVisibility(View.VISIBLE);
            holder.llCategory.setVisibility(View.GONE);
        }else {
            holder.llCategory.setVisibility(View.VISIBLE);
            holder.llCategory1.setVisibility(View.GONE);
        }
        holder.llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // Must be set before callApi, because getParams reads this field when Volley
                // builds the body rather than receiving the id as an argument.
                channelId=channelList.get(position).getChannelId();
                // parseInt throws NumberFormatException unless the channel id is a plain decimal
                // integer string.
                int selected_city_id = Integer.parseInt(channelList.get(position).getChannelId());

                SharedPreferences pref = context.getSharedPreferences("city", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("name", channelList.get(position).getChannelName());
                editor.putInt("id", selected_city_id);
                // apply writes to disk in the background, but the new values are visible to
                // readers of these preferences right away.
                editor.apply();
                // The layouts are swapped at once, so the row reflects the tap without waiting for
                // the server.
                holder.llCategory.setVisibility(View.GONE);
                holder.llCategory1.setVisibility(View.VISIBLE);
                callApi();
                Log.e("vvvv", "onClick: "+position );
                Log.e("vvvv", "onClick: "+channelId );
                Log.e("vvvv", "onClick:1 "+channelList.get(position).getChannelId());
                // Casting requires the context to be an Activity, otherwise ClassCastException;
                // MainActivity is only started once the ad flow calls returnAction.
                new AdmobAdsModel (context).interstitialAdShow((Activity) context, new AdmobAdsModel.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        Intent intent = new Intent(context, MainActivity.class);

                        context.startActivity(intent);
                    }
                });
                // These lines run right after the ad call is made, not after returnAction.
                holder.llCategory.setBackgroundResource(R.drawable.border_white_shadow12);
                holder.tvCategory.setTextColor(Color.WHITE);
            }
        });
    }

    /**
     * Holds the status of the most recent response; all requests from this adapter share it.
     */
    private String status;
    private void callApi() {
        StringRequest jsRequest = new StringRequest(Request.Method.POST,
                "https://api.example/dailynewspaper/api/api/Services/subscription", new Response.Listener<String>() {
            @Override
            public void onResponse(String regResponse) {

                Log.e("Response", regResponse);
                // Starting from an empty object means an unparseable body still gives "" for
                // status, so neither branch below runs.
                JSONObject jObj = new JSONObject();
                try {
                    jObj = new JSONObject(regResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // optString returns "" for a missing key instead of throwing.
                status = jObj.optString("status");

                Log.e("devtag", status);
                // contains, not equals, is used: any status with a "1" in it takes this branch,
                // e.g. "10", and because it is tested first "10" never reaches the "0" branch.
                if (status.contains("1")) {
                    try {
                        // The key is spelled "mesage" and must match the server's field; getString
                        // throws JSONException when the key is absent, and that is caught here.
                        Toast.makeText(context, jObj.getString("mesage"), Toast.LENGTH_SHORT).cancel();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (status.contains("0"))
                {
                    try {
                        Log.e("login list", "onResponse: "+jObj.getString("mesage"));
                        Toast.makeText(context, jObj.getString("mesage"), Toast.LENGTH_SHORT).cancel();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Runs after either branch, and also when neither matched.
                try {
                    Toast.makeText(context, jObj.getString("mesage"), Toast.LENGTH_SHORT).cancel();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // toString on a VolleyError includes the error's class name and message.
                Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).cancel();
                Log.e("error", error.toString());
            }
        }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The device id is read from SaveSharedPreferences on every request.
                params.put("device_id", SaveSharedPreferences.getGCMRegisterID(context));
                params.put("channel_id", channelId);
                Log.e("1111111","getParams: "+channelId+"  "+(SaveSharedPreferences.getGCMRegisterID(context)));
                Log.e("1111111","device_id:   "+(SaveSharedPreferences.getGCMRegisterID(context)));

                return params;
            }

            @Override
            public Map<String, String> getHeaders() {
                // HTTP Basic auth joins "user:password" and Base64-encodes it; NO_WRAP keeps line
                // breaks out of the header value.
                String credentials = "YOUR_API_USER" + ":" + "YOUR_API_PASSWORD";

                String base64EncodedCredentials = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Basic " + base64EncodedCredentials);
                return headers;
            }
        };
        // Every call builds a new request queue, each with its own cache and worker threads.
        Volley.newRequestQueue(context).add(jsRequest);
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only ever
        // reused for the same position.
        return position;
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder  {

        TextView tvCategory,tvCategory1;
        LinearLayout llCategory,llCategory1;


        public RecyclerViewHolders(View itemView) {
            super(itemView);
            // Overwrites the adapter's context with this item view's context, which later binds
            // and callApi then use.
            context = itemView.getContext();


            tvCategory = itemView.findViewById(R.id.tv_category);
            tvCategory1 = itemView.findViewById(R.id.tvCategory1);
            llCategory = itemView.findViewById(R.id.ll_category);
            llCategory1 = itemView.findViewById(R.id.llCategory1);


        }


    }
}
