/*
 * Shows a dialog with an image, a description and an OK button that dismisses it. Callers may
 * chain setDescription and setImageUrl before the dialog is shown. While the views are still null,
 * both setters only store the value, and onCreate applies it once the views are found. The image
 * is loaded again after the first layout pass, when the root width is known, and that width is
 * passed to AspectRatioTransform.
 */
package tr.gov.dalrolix.sehirhastaneleri.layouts.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.errors.AspectRatioTransform;

public class DuoImageDialog extends Dialog {
    private ImageView pictureView;

    private Button okButton;

    private TextView descriptionView;

    private String description, imageUrl;

    /**
     * Measured width of the root layout. It stays 0 until the first global layout callback sets
     * it.
     */
    int width;

    public DuoImageDialog(Context ctx) {
        super(ctx, R.style.duo_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duo_image_dialog);

        final View rootLayout = findViewById(R.id.root_layout);
        // The image is scaled to the root width, so it is loaded once the layout has been measured.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener inside the callback makes the reload run once, since
                // global layout fires again on every later layout change.
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                width = rootLayout.getMeasuredWidth();
                // Reapplies the stored URL now that width holds the measured value.
                setImageUrl(imageUrl);
            }
        });

        pictureView = (ImageView) findViewById(R.id.image_view_picture);
        okButton = (Button) findViewById(R.id.button_ok);
        descriptionView = (TextView) findViewById(R.id.text_view_description);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DuoImageDialog.this.dismiss();
            }
        });

        // Applies a description that was set before onCreate, when descriptionView was still null.
        setDescription(description);
    }

    public DuoImageDialog setDescription(final String description) {
        this.description = description;
        if (descriptionView != null && this.description != null) {
            descriptionView.setText(this.description);
        }
        return this;
    }

    /**
     * Always stores the URL, and loads it into pictureView only once the view exists. A null URL
     * leaves the current image in place. Returns this so calls can be chained.
     */
    public DuoImageDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        if (pictureView != null && this.imageUrl != null) {
            Picasso.with(getContext())
                    .load(this.imageUrl)
                    .transform(new AspectRatioTransform(width))
                    .into(pictureView);
        }
        return this;
    }
}
