/*
 * Shows a list of state names as selectable rows and remembers the chosen state's id in shared
 * preferences. Binding a row reads "id1" from the "epistech" preferences to decide whether the row
 * is drawn highlighted (white text on border_white_shadow12) or plain (primary-colour text on
 * border_white_shadow11). Tapping a row first runs an interstitial ad through AdmobAdsModel. Only
 * inside its returnAction callback is the new id and position stored, the EventListener told, and
 * the old and new rows redrawn.
 */
package aldalia.hindinewspaper.allindianewspaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aldalia.hindinewspaper.allindianewspaper.R;
import aldalia.hindinewspaper.allindianewspaper.SelectChannelActivity;
import aldalia.hindinewspaper.allindianewspaper.model.StateList;
import aldalia.hindinewspaper.allindianewspaper.open_ads.AdmobAdsModel;

import java.util.List;

public class StatelistAdapter  extends RecyclerView.Adapter<StatelistAdapter.RecyclerViewHolders> {
    String firstStateId, selectedStateId;
    SharedPreferences settings;
    /**
     * Position picked by the last tap in this adapter instance. It starts at 0, so the first tap
     * also redraws row 0 along with the tapped row.
     */
    int selectedPos = 0;
    private List<StateList> stateList;
    private Context context;
    private EventListener mEventListener;

    public StatelistAdapter(List<StateList> stateList, SelectChannelActivity context) {
        this.stateList = stateList;
        this.context = context;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Passing null as the parent means the layout params on the row root in the XML are not
        // applied.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_state_list, null);
        return new RecyclerViewHolders(layoutView);
    }


    @Override
    public void onBindViewHolder(final RecyclerViewHolders holders, final int position) {

        holders.tvCategory1.setText(stateList.get(position).getStateName());
        // This runs on every bind and writes the first entry's id under "id1" to the separate
        // "epistech1" file. The highlight check below reads "epistech", which only the click
        // handler writes. An empty list never reaches here, because getItemCount is then 0.
        firstStateId = stateList.get(0).getId();
        SharedPreferences.Editor editor1 = context.getSharedPreferences("epistech1", Context.MODE_PRIVATE).edit();
        editor1.putString("id1", firstStateId);
        editor1.commit();
        settings = context.getSharedPreferences("epistech", Context.MODE_PRIVATE);
        String selectedId = settings.getString("id1", "");
        Log.e("id11", "onBindViewHolder: " + selectedId);
        // The match uses the stored id, not selectedPos, so the highlight is restored even when a
        // new adapter is built over the same preferences.
        if (selectedId.equals(stateList.get(position).getId())) {
            holders.llCategory1.setBackgroundResource(R.drawable.border_white_shadow12);
            holders.tvCategory1.setTextColor(Color.WHITE);
        } else {
            holders.llCategory1.setBackgroundResource(R.drawable.border_white_shadow11);
            holders.tvCategory1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        holders.llCategory1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to Activity here, which holds because the constructor only
                // accepts a SelectChannelActivity. position is the index captured when this row
                // was bound.
                new AdmobAdsModel(context).interstitialAdShow((Activity) context, new AdmobAdsModel.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        settings = context.getSharedPreferences("epistech", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        selectedStateId = stateList.get(position).getId();
                        editor.putString("id1", selectedStateId);
                        editor.putString("position", String.valueOf(position));
                        editor.commit();
                        if (mEventListener != null) {
                            mEventListener.onImageViewClicked();
                        }
                        // The previous selectedPos is redrawn and then the new position, so both
                        // rows rebind and re-read the saved id. For example, moving from row 2 to
                        // row 5 refreshes only rows 2 and 5.
                        notifyItemChanged(selectedPos);
                        selectedPos = position;
                        notifyItemChanged(selectedPos);
                    }
                });
            }
        });
    }


    @Override
    public int getItemCount() {
        return this.stateList.size();
    }


    public void setEventListener(EventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView never reuses
        // one position's holder for another position.
        return position;
    }

    public interface EventListener {
        void onImageViewClicked();
    }


    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        TextView tvCategory1;
        LinearLayout llCategory1;

        public RecyclerViewHolders(View itemView) {
            super(itemView);

            tvCategory1 = itemView.findViewById(R.id.tvCategory1);
            llCategory1 = itemView.findViewById(R.id.llCategory11);
        }

    }

}
