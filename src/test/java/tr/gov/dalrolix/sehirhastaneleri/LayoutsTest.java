/*
 * Checks, one parameterised case per layout, that the app's layouts hold the views the code finds
 * by id, with the classes it casts them to. Each LAYOUTS row is a layout name followed by id:Type
 * pairs, and layouts() splits the rows into constructor arguments. The test inflates the layout
 * through the Host fragment, or as RemoteViews for notification layouts. It then resolves each id
 * and type and checks the found view or child fragment. Type names come from TYPES first, and
 * otherwise from appClass, which looks in two app packages.
 */
package tr.gov.dalrolix.sehirhastaneleri;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every layout the code inflates holds each id the code looks up in it, as the class the code casts
 * it to. Layouts are inflated as the code does: in a fragment (nested map and panel fragments in its
 * child fragment manager), the two notification layouts as RemoteViews.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * Each row is space-separated: the layout resource name, then id:SimpleClassName pairs. Names
     * not found in TYPES must be app classes under layouts.views or fragments.navigation. A type
     * of View only requires that the id exist on some view.
     */
    private static final String[] LAYOUTS = {
            "activity_login contentFragment:ViewGroup",
            "activity_main drawer:DuoDrawerLayout contentFragment:ViewGroup",
            "activity_navigation contentFragment:ViewGroup",
            "duo_dialog duo_dialog_header:TextView duo_dialog_text:TextView "
                    + "duo_dialog_positive:Button duo_dialog_negative:Button",
            "duo_image_dialog root_layout:View image_view_picture:ImageView button_ok:Button "
                    + "text_view_description:TextView",
            "duo_view_menu duo_view_header:LinearLayout duo_profile:ImageView "
                    + "duo_view_header_text_title:TextView duo_view_menu_list:ListView "
                    + "duo_view_footer_text:Button",
            "duo_view_option duo_view_option_text:TextView parent:RelativeLayout",
            "fragment_about_content textview_content_header:TextView textview_content:TextView "
                    + "imageButton_back_content:ImageButton",
            "fragment_about_us imageButton_menu:ImageButton button_share:Button button_rate:Button "
                    + "button_support:Button button_map_details:Button textview_appversion:TextView",
            "fragment_amenitysearch_list recyclerview_amenity:RecyclerView",
            "fragment_announcement_list progress:View progress_container:View "
                    + "recyclerview_announcement:RecyclerView imageButton_menu_annoncuement:ImageButton",
            "fragment_appointment progress:View progress_container:View container:ViewPager "
                    + "tabs:TabLayout imageButton_menu:ImageButton",
            "fragment_appointment_card progress:View progress_container:View view_show:View "
                    + "view_create:View text_view_appointment_time:TextView text_view_appointment_date:TextView "
                    + "textview_distance:TextView textview_time:TextView image_button_exit:ImageButton "
                    + "container:ViewPager tabs:TabLayout button_navigation_outher:Button "
                    + "button_navigation_indoor:Button button_checkin:Button button_take_appointment:Button",
            "fragment_appointment_code image_view_barcode:ImageView text_view_medulano:TextView "
                    + "text_view_title_barcode:View text_view_title_medulano:View",
            "fragment_appointment_details text_view_hospital_name:TextView "
                    + "text_view_doctor_name:TextView text_view_department_name:TextView",
            "fragment_appointment_list swipe_refresh_layout:SwipeRefreshLayout "
                    + "recyclerview_appointment:RecyclerView linearLayout_noappointment:View "
                    + "textview_noappointment:TextView",
            "fragment_city_list progress:View progress_container:View recyclerview_city:RecyclerView "
                    + "imageButton_back:ImageButton textViewFragmentHeader:TextView",
            "fragment_confirmation progress:View progress_container:View imageButton_back:ImageButton "
                    + "button_confirmation:Button button_resend:Button textViewPhone:TextView "
                    + "editTextCode1:EditText editTextCode2:EditText editTextCode3:EditText "
                    + "editTextCode4:EditText",
            "fragment_detail textview_name:TextView textview_address:TextView "
                    + "textview_distance:TextView textview_time:TextView button_call:Button "
                    + "button_navigation_outher:Button button_navigation_indoor:Button "
                    + "textViewFragmentHeader:TextView imageButton_back:ImageButton map:SupportMapFragment",
            "fragment_district_list progress:View progress_container:View "
                    + "recyclerview_district:RecyclerView imageButton_back:ImageButton "
                    + "textViewFragmentHeader:TextView",
            "fragment_hospital progress:View progress_container:View container:ViewPager "
                    + "tabs:TabLayout imageButton_menu:ImageButton imageButton_back:ImageButton "
                    + "imageButton_search:ImageButton",
            "fragment_hospital_list swipe_refresh_layout:SwipeRefreshLayout "
                    + "recyclerview_hospital:RecyclerView linearLayout_no_hospital:View",
            "fragment_hospital_map viewPager_hospitaldetail:ViewPager map:SupportMapFragment",
            "fragment_info textview_name:TextView textview_address:TextView textview_phone:TextView "
                    + "button_detail:Button",
            "fragment_kiosk progress:View progress_container:View level_view:ConstraintLayout "
                    + "room_view:TextView button_arrow_right:ImageButton button_arrow_left:ImageButton "
                    + "container_header:View textViewFragmentHeader:TextView imageButton_back:ImageButton "
                    + "map:SupportMapFragment",
            "fragment_main progress:View progress_container:View textView_hospitalname:TextView "
                    + "textView_departmentname:TextView textView_doctorname:TextView textView_date:TextView "
                    + "textView_time:TextView view_appointmentCardView:View linearLayout_appointments:View "
                    + "linearLayout_noappointment:View textView_mainHeader:TextView button_appointment:Button "
                    + "imageButton_menu:ImageButton",
            "fragment_map progress:View progress_container:View container_header:View "
                    + "textViewFragmentHeader:TextView imageButton_cancel:ImageButton "
                    + "imageButton_back:ImageButton imageButton_search:ImageButton "
                    + "image_button_sound_search:ImageButton record_view:View map:SupportMapFragment "
                    + "navigation_panel:NavigationFragment",
            "fragment_navigation level_view:ConstraintLayout room_view:TextView "
                    + "nav_button:ImageButton nav_dis_button:ImageButton",
            "fragment_pharmacy progress:View progress_container:View container:ViewPager "
                    + "tabs:TabLayout switch_onduty:SwitchCompat textview_onduty_map:TextView "
                    + "cardview_onduty_map:View imageButton_menu:ImageButton imageButton_back:ImageButton "
                    + "imageButton_search:ImageButton cardview_onduty_list:View",
            "fragment_pharmacy_list swipe_refresh_layout:SwipeRefreshLayout "
                    + "recyclerview_pharmacy:RecyclerView linearLayout_no_pharmacy:View",
            "fragment_pharmacy_map viewPager_pharmacydetail:ViewPager map:SupportMapFragment",
            "fragment_profile_edit progress:View progress_container:View container_context:View "
                    + "button_update:Button imageButton_back:ImageButton imageButton_profile:ImageView "
                    + "editTextName:EditText editTextLastname:EditText editTextEmail:EditText "
                    + "editTextPhone:EditText textView_gender:TextView textView_language:TextView "
                    + "textView_birthdate:TextView",
            "fragment_reminder progress:View progress_container:View imageButton_back:ImageButton "
                    + "editTextUsername:EditText editTextEmail:EditText editTextPhone:EditText "
                    + "textView_info:TextView button_phone:Button button_mail:Button button_reminder:Button",
            "fragment_reset progress:View progress_container:View imageButton_back:ImageButton "
                    + "button_reset:Button editTextPassword:EditText editTextPasswordConfirm:EditText",
            "fragment_search progress:View progress_container:View editText_search:EditText "
                    + "container:ViewPager tabs:TabLayout button_searchcancel:Button",
            "fragment_signin progress:View progress_container:View button_signin:Button "
                    + "button_reminder:Button imageButton_back:ImageButton editTextUsername:EditText "
                    + "editTextPassword:EditText",
            "fragment_signup progress:View progress_container:View container_context:View "
                    + "button_signup:Button imageButton_back:ImageButton editTextUsername:EditText "
                    + "editTextName:EditText editTextLastname:EditText editTextPhone:EditText "
                    + "editTextPassword:EditText editTextPassword_again:EditText",
            "fragment_venuesearch_list recyclerview_venue:RecyclerView",
            "fragment_welcome imageView_pointer_1:ImageView imageView_pointer_2:ImageView "
                    + "viewflipper_welcome:ViewFlipper button_signin:Button button_signup:Button "
                    + "button_kiosk:ImageButton language_view:ConstraintLayout",
            "list_item_appointment textView_hospitalname:TextView textView_departmentname:TextView "
                    + "textView_doctorname:TextView textView_date:TextView textView_time:TextView",
            "list_item_circle textview_code:TextView textview_name:TextView",
            "list_item_date textview_name_announcement:TextView textview_detail_announcement:TextView "
                    + "textview_date_announcement:TextView",
            "list_item_detailed textview_name:TextView textview_address:TextView "
                    + "textview_distance:TextView",
            "list_item_image textview_name:TextView imageView_icon:ImageView textview_detail:View",
            "list_item_simple textview_name:TextView",
            "notification_appointment button_checkin:TextView button_navigate:TextView "
                    + "text_view_title:TextView text_view_context:TextView",
            "notification_event text_view_header:TextView image_view_body:ImageView",
    };

    /**
     * Keyed by simple class name, which is the form used in LAYOUTS; a name put twice keeps the
     * last class.
     */
    private static final Map<String, Class<?>> TYPES = new HashMap<>();

    static {
        // SupportMapFragment is the only fragment in this list; its rows are looked up in the
        // host's child fragment manager.
        for (Class<?> type : Arrays.asList(View.class, ViewGroup.class, TextView.class, Button.class, EditText.class,
                ImageView.class, ImageButton.class, LinearLayout.class, RelativeLayout.class, ListView.class,
                ViewFlipper.class, RecyclerView.class, ViewPager.class, TabLayout.class, SwipeRefreshLayout.class,
                SwitchCompat.class, ConstraintLayout.class, SupportMapFragment.class)) {
            TYPES.put(type.getSimpleName(), type);
        }
    }

    /**
     * name = "{0}" labels each case with its layout name.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> layouts() {
        List<Object[]> layouts = new ArrayList<>();
        for (String row : LAYOUTS) {
            // words[0] is the layout and the rest, possibly none, are the view specs. For example,
            // "list_item_simple textview_name:TextView" gives list_item_simple and
            // [textview_name:TextView].
            String[] words = row.split(" ");
            layouts.add(new Object[]{words[0], Arrays.copyOfRange(words, 1, words.length)});
        }
        return layouts;
    }

    /**
     * Resource name of the layout under test.
     */
    private final String layout;
    /**
     * The id:Type specs for this layout, in row order.
     */
    private final String[] views;

    /**
     * Receives the two elements of one Object[] from layouts(), in order.
     */
    public LayoutsTest(String layout, String[] views) {
        this.layout = layout;
        this.views = views;
    }

    @Test
    public void holdsTheViewsTheCodeLooksUp() throws Exception {
        // A plain AppCompatActivity, set up through its lifecycle, supplies the resources, the
        // package name and a fragment manager to host the layout.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // getIdentifier returns 0 for an unknown name, and the next assertion reports that with
        // the layout name as the message.
        int layoutId = activity.getResources().getIdentifier(layout, "layout", activity.getPackageName());
        assertNotEquals(layout, 0, layoutId);
        View root;
        Host host = null;
        // Notification layouts are applied through RemoteViews into a throwaway FrameLayout
        // parent. host stays null for them, so their rows must not list fragment types.
        if (layout.startsWith("notification_")) {
            root = new RemoteViews(activity.getPackageName(), layoutId).apply(activity, new FrameLayout(activity));
        } else {
            host = new Host();
            Bundle arguments = new Bundle();
            arguments.putInt("layout", layoutId);
            host.setArguments(arguments);
            // commitNow runs the fragment through onCreateView immediately, so host.getView() is
            // ready on the next line.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
            root = host.getView();
        }
        for (String view : views) {
            String[] idAndType = view.split(":");
            // An id missing from the resources fails here, before any lookup.
            int id = activity.getResources().getIdentifier(idAndType[0], "id", activity.getPackageName());
            assertNotEquals(view, 0, id);
            // TYPES takes precedence over appClass; an unknown name throws ClassNotFoundException
            // and fails the case.
            Class<?> type = TYPES.containsKey(idAndType[1]) ? TYPES.get(idAndType[1]) : appClass(idAndType[1]);
            // Fragments are found by container id in the host's child fragment manager, and views
            // by findViewById under the inflated root. A missing one is null, which isInstance
            // rejects.
            Object found = Fragment.class.isAssignableFrom(type)
                    ? host.getChildFragmentManager().findFragmentById(id) : root.findViewById(id);
            // isInstance accepts subclasses, so a row's type only has to be a supertype of the
            // actual class.
            assertTrue(layout + " " + view + ": " + found, type.isInstance(found));
        }
        if (layout.equals("duo_view_option")) {
            // DuoOptionView reads its tag to place the icon.
            assertNotNull(root.findViewById(R.id.parent).getTag());
        }
    }

    /**
     * Tries each app package in order and returns the first class found, so the name must be a
     * simple class name in one of them.
     */
    private static Class<?> appClass(String name) throws ClassNotFoundException {
        for (String pkg : new String[]{"layouts.views.", "fragments.navigation."}) {
            try {
                return Class.forName("tr.gov.dalrolix.sehirhastaneleri." + pkg + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        // Reached only when neither package has the class; the exception carries the bare name.
        throw new ClassNotFoundException(name);
    }

    /** Inflates the layout as the app's fragments do; a merge layout goes into a plain box. */
    public static class Host extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The box, not the layout's own root, becomes the fragment's view, so root in the test
            // is this FrameLayout and lookups search beneath it.
            FrameLayout box = new FrameLayout(inflater.getContext());
            // The layout id comes from the arguments set before the fragment was added; attaching
            // to the box is what lets a merge root inflate.
            inflater.inflate(getArguments().getInt("layout"), box, true);
            return box;
        }
    }
}
