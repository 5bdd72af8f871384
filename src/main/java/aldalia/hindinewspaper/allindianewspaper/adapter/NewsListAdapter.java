/*
 * Lists newspaper editions; each row shows the edition name, a formatted creation time and a
 * thumbnail. Tapping a row shows an interstitial ad whose callback opens DownloadFileTest with the
 * edition's PDF link, size, thumbnail, date and name. The tapped item's fields are first copied
 * into adapter fields, and the callback reads those fields, so the values of the latest tap are
 * the ones sent. Every bind also builds a progress dialog and an alert builder that mentions the
 * row's selected date.
 */
package aldalia.hindinewspaper.allindianewspaper.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import aldalia.hindinewspaper.allindianewspaper.DownloadFileTest;
import aldalia.hindinewspaper.allindianewspaper.R;
import aldalia.hindinewspaper.allindianewspaper.model.NewsList;
import aldalia.hindinewspaper.allindianewspaper.open_ads.AdmobAdsModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * These five fields are written on each tap and read later in the ad callback; all rows share
     * them.
     */
    private String newsPdf;
    private String pdf_size;
    private String news_thumb;
    private String created_date;
    private String news_name;

    private List<NewsList> newsList;
    private Context context;
    /**
     * Replaced on every bind, so it holds the dialog from the most recent bind only.
     */
    ProgressDialog mProgressDialog;

    public NewsListAdapter(List<NewsList> newsList, Context context) {
        this.newsList = newsList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolders onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_news_list, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutView.setLayoutParams(lp);
        return new RecyclerViewHolders(layoutView);
    }

    @SuppressLint({"RecyclerView","SimpleDateFormat"})
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewHolders holder2 = (RecyclerViewHolders) holder;


        mProgressDialog=new ProgressDialog(context);
        mProgressDialog.setMessage("Please Wait...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);

        // configure the alert dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Status Alert!");
        // The builder is only configured; this method neither creates nor shows the dialog.
        builder.setMessage("No data available in this "+ newsList.get(position).getSelectedDate())
                .setCancelable(false)
                .setNegativeButton("Done", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        dialog.cancel();

                    }
                })
        ;

        // getNewsName must not return null; for an empty name the text, time and thumbnail are not
        // set, and because each position has its own view type the row keeps its layout defaults,
        // not another row's values.
        if (!newsList.get(position).getNewsName().equals("")){
            holder2.tvPdfName.setText(newsList.get(position).getNewsName());
            // The created date must be a numeric string of seconds since the epoch, or parseLong
            // throws NumberFormatException.
            long createdTime = Long.parseLong(newsList.get(position).getCreatedDate());
            holder2.tvTime.setText(getDateCurrentTimeZone(createdTime));

            // An empty thumbnail URL skips Glide, leaving whatever image the layout defines.
            if(newsList.get(position).getNewsThumb().length()>0){
                Glide.with(context).load(newsList.get(position).getNewsThumb()).placeholder(R.drawable.newspaper_thumnail_horizontal).into(holder2.llOpenPdf1);
            }
        }

        holder2.llOpenPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The values are copied at tap time because returnAction runs later, after the ad
                // flow finishes.
                newsPdf = newsList.get(position).getNewsPdf();
                pdf_size = newsList.get(position).getPdfSize();
                news_thumb = newsList.get(position).getNewsThumb();
                created_date = newsList.get(position).getCreatedDate();
                news_name = newsList.get(position).getNewsName();
                Log.e("0011", "newsPdf: "+newsPdf+"  pdf_size : "+pdf_size+" news_thumb: "+news_thumb+" created_date: "+created_date+" news_name: "+news_name );
                // The context must be an Activity for this cast, or ClassCastException is thrown.
                new AdmobAdsModel (context).interstitialAdShow((Activity) context, new AdmobAdsModel.GetBackPointer() {
                    @Override
                    public void returnAction() {
                        Intent intent = new Intent(context, DownloadFileTest.class);
                        intent.putExtra("pdf_link",newsPdf);
                        intent.putExtra("pdf_size",pdf_size);
                        intent.putExtra("news_thumb",news_thumb);
                        intent.putExtra("created_date",created_date);
                        intent.putExtra("news_name",news_name);
                        context.startActivity(intent);
                    }
                });

            }
        });
    }
    @Override
    public int getItemCount() {
        return this.newsList.size();

    }

    @SuppressLint("SimpleDateFormat")
    public String getDateCurrentTimeZone(long timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp * 1000L);
            Date date = calendar.getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
            return formatter.format(date);

        } catch (Exception e) {
        }
        return "";
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {

        TextView tvPdfName,tvTime;
        ImageView llOpenPdf1;
        RelativeLayout llOpenPdf;


        public RecyclerViewHolders(View itemView) {
            super(itemView);

            tvPdfName=itemView.findViewById(R.id.tvPdfName);
            llOpenPdf=itemView.findViewById(R.id.llOpenPdf);
            tvTime=itemView.findViewById(R.id.tvTime);
            llOpenPdf1=itemView.findViewById(R.id.llOpenPdf1);

        }
    }
}
