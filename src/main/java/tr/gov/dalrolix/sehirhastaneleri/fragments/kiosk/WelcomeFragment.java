/*
 * Runs the kiosk welcome screen. It has a two-page swipeable flipper with dot pointers, buttons
 * that post LoginPageEvent messages on the default EventBus for the sign-in, sign-up and kiosk
 * pages, and a stack of round language buttons. The fragment must be built through newInstance,
 * which sets the language and creates the pointers list that initViews fills when onCreateView
 * inflates the layout. The first tap on a language button fans the stack out. The next tap picks
 * that language, saves it to shared preferences and restarts LoginActivity with a "langchanged"
 * extra.
 */
package tr.gov.dalrolix.sehirhastaneleri.fragments.kiosk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import tr.gov.dalrolix.sehirhastaneleri.R;
import tr.gov.dalrolix.sehirhastaneleri.activities.LoginActivity;
import tr.gov.dalrolix.sehirhastaneleri.models.enums.ELanguage;
import tr.gov.dalrolix.sehirhastaneleri.models.events.LoginPageEvent;

public class WelcomeFragment extends Fragment {
    /**
     * One button per ELanguage constant, stored at the constant's ordinal, so selectedIndex
     * indexes this array directly.
     */
    private Button[] languageButtons;
    private ELanguage language;
    private ConstraintLayout languageView;
    /**
     * Ordinal of the chosen language, first taken from the factory argument at the end of
     * initViews and replaced only when a choice is committed.
     */
    private int selectedIndex = 0;

    /**
     * X position stored on ACTION_DOWN and compared with the ACTION_UP position of the same
     * gesture to detect a swipe.
     */
    private float touchStartX;
    private List<ImageView> pointers;
    /**
     * Shared by every language button: each click flips it, so taps alternate between opening the
     * stack and committing a choice.
     */
    private AtomicBoolean expanded = new AtomicBoolean(false);
    private ViewFlipper flipper;

    /**
     * initViews adds to pointers and calls language.ordinal(), so both must be set here before the
     * view is created.
     */
    public static WelcomeFragment newInstance(ELanguage language) {
        WelcomeFragment fragment = new WelcomeFragment();
        fragment.language = language;
        fragment.pointers = new ArrayList<>();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);

        // Initialize view objects
        initViews(view);

        return view;
    }

    private void initViews(View view) {
        // Pointer order matches the flipper's child order, so a child index can be passed straight
        // to highlightPointer.
        pointers.add((ImageView) view.findViewById(R.id.imageView_pointer_1));
        pointers.add((ImageView) view.findViewById(R.id.imageView_pointer_2));

        highlightPointer(0);

        flipper = (ViewFlipper) view.findViewById(R.id.viewflipper_welcome);
        flipper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch stops automatic flipping, so after the first interaction only swipes
                // change the page.
                flipper.stopFlipping();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchStartX = motionEvent.getX();
                        // Consuming ACTION_DOWN is what lets this listener receive the matching
                        // ACTION_UP later in the gesture.
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        float currentX = motionEvent.getX();
                        float deltaX = touchStartX - currentX;
                        // deltaX is start minus end, so a leftward swipe is positive: pressing at
                        // 400 and lifting at 250 gives 150, which passes the 100-pixel threshold
                        // and moves to the next page. A move of 80 either way is ignored.
                        if (Math.abs(deltaX) > 100) {
                            if (deltaX > 0) {
                                // The bounds treat the flipper as two pages: next is allowed only
                                // from child 0 and previous only from child 1, so it never wraps
                                // around.
                                if (flipper.getDisplayedChild() < 1) {
                                    flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_right));
                                    flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left));

                                    flipper.showNext();

                                    highlightPointer(flipper.indexOfChild(flipper.getCurrentView()));
                                }
                            } else {
                                if (flipper.getDisplayedChild() > 0) {
                                    flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left));
                                    flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right));

                                    flipper.showPrevious();

                                    highlightPointer(flipper.indexOfChild(flipper.getCurrentView()));
                                }
                            }
                        }

                        return true;
                    }
                }
                // Other actions, such as ACTION_MOVE, are not consumed.
                return false;
            }
        });

        ((Button) view.findViewById(R.id.button_signin)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.SIGNIN));
            }
        });

        ((Button) view.findViewById(R.id.button_signup)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.SIGNUP));
            }
        });

        ((ImageButton) view.findViewById(R.id.button_kiosk)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new LoginPageEvent(LoginPageEvent.LoginPages.KIOSK));
            }
        });

        // Language selection
        languageView = (ConstraintLayout) view.findViewById(R.id.language_view);

        languageButtons = new Button[ELanguage.values().length];
        for (int i = 0; i < ELanguage.values().length; ++i) {
            ELanguage language = ELanguage.values()[i];
            Button button = new Button(getActivity());
            if (Build.VERSION.SDK_INT >= 23) {
                button.setBackground(getResources().getDrawable(R.drawable.shape_circle_light, getActivity().getTheme()));
                button.setTextColor(getActivity().getResources().getColor(R.color.textcolor, getActivity().getTheme()));
            } else {
                button.setBackground(getResources().getDrawable(R.drawable.shape_circle_light));
                button.setTextColor(getActivity().getResources().getColor(R.color.textcolor));
            }
            button.setElevation(0.0f);
            button.setTag(language);
            button.setText(language.toString());

            android.support.constraint.ConstraintSet constraint = new android.support.constraint.ConstraintSet();
            // Inserting at index 0 places each new button behind the ones added earlier. Without
            // the bringToFront calls, the first language would be drawn on top.
            languageView.addView(button, 0);

            // The button needs an id before ConstraintSet can refer to it. The set is cloned after
            // addView so that it already contains this child.
            button.setId(View.generateViewId());
            // Constrain the button inside the language layout
            constraint.clone(languageView);
            // Every button gets identical constraints, so all of them sit at the same spot and
            // overlap until showLanguages moves them apart.
            constraint.setMargin(button.getId(), 4, 19);
            constraint.connect(button.getId(), 3, 0, 3, 5);
            constraint.connect(button.getId(), 2, 0, 2, 0);
            constraint.connect(button.getId(), 1, 0, 1, 0);
            // The set is applied on each pass, so the next iteration's clone includes the buttons
            // placed so far.
            constraint.applyTo(languageView);

            button.setHeight((int) getResources().getDimension(R.dimen.height_button_xxsmall));
            button.setWidth((int) getResources().getDimension(R.dimen.height_button_xxsmall));

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Animates the layout change caused by the clicks below.
                    TransitionManager.beginDelayedTransition(languageView);
                    expanded.set(!expanded.get());

                    // The tag holds the ELanguage set when the button was created, so the clicked
                    // view identifies its own language.
                    ELanguage language = (ELanguage) view.getTag();
                    // After the toggle, true means this tap opened the stack. False means this
                    // tap, on whichever button, commits that button's language.
                    if (expanded.get()) {
                        showLanguages();
                    } else {
                        if (Build.VERSION.SDK_INT >= 23) {
                            // Returns the previously selected button to the light style before the
                            // selection moves.
                            languageButtons[selectedIndex].setBackground(getResources().getDrawable(R.drawable.shape_circle_light, getActivity().getTheme()));
                            languageButtons[selectedIndex].setTextColor(getActivity().getResources().getColor(R.color.textcolor, getActivity().getTheme()));
                        } else {
                            languageButtons[selectedIndex].setBackground(getResources().getDrawable(R.drawable.shape_circle_light));
                            languageButtons[selectedIndex].setTextColor(getActivity().getResources().getColor(R.color.textcolor));
                        }

                        // Ordinals equal array indexes because the buttons were created in
                        // values() order.
                        selectedIndex = language.ordinal();

                        if (Build.VERSION.SDK_INT >= 23) {
                            languageButtons[selectedIndex].setBackground(getResources().getDrawable(R.drawable.shape_circle_dark, getActivity().getTheme()));
                            languageButtons[selectedIndex].setTextColor(getActivity().getResources().getColor(R.color.textcolor, getActivity().getTheme()));
                        } else {
                            languageButtons[selectedIndex].setBackground(getResources().getDrawable(R.drawable.shape_circle_dark));
                            languageButtons[selectedIndex].setTextColor(getActivity().getResources().getColor(R.color.textcolor));
                        }

                        // The preferences file is named after the app_name string. commit writes
                        // synchronously, so the value is stored before the activity is started
                        // below.
                        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("language", ELanguage.values()[selectedIndex].toString());
                        editor.commit();

                        // Puts the chosen button on top of the collapsed stack.
                        view.bringToFront();

                        hideLanguages();

                        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);

                        // The intent carries FLAG_ACTIVITY_CLEAR_TOP and a "langchanged" extra set
                        // to true.
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        loginIntent.putExtra("langchanged", true);
                        startActivity(loginIntent);
                    }
                }
            });

            languageButtons[i] = button;
        }

        // Marks the factory language as selected and draws its button on top in the dark style.
        selectedIndex = language.ordinal();
        languageButtons[selectedIndex].bringToFront();
        if (Build.VERSION.SDK_INT >= 23) {
            languageButtons[selectedIndex].setBackground(getResources().getDrawable(R.drawable.shape_circle_dark, getActivity().getTheme()));
            languageButtons[selectedIndex].setTextColor(getActivity().getResources().getColor(R.color.textcolor, getActivity().getTheme()));
        } else {
            languageButtons[selectedIndex].setBackground(getResources().getDrawable(R.drawable.shape_circle_dark));
            languageButtons[selectedIndex].setTextColor(getActivity().getResources().getColor(R.color.textcolor));
        }

        languageView.requestLayout();
    }

    /**
     * Moves each button except the last index down from the container's translation by (button
     * height + 20) times (count - i - 1). With three languages and a 60-pixel height, button 0
     * goes to base + 160, button 1 to base + 80, and button 2 is not moved.
     */
    public void showLanguages() {
        for (int i = 0; i < languageButtons.length - 1; ++i) {
            languageButtons[i].animate().translationYBy(languageView.getTranslationY());
            languageButtons[i].animate().translationY(languageView.getTranslationY() + (languageButtons[i].getHeight() + 20) * (languageButtons.length - i - 1));
        }
    }

    /**
     * Animates the same buttons back to the container's translationY, stacking them again.
     */
    public void hideLanguages() {
        for (int i = 0; i < languageButtons.length - 1; ++i) {
            languageButtons[i].animate().translationYBy(languageButtons[i].getTranslationY());
            languageButtons[i].animate().translationY(languageView.getTranslationY());
        }
    }

    /**
     * Dims every pointer to alpha 100 out of 255, then sets the one at index to full alpha. The
     * index must be within pointers (0 or 1 here), or get throws.
     */
    public void highlightPointer(int index) {
        synchronized (pointers) {
            for (ImageView pointer : pointers) {
                pointer.setImageAlpha(100);
            }
            pointers.get(index).setImageAlpha(255);
        }
    }
}
