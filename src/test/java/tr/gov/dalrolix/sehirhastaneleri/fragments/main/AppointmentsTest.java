package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.await;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.idle;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.page;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.activities.MainActivity;
import tr.gov.dalrolix.sehirhastaneleri.activities.NavigationActivity;
import tr.gov.dalrolix.sehirhastaneleri.activities.Screens;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {
    @ClassRule
    @Rule
    public static final TestRule screens = Screens.rule();

    /**
     * Reads a TextView's text under root. It throws ClassCastException if the id names another
     * kind of view, and NullPointerException if the id is absent.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Signs in and returns only once the home screen shows a doctor name, which marks the next
     * appointment as loaded. Without this wait, later clicks on the card would act on an empty
     * page.
     */
    static MainActivity home(boolean locationGranted) {
        MainActivity main = Screens.signedIn(locationGranted);
        await(() -> text(main.getWindow().getDecorView(), R.id.textView_doctorname).length() > 0);
        return main;
    }

    @Test
    public void homeShowsTheNextAppointmentAndTheTabsListFutureAndHistory() throws Exception {
        MainActivity main = home(false);
        View root = main.getWindow().getDecorView();
        assertEquals("Ankara Şehir Hastanesi", text(root, R.id.textView_hospitalname));
        assertEquals("Kardiyoloji", text(root, R.id.textView_departmentname));
        assertEquals("Dr. Can Demir", text(root, R.id.textView_doctorname));

        // The appointments button swaps the content fragment for the tab page, and idle lets that
        // transaction commit before page reads it.
        root.findViewById(R.id.button_appointment).performClick();
        idle();
        AppointmentTabsFragment tabs = (AppointmentTabsFragment) page(main);
        // Child fragments are taken by index, so future is at 0 and history at 1 only while the
        // tabs add them in that order.
        View future = tabs.getChildFragmentManager().getFragments().get(0).getView();
        View history = tabs.getChildFragmentManager().getFragments().get(1).getView();
        RecyclerView futureList = future.findViewById(R.id.recyclerview_appointment);
        await(() -> futureList.getAdapter().getItemCount() == 3);
        assertEquals("Dr. Elif Aydın", text(futureList.getLayoutManager().findViewByPosition(1), R.id.textView_doctorname));

        // history loads when its list is pulled down
        SwipeRefreshLayout pull = history.findViewById(R.id.swipe_refresh_layout);
        // No swipe gesture is simulated. Instead, SwipeRefreshLayout's private mListener field is
        // read by reflection and its onRefresh is called directly. If the support library renames
        // the field, the test fails here with NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        RecyclerView historyList = history.findViewById(R.id.recyclerview_appointment);
        await(() -> historyList.getAdapter().getItemCount() == 2);
        // The count can reach two before the rows are laid out, so idling first gives
        // findViewByPosition a view at position 0.
        idle();
        assertEquals("Dr. Zeynep Arslan", text(historyList.getLayoutManager().findViewByPosition(0), R.id.textView_doctorname));

        // Screens.tap sends a down and up pair at the row's centre, so the recycler's own touch
        // handling opens the detail as a finger would.
        Screens.tap(futureList, 1);
        assertEquals("Dr. Elif Aydın", text(page(main).getView(), R.id.text_view_doctor_name));
        // three days ahead: no check-in
        assertEquals(View.GONE, page(main).getView().findViewById(R.id.button_checkin).getVisibility());
    }

    @Test
    public void cardShowsTheRouteAndItsCheckInStoresTheNumbersAndAddsTheCodeTab() {
        // Location is granted here, because the route texts and the check-in below follow a
        // location fix.
        MainActivity main = home(true);
        main.findViewById(R.id.view_appointmentCardView).performClick();
        idle();
        View card = page(main).getView();
        TabLayout tabs = card.findViewById(R.id.tabs);
        // The tabs stay hidden until a check-in has succeeded.
        assertEquals(View.GONE, tabs.getVisibility());

        // The fix arrives through the network provider, which the rule enables before each test.
        // The route texts fill only after it, hence the wait on the time text.
        Screens.locate(39.9334, 32.8597);
        await(() -> text(card, R.id.textview_time).startsWith("18 "));
        // The unit comes from resources, so only the number is fixed by the test.
        assertEquals("8 " + main.getString(R.string.info_text_km), text(card, R.id.textview_distance));

        View checkin = card.findViewById(R.id.button_checkin);
        assertEquals(View.VISIBLE, checkin.getVisibility());
        checkin.performClick();
        // Check-in completes asynchronously, so the test waits for the tabs to turn visible; by
        // then the button must be hidden.
        await(() -> tabs.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, checkin.getVisibility());
        // The second tab holds the stored number and the barcode image.
        tabs.getTabAt(1).select();
        idle();
        assertEquals("MDNTC75", text(card, R.id.text_view_medulano));
        assertNotNull(((ImageView) card.findViewById(R.id.image_view_barcode)).getDrawable());

        card.findViewById(R.id.button_navigation_indoor).performClick();
        // Screens.started pops the shadow application's started-activity queue until an intent for
        // NavigationActivity comes out. Intents of other classes popped on the way are discarded.
        Intent navigation = Screens.started(NavigationActivity.class);
        assertEquals("1200", navigation.getStringExtra("buildingIdentifier"));
        assertEquals("1211", navigation.getStringExtra("poiIdentifier"));

        // reopened after its check-in, the card offers no second one
        card.findViewById(R.id.image_button_exit).performClick();
        idle();
        main.findViewById(R.id.view_appointmentCardView).performClick();
        idle();
        assertEquals(View.GONE, page(main).getView().findViewById(R.id.button_checkin).getVisibility());
    }

    @Test
    public void outdoorNavigationWithNoAppForItKeepsTheCard() {
        // Location is not granted here, since the test needs only the card and its outdoor button.
        MainActivity main = home(false);
        main.findViewById(R.id.view_appointmentCardView).performClick();
        idle();
        View card = page(main).getView();
        // no installed app handles google.navigation:
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for any intent no
        // registered activity resolves. ShadowDialog.getLatestDialog returns the most recently
        // shown dialog, and its positive button is pressed.
        card.findViewById(R.id.button_navigation_outher).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.duo_dialog_positive).performClick();
        idle();
        // The failed start must close the dialog and leave the card as the content page.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(page(main) instanceof AppointmentCardFragment);
    }
}
