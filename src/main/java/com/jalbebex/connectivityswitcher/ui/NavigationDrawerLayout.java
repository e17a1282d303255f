package com.jalbebex.connectivityswitcher.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbebex.connectivityswitcher.R;
import com.jalbebex.connectivityswitcher.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's navigation drawer. Each item shows its fragment in the content view or, when it names
 * another activity than the one hosting the drawer, starts that activity with the item's id in the
 * " fragment" extra (an item without a fragment starts its activity without the extra). Items that
 * need a headset are enabled only while one is connected.
 */
public class NavigationDrawerLayout extends DrawerLayout {

    public static final int NO_ITEM = -1;

    private static final int ITEM_HEIGHT_DP = 48;
    private static final int ITEM_PADDING_DP = 16;

    public static class Item {
        final int id;
        final String name;
        final String title;
        final boolean needsHeadset;
        final boolean disabled;
        final Class<? extends Fragment> fragmentClass;
        final Class<? extends Activity> activityClass;
        TextView view;

        /**
         * An item shown in the activity hosting the drawer.
         */
        public Item(int id, String name, String title, boolean needsHeadset, boolean disabled,
                    Class<? extends Fragment> fragmentClass) {
            this(id, name, title, needsHeadset, disabled, fragmentClass, null);
        }

        /**
         * @param name          the item's text in the drawer
         * @param title         the screen's title while the item is shown
         * @param needsHeadset  whether the item is enabled only while a headset is connected
         * @param disabled      whether the item starts disabled
         * @param fragmentClass the fragment shown in the content view, or null
         * @param activityClass the activity that shows the item, or null for the hosting one
         */
        public Item(int id, String name, String title, boolean needsHeadset, boolean disabled,
                    Class<? extends Fragment> fragmentClass, Class<? extends Activity> activityClass) {
            this.id = id;
            this.name = name;
            this.title = title;
            this.needsHeadset = needsHeadset;
            this.disabled = disabled;
            this.fragmentClass = fragmentClass;
            this.activityClass = activityClass;
        }
    }

    private final List<Item> mItems = new ArrayList<>();
    private LinearLayout mItemsView;
    private int mContentId;
    private ActionBarDrawerToggle mToggle;
    private Handler mHandler;
    private int mSelectedItemId = NO_ITEM;

    public NavigationDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * @param itemsView the view the items are listed in
     * @param toolbar   the toolbar that gets the drawer toggle, or null for the action bar
     * @param contentId the id of the view the items' fragments are shown in
     */
    public void setupDrawer(LinearLayout itemsView, Toolbar toolbar, int contentId) {
        mItemsView = itemsView;
        mContentId = contentId;
        if (toolbar != null) {
            mToggle = new ActionBarDrawerToggle(getActivity(), this, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        } else {
            mToggle = new ActionBarDrawerToggle(getActivity(), this, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        }
        addDrawerListener(mToggle);
    }

    public void addItem(final Item item) {
        mItems.add(item);

        float density = getResources().getDisplayMetrics().density;
        int padding = Math.round(ITEM_PADDING_DP * density);
        item.view = new TextView(getContext());
        item.view.setText(item.name);
        item.view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        item.view.setGravity(Gravity.CENTER_VERTICAL);
        item.view.setMinHeight(Math.round(ITEM_HEIGHT_DP * density));
        item.view.setPadding(padding, 0, padding, 0);
        item.view.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{getResources().getColor(R.color.text_lightest), getResources().getColor(R.color.text)}));
        item.view.setEnabled(!item.disabled);
        item.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(item);
            }
        });
        mItemsView.addView(item.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The drawer closes first; the item is selected once it has slid away.
     */
    private void onItemClicked(final Item item) {
        closeDrawer(GravityCompat.START);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectItem(item.id);
            }
        }, MainActivity.NAVIGATION_DRAWER_DELAY);
    }

    public void selectItem(int id) {
        Item item = findItem(id);
        if (item == null) {
            return;
        }
        Activity activity = getActivity();
        if (item.activityClass != null && item.activityClass != activity.getClass()) {
            Intent intent = new Intent(activity, item.activityClass);
            if (item.fragmentClass != null) {
                intent.putExtra(" fragment", item.id);
            }
            activity.startActivity(intent);
        } else if (item.fragmentClass != null) {
            Fragment fragment = Fragment.instantiate(activity, item.fragmentClass.getName());
            activity.getFragmentManager().beginTransaction().replace(mContentId, fragment).commitAllowingStateLoss();
            activity.setTitle(item.title);
            mSelectedItemId = id;
            for (Item other : mItems) {
                other.view.setTypeface(null, other == item ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    public int getSelectedItemId() {
        return mSelectedItemId;
    }

    public boolean isDrawerOpen() {
        return isDrawerOpen(GravityCompat.START);
    }

    public void syncState() {
        mToggle.syncState();
    }

    public ActionBarDrawerToggle getToggle() {
        return mToggle;
    }

    public void setHeadsetConnected(boolean connected) {
        for (Item item : mItems) {
            if (item.needsHeadset) {
                item.view.setEnabled(connected);
            }
        }
    }

    private Item findItem(int id) {
        for (Item item : mItems) {
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }

    private Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
