package aldalia.hindinewspaper.allindianewspaper;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

/**
 * Shows the PDF at the extra "direcory_path" under the title "pdf_name", one image per page, each
 * page rendered to the screen's width. A file that can't be read shows a message instead.
 */
public class PdfViewActivity extends AppCompatActivity {
    TextView tvPdfTitle;
    TextView tvPdfMessage;
    LinearLayout llPages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);

        tvPdfTitle = findViewById(R.id.tvPdfTitle);
        tvPdfMessage = findViewById(R.id.tvPdfMessage);
        llPages = findViewById(R.id.llPages);
        tvPdfTitle.setText(getIntent().getStringExtra("pdf_name"));

        PDFBoxResourceLoader.init(getApplicationContext());
        final File file = new File(getIntent().getStringExtra("direcory_path"));
        final int width = getResources().getDisplayMetrics().widthPixels;
        // Pages are rendered off the main thread and added one by one as each is ready.
        new Thread(() -> {
            try (PDDocument document = PDDocument.load(file)) {
                PDFRenderer renderer = new PDFRenderer(document);
                for (int i = 0; i < document.getNumberOfPages(); i++) {
                    float scale = width / document.getPage(i).getMediaBox().getWidth();
                    Bitmap page = renderer.renderImage(i, scale);
                    runOnUiThread(() -> addPage(page));
                }
            } catch (IOException e) {
                runOnUiThread(() -> {
                    tvPdfMessage.setText("This PDF can't be opened: " + e.getMessage());
                    tvPdfMessage.setVisibility(View.VISIBLE);
                });
            }
        }).start();
    }

    void addPage(Bitmap page) {
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(page);
        llPages.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
