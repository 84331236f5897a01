/*
 * A dialog whose texts, listeners and negative-button flag are stored by chained setters and only
 * applied to the views in onCreate. onCreate picks the header colour from the type, fills the
 * texts and decides whether the negative button shows. Both buttons share one click handler class,
 * which dismisses the dialog before calling the stored listener.
 */
package tr.gov.dalrolix.sehirhastaneleri.layouts.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tr.gov.dalrolix.sehirhastaneleri.R;

/**
 * A message dialog with a header coloured by its type, a text, a positive button and, when it has
 * a text, a negative one. The setters return this for chaining and are called before show. A
 * button dismisses the dialog, then calls its listener, if any.
 */
public class DuoDialog extends Dialog {

    public enum DialogType {
        ERROR, WARNING, QUESTION, SUCCESS
    }

    public interface ButtonListener {
        void onClick();
    }

    private final DialogType type;
    private String header, text, positiveText, negativeText;
    private ButtonListener positiveListener, negativeListener;
    /**
     * Defaults to true, but true alone does not show the button; a non-null negative text is also
     * required.
     */
    private boolean negativeVisible = true;

    public DuoDialog(Context context, DialogType type) {
        super(context, R.style.duo_dialog_style);
        this.type = type;
    }

    /**
     * Dialog calls this on the first show, and the fields are read only here. Setters called after
     * the first show do not change the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duo_dialog);

        TextView headerView = (TextView) findViewById(R.id.duo_dialog_header);
        TextView textView = (TextView) findViewById(R.id.duo_dialog_text);
        Button positiveButton = (Button) findViewById(R.id.duo_dialog_positive);
        Button negativeButton = (Button) findViewById(R.id.duo_dialog_negative);

        // QUESTION and SUCCESS keep the primary colour; only ERROR and WARNING replace it.
        int color = R.color.colorprimary;
        if (type == DialogType.ERROR) {
            color = R.color.colorwarning;
        } else if (type == DialogType.WARNING) {
            color = R.color.colorprimarydark;
        }
        headerView.setBackgroundColor(ContextCompat.getColor(getContext(), color));
        headerView.setTextColor(ContextCompat.getColor(getContext(), R.color.textcolor));
        headerView.setText(header);
        textView.setText(text);

        // A null positive text leaves the label the layout gives the button.
        if (positiveText != null) {
            positiveButton.setText(positiveText);
        }
        // A null listener is allowed; the button then only dismisses the dialog.
        positiveButton.setOnClickListener(new Click(positiveListener));

        negativeButton.setText(negativeText);
        // For example, text "Cancel" with setNegativeButtonVisible(false) gives GONE, and a null
        // text with the default true also gives GONE.
        negativeButton.setVisibility(negativeVisible && negativeText != null ? View.VISIBLE : View.GONE);
        negativeButton.setOnClickListener(new Click(negativeListener));
    }

    public DuoDialog setHeader(String header) {
        this.header = header;
        return this;
    }

    public DuoDialog setText(String text) {
        this.text = text;
        return this;
    }

    public DuoDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public DuoDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DuoDialog setPositiveListener(ButtonListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public DuoDialog setNegativeListener(ButtonListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public DuoDialog setNegativeButtonVisible(boolean visible) {
        this.negativeVisible = visible;
        return this;
    }

    /**
     * Whether back and a tap outside close the dialog.
     */
    public DuoDialog setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
        return this;
    }

    /**
     * Holds one button's listener, which may be null.
     */
    private class Click implements View.OnClickListener {
        private final ButtonListener listener;

        Click(ButtonListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The dialog is closed before the listener runs, so the listener can open another
            // dialog without this one still showing.
            dismiss();
            if (listener != null) {
                listener.onClick();
            }
        }
    }
}
