/*
 * Shows one titled text page of the about section, with its header and body chosen by the
 * TitleType given to newInstance. A back button posts a MainPageEvent for the ABOUTUS page on the
 * default EventBus.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;

public class AboutContentFragment extends Fragment {

    public enum TitleType {
        MAP_DETAIL,
        TERMS_OF_USE,
        PRIVACY_POLICY,
        COPYRIGHT
    }

    private TitleType titleType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_content, container, false);

        initViews(view);

        return view;
    }

    /**
     * This factory must be used, because initViews switches on titleType and a switch on a null
     * enum throws NullPointerException.
     */
    public static AboutContentFragment newInstance(TitleType titleType) {
        AboutContentFragment fragment = new AboutContentFragment();
        fragment.titleType = titleType;
        return fragment;
    }

    private void initViews(View view) {
        TextView title = (TextView) view.findViewById(R.id.textview_content_header);
        TextView subtitle = (TextView) view.findViewById(R.id.textview_content);

        ((ImageButton) view.findViewById(R.id.imageButton_back_content)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.ABOUTUS));
            }
        });

        switch (titleType) {
            // MAP_DETAIL uses the about-app button text as the header and the about-us footer text
            // as the body.
            case MAP_DETAIL:
                title.setText(getString(R.string.button_text_aboutapp));
                subtitle.setText(getString(R.string.info_text_about_us_footer_text));
                break;
            case TERMS_OF_USE:
                title.setText("");
                subtitle.setText("");
                break;
            case PRIVACY_POLICY:
                title.setText("");
                subtitle.setText("");
                break;
            case COPYRIGHT:
                title.setText("");
                subtitle.setText("");
                break;
        }
    }
}
