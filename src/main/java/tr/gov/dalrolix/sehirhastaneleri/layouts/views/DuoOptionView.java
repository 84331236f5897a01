/*
 * Option row view that inflates duo_view_option into itself and keeps its text view and parent
 * layout in a holder. setOption fills the text and places an icon on the side chosen by the
 * parent's tag. Selection is shown through text opacity. onLayout reapplies the current selection
 * after each layout, so the opacity stays in step with isSelected.
 */
package tr.gov.dalrolix.sehirhastaneleri.layouts.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tr.gov.dalrolix.sehirhastaneleri.R;

public class DuoOptionView extends RelativeLayout {

    private OptionHolder holder;

    public DuoOptionView(Context context) {
        this(context, null);
    }

    public DuoOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so initViews runs exactly once whichever constructor is
     * used.
     */
    public DuoOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated views to this view, and the returned
        // group is this view.
        ViewGroup vg = (ViewGroup) inflate(getContext(), R.layout.duo_view_option, this);
        holder = new OptionHolder(vg);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-running setSelected with the current state keeps the text alpha consistent once the
        // views are laid out.
        setSelected(isSelected());
    }

    /**
     * The parent layout in duo_view_option must carry a tag, because equals is called on getTag()
     * and a null tag would throw.
     */
    public void setOption(String title, Drawable drawable) {
        holder.textView.setText(title);
        // A parent tag of "1" puts the icon before the text, otherwise after it.
        if (holder.parentLayout.getTag().equals("1")) {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            holder.textView.setAlpha(1f);
        } else {
            holder.textView.setAlpha(.7f);
        }
    }

    private class OptionHolder {
        private TextView textView;
        private RelativeLayout parentLayout;

        OptionHolder(ViewGroup vg) {
            textView = (TextView) vg.findViewById(R.id.duo_view_option_text);
            parentLayout = (RelativeLayout) vg.findViewById(R.id.parent);
        }
    }
}
