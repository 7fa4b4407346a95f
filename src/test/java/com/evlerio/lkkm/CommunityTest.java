/*
 * Drives the community-selection screens through Robolectric and checks which community ends up
 * saved in CommunityPrefs. Each test logs in a phone number and reaches SelectAreaActivity from
 * the home screen's key-state icon. From there it picks from the user's own list, from a name
 * search, or through the region and street pickers of SelectLocationActivity. The pick helper
 * finds a dialog's NumberPicker wheels and confirm button by walking its view tree, and
 * assertCurrent compares the four saved values once a choice is made.
 */
package com.evlerio.lkkm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evlerio.lkkm.activity.MainActivity;
import com.evlerio.lkkm.activity.SelectAreaActivity;
import com.evlerio.lkkm.activity.SelectBlockActivity;
import com.evlerio.lkkm.activity.SelectLocationActivity;
import com.evlerio.lkkm.util.CommunityPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class CommunityTest extends AppTestBase {

    /** From the home screen's "choose a community" state to the community screen. */
    private static SelectAreaActivity selectArea(MainActivity main) {
        // The icon is clicked only after the state text reads the "choose a community" prompt.
        waitFor(() -> "请选择小区".contentEquals(((TextView) main.findViewById(R.id.tv_state)).getText()));
        main.findViewById(R.id.iv_key_state).performClick();
        return next(main, SelectAreaActivity.class);
    }

    /** Waits for the next picker, turns its wheels to the given positions and confirms. */
    private static void pick(Dialog previous, int... positions) {
        // Comparing with the previous dialog stops a second call from acting on a picker that was
        // already confirmed; pass null for the first picker.
        waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Wheels are collected in depth-first view order, so positions[0] turns the first wheel
        // met in that walk; with no positions the picker is confirmed as it opened.
        List<NumberPicker> wheels = all(root, NumberPicker.class, new ArrayList<>());
        for (int i = 0; i < positions.length; i++) wheels.get(i).setValue(positions[i]);
        for (Button button : all(root, Button.class, new ArrayList<>())) {
            // Clicks every button labelled "确定", matched by its text.
            if ("确定".contentEquals(button.getText())) button.performClick();
        }
    }

    /** The views of the type in the tree. */
    private static <T extends View> List<T> all(View view, Class<T> type, List<T> into) {
        // Pre-order: the view is tested before its children, and one list is filled and returned
        // through the whole recursion.
        if (type.isInstance(view)) into.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), type, into);
        }
        return into;
    }

    /**
     * Unit id is 0 for the community chosen from the user's own list, and 3 for the unit row
     * chosen in the region test.
     */
    private static void assertCurrent(long id, String name, int type, long unitId) {
        assertEquals(id, CommunityPrefs.getCommunityId());
        assertEquals(name, CommunityPrefs.getCommunityName());
        assertEquals(type, CommunityPrefs.getCommunityType());
        assertEquals(unitId, CommunityPrefs.getCommunityUnitId());
    }

    @Test
    public void picksOneOfTheUsersCommunitiesAndTheHomeLoadsItsKeys() {
        SelectAreaActivity area = selectArea(logIn("13800000001"));
        ListView mine = area.findViewById(R.id.list_myestate);
        waitFor(() -> mine.getCount() == 1);
        assertEquals("阳光花园", mine.getItemAtPosition(0).toString());
        // no AMap server answers here: no location arrives, so no nearby communities are asked for
        assertEquals(View.VISIBLE, area.findViewById(R.id.tv_zw_layout2).getVisibility());
        mine.performItemClick(null, 0, 0);
        waitFor(area::isFinishing);
        // The screen finishes itself after the choice, and a newly started home screen reads the
        // saved community and loads its two keys.
        assertCurrent(1, "阳光花园", 1, 0);

        MainActivity home = start();
        ViewPager keys = home.findViewById(R.id.home_viewpager);
        waitFor(() -> keys.getAdapter() != null && keys.getAdapter().getCount() == 2);
        assertEquals("阳光花园", ((TextView) home.findViewById(R.id.tv_qu_name)).getText().toString());
    }

    @Test
    public void searchesByNameButNotForABlankName() {
        SelectAreaActivity area = selectArea(logIn("13800000003"));
        EditText search = area.findViewById(R.id.ed_select_site2);
        ListView found = area.findViewById(R.id.list_select_ed);
        search.setText(" ");
        // The condition is true at once, so the visibility below is checked after a single waitFor
        // pass; blank text must keep the results layout hidden.
        waitFor(() -> true);
        assertEquals(View.GONE, area.findViewById(R.id.view_select_layout2).getVisibility());
        // Part of a name is enough: "白石" finds the one community "白石洲村", and the results layout
        // replaces the default one.
        search.setText("白石");
        waitFor(() -> found.getCount() == 1);
        assertEquals("白石洲村", found.getItemAtPosition(0).toString());
        assertEquals(View.VISIBLE, area.findViewById(R.id.view_select_layout2).getVisibility());
        assertEquals(View.GONE, area.findViewById(R.id.view_select_layout).getVisibility());
    }

    @Test
    public void picksByRegionThenStreetAndComesBackWhenBackedOut() {
        SelectAreaActivity area = selectArea(logIn("13800000003"));
        area.findViewById(R.id.view_select_quyu).performClick();
        SelectLocationActivity backedOut = next(area, SelectLocationActivity.class);
        // Finishing the location screen does not deliver its result, so the cancelled result is
        // passed by hand; it must leave the community screen open.
        backedOut.finish(); // no choice made: the community screen stays
        shadowOf(area).receiveResult(backedOut.getIntent(), Activity.RESULT_CANCELED, null);
        assertFalse(area.isFinishing());

        area.findViewById(R.id.view_select_quyu).performClick();
        SelectLocationActivity location = next(area, SelectLocationActivity.class);
        location.findViewById(R.id.fl_address).performClick();
        pick(null);
        assertEquals("广东省深圳市南山区", ((TextView) location.findViewById(R.id.tv_address)).getText().toString());
        Dialog addressPicker = ShadowDialog.getLatestDialog();
        location.findViewById(R.id.fl_street).performClick();
        // The street picker is told apart from the address picker just closed, and its first wheel
        // is set to position 1.
        pick(addressPicker, 1);
        assertEquals("沙河街道", ((TextView) location.findViewById(R.id.tv_street)).getText().toString());
        RecyclerView list = location.findViewById(R.id.rv);
        // the community is made of units: one row per unit
        waitFor(() -> "白石洲村A座".equals(((TextView) row(list).itemView).getText().toString()));
        row(list).itemView.performClick();
        waitFor(location::isFinishing);
        // Choosing a unit row saves community 2 with type 2 and unit 3.
        assertCurrent(2, "白石洲村", 2, 3);
        // Passing back the location screen's own result code makes the community screen finish
        // too.
        shadowOf(area).receiveResult(location.getIntent(), shadowOf(location).getResultCode(), null);
        assertTrue(area.isFinishing());
    }

    /** The first row of the list as its adapter makes it. */
    private static RecyclerView.ViewHolder row(RecyclerView list) {
        // Creates a holder of view type 0 and binds position 0 straight from the adapter, so the
        // first row is read without the RecyclerView having laid out any children.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        return row;
    }

    @Test
    public void theCommunityTabOpensThePlaceSearchWhichWaitsForAName() {
        MainActivity main = start();
        main.findViewById(R.id.tv_tab_block).performClick();
        main.findViewById(R.id.view_search_block).performClick();
        SelectBlockActivity block = next(main, SelectBlockActivity.class);
        // an empty name: AMap refuses it without asking its server, and the hint shows instead of the list
        ((EditText) block.findViewById(R.id.ed_search_block)).setText("");
        waitFor(() -> true);
        assertEquals(View.VISIBLE, block.findViewById(R.id.view_select_block).getVisibility());
        assertEquals(View.GONE, block.findViewById(R.id.list_select_block).getVisibility());
    }
}
