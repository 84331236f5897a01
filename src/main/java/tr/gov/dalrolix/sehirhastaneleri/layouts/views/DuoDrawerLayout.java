/*
 * Extends the support DrawerLayout with a lookup of its menu child and no-argument open and close
 * calls that act on the start edge.
 */
package tr.gov.dalrolix.sehirhastaneleri.layouts.views;

import android.content.Context;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A drawer layout whose start drawer is its DuoMenuView child.
 */
public class DuoDrawerLayout extends DrawerLayout {

    public DuoDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scans only direct children and returns the first DuoMenuView, or null when there is none.
     */
    public View getMenuView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DuoMenuView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * GravityCompat.START resolves to the left or right edge according to layout direction.
     */
    public void openDrawer() {
        openDrawer(GravityCompat.START);
    }

    public void closeDrawer() {
        closeDrawer(GravityCompat.START);
    }
}
