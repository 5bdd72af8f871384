package aldalia.hindinewspaper.allindianewspaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

/**
 * Lists states in a RecyclerView. The row whose id equals "id1" in the "epistech" preferences is
 * highlighted, and a click stores the new choice there.
 */
public class StatelistAdapter  extends RecyclerView.Adapter<StatelistAdapter.RecyclerViewHolders> {
     String id1, id2;
    SharedPreferences settings;
    int selectedPos = 0;
    private List<StateList> channelList1;
    private Context context;
    private EventListener mEventListener;

    public StatelistAdapter(List<StateList> channelList1, SelectChannelActivity context) {
        this.channelList1 = channelList1;
        this.context = context;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // With a null parent, the layout params of the row's root are not applied on inflation.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_state_list, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }


    @Override
    public void onBindViewHolder(final RecyclerViewHolders holders, final int position) {

        holders.tvCategory1.setText((channelList1.get(position).getStateName()));
        // Every bind writes the first item's id to the "epistech1" file. The selection itself is
        // read from "epistech" just below.
        id1 = channelList1.get(0).getId();
        SharedPreferences.Editor editor1 = context.getSharedPreferences("epistech1", 0).edit();
        editor1.putString("id1", id1);
        editor1.commit();
        settings = context.getSharedPreferences("epistech", 0);
        String str = settings.getString("id1", "");
        Log.e("id11", "onBindViewHolder: " + str);
        // Both branches set the background and the text colour, because a bound holder keeps
        // whatever the last bind gave it.
        if (str.equals(channelList1.get(position).getId())) {
            holders.llCategory1.setBackgroundResource(R.drawable.border_white_shadow12);
            holders.tvCategory1.setTextColor(0xffffffff);
        } else {
            holders.llCategory1.setBackgroundResource(R.drawable.border_white_shadow11);
            holders.tvCategory1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        holders.llCategory1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is saved only once the interstitial's returnAction callback runs.
                new AdmobAdsModel(context).interstitialAdShow((Activity) context, new AdmobAdsModel.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        settings = context.getSharedPreferences("epistech", 0); // 0 - for private mode
                        SharedPreferences.Editor editor = settings.edit();
                        // The position was captured when the row was bound.
                        id2 = channelList1.get(position).getId();
                        editor.putString("id1", id2);
                        editor.putString("position", String.valueOf(position));
                        editor.commit();
                        if (mEventListener != null) {
                            mEventListener.onImageViewClicked();
                        }
                        // Both the old and new selectedPos are refreshed. selectedPos starts at 0,
                        // so the first click also rebinds row 0.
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
        return this.channelList1.size();
    }


    public void setEventListener(EventListener mEventListener) {
        this.mEventListener = mEventListener;
    }

    /**
     * Each position is its own view type, so a holder is only ever reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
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

            tvCategory1 = (TextView) itemView.findViewById(R.id.tvCategory1);
            llCategory1 = (LinearLayout) itemView.findViewById(R.id.llCategory11);
        }

    }

}
