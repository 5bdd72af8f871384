/*
 * Shows a feed of posts, each row with a headline, a tag and an image loaded by Glide. Tapping the
 * image opens NewsFeedDetail, passing the post's headline, tag, description and media URL as
 * string extras. The list passed in is held by reference, and its size is the item count.
 */
package aldalia.hindinewspaper.allindianewspaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import aldalia.hindinewspaper.allindianewspaper.NewsFeedDetail;
import aldalia.hindinewspaper.allindianewspaper.R;
import aldalia.hindinewspaper.allindianewspaper.model.NewsFeedModel;

import java.util.List;

public class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mActivity;
    private List<NewsFeedModel> mPostItems;
    public NewsFeedAdapter(Context mActivity, List<NewsFeedModel> postModelList) {
        this.mPostItems = postModelList;
        this.mActivity=mActivity;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_news_feed, parent, false);


        return new PostHolder(view);
    }

    @Override
    public int getItemCount() {


        // Every slot is a post: no ad slots are placed in the feed.
        return mPostItems.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because only PostHolder is ever created.
        final PostHolder postHolder = (PostHolder) holder;
        // Held in a final local so the click listener opens the post bound here, without reading
        // the list again at tap time.
        final NewsFeedModel postItem = mPostItems.get(position);

        postHolder.cardTitle.setText(postItem.getHeadline());
        postHolder.cardSubtitle.setText(postItem.getTag());

        // Glide loads the image asynchronously and tracks the lifecycle of the given context; the
        // gray placeholder shows while loading and white shows if the load fails.
        Glide.with(mActivity).load(postItem.getMedia()).apply(new RequestOptions().error(R.color.white).placeholder(R.color.ll_gray)).into(postHolder.cardImage);


        postHolder.cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String cardTitle=postItem.getHeadline();
                String cardSubtitle=postItem.getTag();
                String cardDetail=postItem.getDescriptions();
                String cardImg=postItem.getMedia();
                Intent intent = new Intent(mActivity, NewsFeedDetail.class);
                // These extras are looked up by plain string keys, so renaming a key here changes
                // what the detail screen finds under it.
                intent.putExtra("cardTitle",cardTitle);
                intent.putExtra("cardSubtitle",cardSubtitle);
                intent.putExtra("cardDetail",cardDetail);
                intent.putExtra("cardImg", cardImg);
                mActivity.startActivity(intent);

                   }
                });

    }



    /**
     * Static, so holders keep no reference to the adapter instance.
     */
    private static class PostHolder extends RecyclerView.ViewHolder {
    TextView cardTitle, cardSubtitle;
    ImageView cardImage;
    public PostHolder(View v) {
        super(v);
        cardTitle=v.findViewById(R.id.cardTitle);
        cardSubtitle= v.findViewById(R.id.cardSubtitle);
        cardImage= v.findViewById(R.id.cardImage);

    }

}

}
