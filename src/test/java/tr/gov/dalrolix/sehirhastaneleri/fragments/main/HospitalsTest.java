package tr.gov.dalrolix.sehirhastaneleri.fragments.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.await;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.idle;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.list;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.markers;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.page;
import static tr.gov.dalrolix.sehirhastaneleri.activities.Screens.row;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.activities.MainActivity;
import tr.gov.dalrolix.sehirhastaneleri.activities.NavigationActivity;
import tr.gov.dalrolix.sehirhastaneleri.activities.Screens;

@RunWith(RobolectricTestRunner.class)
public class HospitalsTest {
    @ClassRule
    @Rule
    public static final TestRule screens = Screens.rule();

    @Test
    public void listAndMapShowTheHospitalsAndTheCitySearchNarrowsThem() {
        MainActivity main = Screens.signedIn(false);
        // 2 is a position in the drawer's option list, so reordering the menu changes which page
        // opens.
        Screens.menu(main, 2);
        assertEquals("Ankara Devlet Hastanesi", row(list(main, R.id.recyclerview_hospital, 3), 1, R.id.textview_name));
        HospitalFragment page = (HospitalFragment) page(main);
        // The page's second child fragment is taken to be the map, by the order in which the page
        // adds its children.
        HospitalMapFragment map = (HospitalMapFragment) page.getChildFragmentManager().getFragments().get(1);
        // Screens.markers reads the map's markers by reflection through the private map and
        // markers fields. The markers can arrive later than the list rows, so they are awaited
        // separately.
        await(() -> markers(map).size() == 3);
        // Doubles are compared with a 1e-9 tolerance, so tiny rounding from parsing does not fail
        // the check.
        assertEquals(41.0840, markers(map).get(2).getPosition().latitude, 1e-9);

        page.getView().findViewById(R.id.imageButton_search).performClick();
        idle();
        // The search button replaces the list with three cities. Tapping the city at position 1
        // narrows the hospitals to a single row.
        RecyclerView cities = list(main, R.id.recyclerview_city, 3);
        assertEquals("İstanbul", row(cities, 1, R.id.textview_name));
        Screens.tap(cities, 1);
        assertEquals("İstanbul Şehir Hastanesi", row(list(main, R.id.recyclerview_hospital, 1), 0, R.id.textview_name));
    }

    @Test
    public void detailShowsTheDistanceTheGeoServiceComputesFromTheLocation() {
        // Location is granted, since the detail's distance and time follow a fix.
        MainActivity main = Screens.signedIn(true);
        Screens.menu(main, 2);
        Screens.tap(list(main, R.id.recyclerview_hospital, 3), 0);
        View detail = page(main).getView();
        assertEquals("Ankara Şehir Hastanesi", ((TextView) detail.findViewById(R.id.textview_name)).getText().toString());
        assertEquals("03125550100", ((TextView) detail.findViewById(R.id.button_call)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.button_navigation_indoor).getVisibility());

        Screens.locate(39.9334, 32.8597);
        TextView distance = detail.findViewById(R.id.textview_distance);
        // Distance and time fill only after the fix. The test waits on the distance text and then
        // reads the time at once, which assumes both are set together.
        await(() -> distance.getText().toString().equals("8 " + main.getString(R.string.info_text_km)));
        assertEquals("18 " + main.getString(R.string.info_text_minute),
                ((TextView) detail.findViewById(R.id.textview_time)).getText().toString());
        detail.findViewById(R.id.button_navigation_indoor).performClick();
        assertEquals("1200", Screens.started(NavigationActivity.class).getStringExtra("buildingIdentifier"));
        // Back returns to the list, which Screens.list waits on again at three rows before the
        // second tap.
        detail.findViewById(R.id.imageButton_back).performClick();
        idle();
        // code "0": no building, no indoor navigation
        Screens.tap(list(main, R.id.recyclerview_hospital, 3), 1);
        assertEquals(View.GONE, page(main).getView().findViewById(R.id.button_navigation_indoor).getVisibility());
    }

    @Test
    public void outdoorNavigationWithNoAppForItKeepsTheDetail() {
        MainActivity main = Screens.signedIn(false);
        Screens.menu(main, 2);
        Screens.tap(list(main, R.id.recyclerview_hospital, 3), 0);
        // no installed app handles google.navigation:
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The same fallback as on the appointment card: the dialog's positive button leads to a
        // start that no activity resolves, and the detail must stay on screen.
        page(main).getView().findViewById(R.id.button_navigation_outher).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.duo_dialog_positive).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(page(main) instanceof DetailFragment);
    }
}
