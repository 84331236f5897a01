/*
 * Shows an about screen whose controls either post page-change events on the default EventBus or
 * hand work to other apps through intents. The fragment registers with the bus in onCreate and
 * unregisters in onDestroy, so it stays subscribed for the whole fragment lifetime rather than
 * only while its view exists. initViews wires every control each time the view is inflated. Share
 * and rate both use the same store-link string, once as plain text and once as a URI. sendEmail
 * builds a chooser around an email intent and adds labeled entries for installed apps whose
 * package names pass simple substring tests.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.models.events.MainPageEvent;

public class AboutUsFragment extends Fragment {

    public static AboutUsFragment newInstance() {
        AboutUsFragment fragment = new AboutUsFragment();
        return fragment;
    }

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the returned view to the fragment
        // manager, which adds it to the container itself.
        View v = inflater.inflate(R.layout.fragment_about_us, container, false);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        ImageButton imageButtonMenu = (ImageButton) v.findViewById(R.id.imageButton_menu);
        imageButtonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button does not switch pages itself; it only posts a MENU event for whatever
                // bus subscriber handles MainPageEvent.
                EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.MENU));
            }
        });

        Button buttonShare = (Button) v.findViewById(R.id.button_share);
        buttonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain-text send carrying the store link, wrapped in createChooser so the user
                // picks the target app each time; the chooser title is the same string sendEmail
                // uses.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_store_link));
                AboutUsFragment.this.startActivity(Intent.createChooser(shareIntent,
                        AboutUsFragment.this.getString(R.string.info_text_choise)));
            }
        });

        Button buttonRate = (Button) v.findViewById(R.id.button_rate);
        buttonRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the same store-link string is parsed as a URI and opened with ACTION_VIEW,
                // so it must be a valid link and not just display text.
                final Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AboutUsFragment.this.getString(R.string.app_store_link)));
                AboutUsFragment.this.startActivity(rateIntent);
            }
        });

        Button buttonSupport = (Button) v.findViewById(R.id.button_support);
        buttonSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutUsFragment.this.sendEmail();
            }
        });

        Button buttonMapDetails = (Button) v.findViewById(R.id.button_map_details);
        buttonMapDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This event carries a title type instead of a Department, unlike the announcement
                // list, which posts the same page value with the tapped item.
                EventBus.getDefault().post(new MainPageEvent(MainPageEvent.MainPages.ANNOUNCEMENTDETAIL,
                        AboutContentFragment.TitleType.MAP_DETAIL));
            }
        });

        TextView textViewAppVersion = (TextView) v.findViewById(R.id.textview_appversion);
        // The version shown is the localized label plus a literal written here, not a value read
        // from package info, so it must be edited by hand whenever the app version changes.
        textViewAppVersion.setText(getString(R.string.info_text_version) + ": 0.9.7");
    }

    public void sendEmail() {
        Resources resources = getResources();
        Intent emailIntent = new Intent();
        emailIntent.setAction(Intent.ACTION_SEND);
        // Native email carete mail ekranına veri gönderme.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@support.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.info_text_mail_subject));
        emailIntent.setType("message/rfc822");
        // getActivity() is only non-null while the fragment is attached, which holds when this
        // runs from the support button's click.
        PackageManager pm = getActivity().getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Intent openInChooser = Intent.createChooser(emailIntent,
                resources.getString(R.string.info_text_choise));

        //native mail istemcsinin özelliklerinin alınması
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
        List<LabeledIntent> intentList = new ArrayList<>();
        // Checks each activity that accepts a plain-text send: a package containing
        // "android.email" pins the base email intent to that package, one containing "android.gm"
        // gets its own explicit entry, and all others are skipped. If several packages match
        // "android.email", the last one checked wins.
        for (int i = 0; i < resInfo.size(); i++) {
            // Extract the label, append it, and repackage it in a LabeledIntent
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            if (packageName.contains("android.email")) {
                emailIntent.setPackage(packageName);
            } else if (packageName.contains("android.gm")) {
                Intent intent = new Intent();
                // An explicit component makes the labeled entry open exactly the activity that was
                // resolved, not any handler of the action.
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");

                //GMAIL
                if (packageName.contains("android.gm")) {
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@support.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.info_text_mail_subject));
                    // Overrides the text/plain type set a few lines above, so the entry is sent as
                    // an email message with the same recipient and subject as the base intent.
                    intent.setType("message/rfc822");
                }
                // Wrapping in LabeledIntent makes the chooser show the app's own label and icon,
                // with the package name as the source used to load that icon.
                LabeledIntent lIntent = new LabeledIntent(intent,
                        packageName,
                        ri.loadLabel(pm),
                        ri.icon);
                intentList.add(lIntent);
            }
        }
        // The array is empty when no package matched; the chooser then lists only targets for the
        // base email intent.
        LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(openInChooser);
    }
}
