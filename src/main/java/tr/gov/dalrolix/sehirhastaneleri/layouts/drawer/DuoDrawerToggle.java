package tr.gov.dalrolix.sehirhastaneleri.layouts.drawer;

import android.app.Activity;
import android.support.v7.app.ActionBarDrawerToggle;

import tr.gov.dalrolix.sehirhastaneleri.layouts.views.DuoDrawerLayout;

/**
 * The drawer toggle of a DuoDrawerLayout; subclasses hear its open and close events.
 */
public class DuoDrawerToggle extends ActionBarDrawerToggle {

    public DuoDrawerToggle(Activity activity, DuoDrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
