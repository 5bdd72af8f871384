/*
 * Shows a list of language categories, one row each, with the category name and a background tint
 * picked by matching the name against eight fixed strings. Taps are passed on to a listener set
 * through setEventListener. The adapter keeps a reference to the list it is given and reads it on
 * every bind, so getItemCount and onBindViewHolder reflect whatever the list holds at that moment.
 * The click handler reads mEventListener when the tap happens, not at bind time, so the listener
 * may be set before or after rows are bound.
 */
package aldalia.hindinewspaper.allindianewspaper.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aldalia.hindinewspaper.allindianewspaper.R;
import aldalia.hindinewspaper.allindianewspaper.model.LangaugeCategory;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setEventListener is called; taps are silently dropped while it stays null.
     */
    EventListener mEventListener;
    LayoutInflater inflater;

    private List<LangaugeCategory> languageCategory;


    public interface EventListener {
        public void onItemViewClick(int position);
    }

    public CategoryListAdapter(List<LangaugeCategory> languageCategory ) {
        this.languageCategory = languageCategory;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent's context each time a holder is created, and kept in the field
        // afterwards.
        inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.category_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder myHolder =  (MyViewHolder) holder;
        {
            myHolder.tvItemName.setText(languageCategory.get(position).getCategoryName());
            // getCategoryName must not return null, because equals is called on it.
            final String category = languageCategory.get(position).getCategoryName();
            Log.e("category_name", "onBindViewHolder: "+category );
            // Matching is exact and case-sensitive; a name that matches none of the branches
            // leaves the row background as the layout or an earlier bind left it.
            if (category.equals("English")){
                myHolder.categoryClick.setBackgroundResource(R.color.a1);
            }else if(category.equals("ગુજરાતી")){
                myHolder.categoryClick.setBackgroundResource(R.color.a2);
            }else if(category.equals("हिन्दी")){
                myHolder.categoryClick.setBackgroundResource(R.color.a3);
            }else if(category.equals("ਪੰਜਾਬੀ")){
                myHolder.categoryClick.setBackgroundResource(R.color.a4);
            }else if(category.equals("தமிழ்")){
                myHolder.categoryClick.setBackgroundResource(R.color.a5);
            }else if(category.equals("తెలుగు")){
                myHolder.categoryClick.setBackgroundResource(R.color.a6);
            }else if(category.equals("मराठी")){
                myHolder.categoryClick.setBackgroundResource(R.color.a7);
            }else if(category.equals("اردو")){
                myHolder.categoryClick.setBackgroundResource(R.color.a8);
            }
        }
        // The listener captures the position given at bind time and reports that index, not one
        // looked up when the tap happens.
        myHolder.categoryClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (mEventListener != null) {
                    mEventListener.onItemViewClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return languageCategory.size();
    }
    /**
     * May be called at any time, and passing null stops taps from being reported.
     */
    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView tvItemName;
        LinearLayout categoryClick;


        public MyViewHolder(View itemview) {
            super(itemview);


            // Both views are looked up once per holder, so binds do not repeat findViewById.
            tvItemName = itemview.findViewById(R.id.tvItemName);
            categoryClick = itemview.findViewById(R.id.categoryClick);



        }
    }


}
