/*
 * Robolectric tests of DuoDialog, built with chained setters on a plain AppCompatActivity. They
 * check that the texts land in their views, that each button fires its own listener and dismisses
 * the dialog, and how the negative button's visibility and the dismissible flag change what back
 * presses do. Every listener appends to one clicks list, so the order of clicks can be asserted as
 * a string.
 */
package tr.gov.dalrolix.sehirhastaneleri.layouts.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import tr.gov.dalrolix.sehirhastaneleri.R;

@RunWith(RobolectricTestRunner.class)
public class DuoDialogTest {

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh activity and an empty
     * clicks list; the check at the end of oneButtonFormsAndDismissible relies on this.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
    private final List<String> clicks = new ArrayList<>();

    private DuoDialog question() {
        return new DuoDialog(activity, DuoDialog.DialogType.QUESTION)
                .setHeader("Close?")
                .setText("Close the application?")
                .setPositiveText("Yes")
                .setNegativeText("No")
                .setPositiveListener(() -> clicks.add("yes"))
                .setNegativeListener(() -> clicks.add("no"));
    }

    private String text(DuoDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsHeaderTextAndButtonsAndFiresTheirListeners() {
        DuoDialog dialog = question();
        dialog.show();
        assertEquals("Close?", text(dialog, R.id.duo_dialog_header));
        assertEquals("Close the application?", text(dialog, R.id.duo_dialog_text));
        assertEquals("Yes", text(dialog, R.id.duo_dialog_positive));
        assertEquals("No", text(dialog, R.id.duo_dialog_negative));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.duo_dialog_negative).getVisibility());

        dialog.findViewById(R.id.duo_dialog_positive).performClick();
        assertEquals("[yes]", clicks.toString());
        assertFalse(dialog.isShowing());

        // A new dialog is needed here because the positive click has already dismissed the first
        // one.
        dialog = question();
        dialog.show();
        dialog.findViewById(R.id.duo_dialog_negative).performClick();
        assertEquals("[yes, no]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneButtonFormsAndDismissible() {
        DuoDialog noNegativeText = new DuoDialog(activity, DuoDialog.DialogType.ERROR)
                .setHeader("Error").setText("Failed").setPositiveText("OK").setDismissible(false);
        noNegativeText.show();
        assertEquals(View.GONE, noNegativeText.findViewById(R.id.duo_dialog_negative).getVisibility());
        noNegativeText.onBackPressed();
        // The looper is idled so that any dismissal posted by the back press has run before
        // isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(noNegativeText.isShowing());
        noNegativeText.findViewById(R.id.duo_dialog_positive).performClick();
        assertFalse(noNegativeText.isShowing());

        DuoDialog hiddenNegative = question().setNegativeButtonVisible(false).setDismissible(true);
        hiddenNegative.show();
        assertEquals(View.GONE, hiddenNegative.findViewById(R.id.duo_dialog_negative).getVisibility());
        hiddenNegative.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(hiddenNegative.isShowing());
        // Neither back press nor showing fires a button listener.
        assertTrue(clicks.isEmpty());
    }
}
