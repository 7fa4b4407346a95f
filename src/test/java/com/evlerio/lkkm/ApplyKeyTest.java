/*
 * Runs key applications end to end against the test server: a logged-in tenant picks a community,
 * building and room, submits, and the test checks the stored rows and the keys and estates
 * screens. Each child screen is built from the intent its parent started, and its result is handed
 * back by hand through the shadow's receiveResult. New dialogs are found by comparing
 * ShadowDialog's latest dialog with the one seen before the click. Wherever a screen depends on a
 * server answer, the test polls with waitFor.
 */
package com.evlerio.lkkm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlerio.lkkm.activity.ApplyKey2Activity;
import com.evlerio.lkkm.activity.ApplyKey3Activity;
import com.evlerio.lkkm.activity.ApplyKeyActivity;
import com.evlerio.lkkm.activity.MainActivity;
import com.evlerio.lkkm.activity.MyEstateActivity;
import com.evlerio.lkkm.activity.MyKeyActivity;
import com.evlerio.lkkm.activity.SelectAreaActivity;
import com.evlerio.lkkm.activity.SelectRoomActivity;
import com.evlerio.lkkm.activity.SelectUnitActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ApplyKeyTest extends AppTestBase {

    @Test
    public void tenantAppliesForARoomAndSeesItPendingInKeysAndEstates() {
        MainActivity main = logIn("13800000003");
        ApplyKeyActivity apply = applyFromHome(main);
        apply.findViewById(R.id.view_my_user).performClick();
        ApplyKey2Activity step2 = next(apply, ApplyKey2Activity.class);
        // the community by region, street and community: the first of each (南山区, 粤海街道, 阳光花园)
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            step2.findViewById(R.id.fl_address).performClick(); // refused with a toast until the regions are loaded
            return ShadowDialog.getLatestDialog() != before;
        });
        // Confirming without scrolling takes the picker's first entry.
        click(ShadowDialog.getLatestDialog(), "确定");
        pickFirst(step2.findViewById(R.id.fl_street));
        pickFirst(step2.findViewById(R.id.fl_community));
        assertEquals("阳光花园", ((TextView) step2.findViewById(R.id.tv_community)).getText().toString());
        step2.findViewById(R.id.tv_next).performClick();
        ApplyKey3Activity step3 = next(step2, ApplyKey3Activity.class);
        // The name field turns visible only once the community's details have loaded.
        waitFor(() -> step3.findViewById(R.id.fl_name).getVisibility() == View.VISIBLE);

        // the building from the community's list, the room added by name
        SelectUnitActivity unit = open(step3, R.id.fl_unit, SelectUnitActivity.class);
        ViewGroup units = unit.findViewById(R.id.id_flowlayout);
        // Two buildings are expected for this community; clicking the first picks it.
        waitFor(() -> units.getChildCount() == 2);
        units.getChildAt(0).performClick();
        returnResult(step3, unit);
        SelectRoomActivity room = open(step3, R.id.fl_room, SelectRoomActivity.class);
        input(room, "103");
        returnResult(step3, room);
        assertEquals("1栋", ((TextView) step3.findViewById(R.id.tv_unit)).getText().toString());
        assertEquals("103", ((TextView) step3.findViewById(R.id.tv_room)).getText().toString());

        // the name the community asks for is still empty: no submitting
        TextView confirm = step3.findViewById(R.id.tv_confirm);
        // With the name still empty, the confirm button stays disabled.
        assertFalse(confirm.isEnabled());
        Dialog done = submit(step3);
        assertEquals("13800000002", ((TextView) done.findViewById(R.id.tv_admin_phone)).getText().toString());
        done.findViewById(R.id.view_hitn_button).performClick();
        // Results are handed back from the innermost screen outward; only then does the apply
        // screen finish.
        returnResult(step2, step3);
        returnResult(apply, step2);
        assertTrue(apply.isFinishing());

        // Exactly one application row exists for user 3, and the test checks its stored user_type
        // value.
        List<JsonObject> rows = server.where("user_communities", "user_id", 3);
        assertEquals(1, rows.size());
        assertEquals(20, rows.get(0).get("user_type").getAsInt());
        // the keys and the estates show the application as pending
        assertEquals("阳光花园|审核中|1栋103|有效期至：", myKeys(main));
        assertEquals("阳光花园|审核中|1栋|103", myEstates(main));
    }

    @Test
    public void applyingAgainForAPendingRoomShowsTheManagersPhone() {
        // A seeded row for user 3 on room 1 makes the later submission a repeat application.
        server.add("user_communities", "{\"user_id\": 3, \"community_id\": 1, \"community_unit_id\": 1, \"room_id\": 1,"
                + " \"user_type\": 16, \"role\": 1, \"status\": 2, \"name\": \"王五\", \"expired_at\": \"\"}");
        logIn("13800000003");
        // Step 3 is started directly with the extras the earlier steps would pass, skipping them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyKey3Activity.class)
                .putExtra("C_ID", 1L).putExtra("C_TYPE", 1).putExtra("USER_TYPE", 16);
        ApplyKey3Activity step3 = Robolectric.buildActivity(ApplyKey3Activity.class, intent).setup().get();
        waitFor(() -> step3.findViewById(R.id.fl_name).getVisibility() == View.VISIBLE);
        // a room of 2栋 first, dropped when another building is picked
        SelectUnitActivity other = open(step3, R.id.fl_unit, SelectUnitActivity.class);
        input(other, "2栋");
        returnResult(step3, other);
        SelectRoomActivity otherRoom = open(step3, R.id.fl_room, SelectRoomActivity.class);
        input(otherRoom, "201");
        returnResult(step3, otherRoom);
        assertEquals("201", ((TextView) step3.findViewById(R.id.tv_room)).getText().toString());
        // the building found by name, the room from its list: 1栋101 again
        SelectUnitActivity unit = open(step3, R.id.fl_unit, SelectUnitActivity.class);
        input(unit, "1栋");
        returnResult(step3, unit);
        // Choosing another building clears the room picked for the previous one.
        assertEquals("", ((TextView) step3.findViewById(R.id.tv_room)).getText().toString());
        // Building 1栋 lists two rooms, and the first is picked.
        firstRoom(step3, 2);
        Dialog refused = submit(step3);
        assertEquals("您的申请已提交，请耐心等待审核", ((TextView) refused.findViewById(R.id.tv_text_data)).getText().toString());
        assertEquals("13800000002", ((TextView) refused.findViewById(R.id.tv_admin_phone)).getText().toString());
        // The repeat submission gets the pending message and adds no row.
        assertEquals(1, server.where("user_communities", "user_id", 3).size());
    }

    @Test
    public void aVillagesBuildingAsksForTheIdCardAndTheApplicationCarriesIt() {
        logIn("13800000003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyKey3Activity.class)
                .putExtra("C_ID", 2L).putExtra("C_TYPE", 2).putExtra("D_ID", 3L).putExtra("USER_TYPE", 16);
        ApplyKey3Activity step3 = Robolectric.buildActivity(ApplyKey3Activity.class, intent).setup().get();
        waitFor(() -> step3.findViewById(R.id.fl_id).getVisibility() == View.VISIBLE);
        assertEquals("A座", ((TextView) step3.findViewById(R.id.tv_unit)).getText().toString());
        firstRoom(step3, 1);
        ((EditText) step3.findViewById(R.id.et_id)).setText("440305199001011234");
        Dialog done = submit(step3);
        assertEquals("您的钥匙申请已提交，请耐心等待审核", ((TextView) done.findViewById(R.id.tv_text_data)).getText().toString());
        JsonObject row = server.where("user_communities", "user_id", 3).get(0);
        // The stored row carries the first room of that building and the ID number typed.
        assertEquals(4, row.get("room_id").getAsInt());
        assertEquals("440305199001011234", row.get("id_card").getAsString());
    }

    /** From the home screen's "apply for a key" state (a community chosen, no role in it) to the apply screen. */
    private static ApplyKeyActivity applyFromHome(MainActivity main) {
        TextView state = main.findViewById(R.id.tv_state);
        waitFor(() -> "请选择小区".contentEquals(state.getText()));
        main.findViewById(R.id.iv_key_state).performClick();
        SelectAreaActivity area = next(main, SelectAreaActivity.class);
        ((EditText) area.findViewById(R.id.ed_select_site2)).setText("阳光");
        ListView found = area.findViewById(R.id.list_select_ed);
        waitFor(() -> found.getAdapter().getCount() == 1);
        // A null view is passed; the list's item listener gets only position 0.
        found.performItemClick(null, 0, 0);
        waitFor(area::isFinishing);
        MainActivity home = start();
        TextView homeState = home.findViewById(R.id.tv_state);
        waitFor(() -> "请申请钥匙".contentEquals(homeState.getText()));
        home.findViewById(R.id.iv_key_state).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_goto_key).performClick();
        return next(home, ApplyKeyActivity.class);
    }

    private static <T extends Activity> T open(Activity from, int field, Class<T> screen) {
        // Clicking the field on the parent starts the child screen, which next() then builds from
        // that intent.
        from.findViewById(field).performClick();
        return next(from, screen);
    }

    /** The "add" dialog of the unit or room screen: the name typed, confirmed; the screen closes with it. */
    private static void input(Activity screen, String name) {
        // The typed name is confirmed in the dialog, and the screen finishes on its own; the
        // caller still has to hand its result back.
        screen.findViewById(R.id.tv_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText(name);
        input.findViewById(R.id.tv_confirm).performClick();
        waitFor(screen::isFinishing);
    }

    /** The first of the building's rooms (as many as given) from the room screen's list. */
    private static void firstRoom(ApplyKey3Activity step3, int count) {
        SelectRoomActivity room = open(step3, R.id.fl_room, SelectRoomActivity.class);
        ViewGroup rooms = room.findViewById(R.id.flow_layout);
        // Waiting for the exact room count ensures the list has finished loading before child 0 is
        // clicked.
        waitFor(() -> rooms.getChildCount() == count);
        rooms.getChildAt(0).performClick();
        returnResult(step3, room);
    }

    /** Types the name (submitting is possible only then), confirms, and returns the answer's dialog. */
    private static Dialog submit(ApplyKey3Activity step3) {
        TextView confirm = step3.findViewById(R.id.tv_confirm);
        ((EditText) step3.findViewById(R.id.et_name)).setText("王五");
        assertTrue(confirm.isEnabled());
        // The first confirm opens a confirmation dialog; the dialog of the server's answer is then
        // recognised by its tv_admin_phone view.
        confirm.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_admin_phone) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void pickFirst(View field) {
        // As in the region picker, a new dialog is detected by identity, and its default first
        // entry is confirmed.
        Dialog before = ShadowDialog.getLatestDialog();
        field.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        click(ShadowDialog.getLatestDialog(), "确定");
    }

    private static void click(Dialog dialog, String text) {
        // The button is found by its label anywhere under the dialog's decor view.
        find(dialog.getWindow().getDecorView(), text).performClick();
    }

    /**
     * The search is depth-first in child order and returns the first TextView whose text matches,
     * or null when there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void returnResult(Activity parent, Activity child) {
        // The child's own starting intent goes back with its result code and data, as a real
        // result delivery would.
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static Activity fromUserTab(MainActivity main, int entry, Class<? extends Activity> screen) {
        main.findViewById(R.id.tv_tab_user).performClick();
        // The entry view is polled for because it can be found only once the user tab's content is
        // in the hierarchy.
        waitFor(() -> main.findViewById(entry) != null);
        main.findViewById(entry).performClick();
        return next(main, screen);
    }

    private static String myKeys(MainActivity main) {
        Activity keys = fromUserTab(main, R.id.view_my_key, MyKeyActivity.class);
        ExpandableListView list = keys.findViewById(R.id.expand_lv);
        waitFor(() -> list.getExpandableListAdapter() != null);
        // Group 0 is expanded so its child rows, holding the key's room and expiry, are laid out
        // before their texts are read.
        list.expandGroup(0);
        return texts(list);
    }

    private static String myEstates(MainActivity main) {
        Activity estates = fromUserTab(main, R.id.view_my_estate, MyEstateActivity.class);
        ListView list = estates.findViewById(R.id.list_myestate);
        // Polling waits for the adapter and at least two rows; clicking the estate item changes
        // what the second child row shows.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 1);
        list.findViewById(R.id.view_estate_item).performClick();
        // A condition that is always true just runs the main looper once, so the click takes
        // effect before the texts are read.
        waitFor(() -> true);
        return texts(list.getChildAt(1));
    }
}
