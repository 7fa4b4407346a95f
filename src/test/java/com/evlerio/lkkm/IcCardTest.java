/*
 * Drives the IC card flow end to end under Robolectric against the test backend in `server`: a
 * resident applies for a card and then sees it in their list, and an admin reviews applications,
 * either approving one with a chosen set of locks or refusing it and adding a card directly. Each
 * test seeds backend rows, logs in by phone number and clicks through the screens. It then checks
 * both the text on screen and the rows the backend stored. Screens are chained with next and
 * returnResult, and a child screen must already be finishing before its result is handed back. A
 * step that opens a picker waits until ShadowDialog.getLatestDialog differs from the dialog seen
 * before the click, because that change is the only sign the new dialog has appeared.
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
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evlerio.lkkm.activity.AddICActivity;
import com.evlerio.lkkm.activity.ApplyICActivity;
import com.evlerio.lkkm.activity.ICActivity;
import com.evlerio.lkkm.activity.MainActivity;
import com.evlerio.lkkm.activity.MakeICActivity;
import com.evlerio.lkkm.activity.MyICActivity;
import com.evlerio.lkkm.activity.MyKeyActivity;
import com.evlerio.lkkm.activity.ScopeActivity;
import com.evlerio.lkkm.activity.SelectAreaActivity;
import com.evlerio.lkkm.activity.SelectRoomActivity;
import com.evlerio.lkkm.activity.SelectUnitActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class IcCardTest extends AppTestBase {
    /**
     * One application row as JSON for user 1 in community 1, unit 1 and room 1, with the status
     * left as %d. Going by the tests, 0 gives a pending application, 1 an authorized one that
     * shows 已授权, and the refusing test reads 2 back.
     */
    private static final String PENDING = "{\"user_id\": 1, \"community_id\": 1, \"community_unit_id\": 1,"
            + " \"community_room_id\": 1, \"type\": 16, \"name\": \"张三\", \"mobile\": \"13800000001\","
            + " \"id_card\": \"440305199001011234\", \"status\": %d, \"created_at\": \"2024-05-01 10:00:00\"}";

    @Test
    public void tenantAppliesFromTheHomeDialogWithTheFieldsTheCommunityAsks() {
        // This account's application is the one the backend later stores under user_id 3.
        MainActivity main = logIn("13800000003");
        ApplyICActivity apply = applyFromHome(main);
        // Applying as a tenant gives the stored application type 20, which is checked at the end
        // of the test.
        apply.findViewById(R.id.btn_tenant).performClick();
        // the community found by search
        ((EditText) apply.findViewById(R.id.et_search_community)).setText("阳光");
        RecyclerView found = apply.findViewById(R.id.rv_search_community);
        // Search results arrive asynchronously, so the adapter may be null at first and has to be
        // waited for before its rows are counted.
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        // Nothing lays out this RecyclerView on its own here, so it is measured and laid out at
        // 480 by 800. Without this, getChildAt(0) would have no bound row view to click.
        found.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 480, 800);
        found.getChildAt(0).performClick();
        // 阳光花园 asks for building, room, name (filled from the user's record) and ID card
        waitFor(() -> apply.findViewById(R.id.fl_id).getVisibility() == View.VISIBLE);
        assertEquals("阳光花园", ((TextView) apply.findViewById(R.id.tv_community)).getText().toString());
        assertEquals("王五", ((EditText) apply.findViewById(R.id.et_name)).getText().toString());
        pickUnitAndRoom(apply);

        // the ID card left empty: no submitting
        TextView submit = apply.findViewById(R.id.tv_submit);
        // With the ID empty, the button is disabled. It is still clicked so the test can check the
        // toast that refuses the empty ID.
        assertFalse(submit.isEnabled());
        submit.performClick();
        waitFor(() -> "身份证号不正确".equals(lastToast()));
        ((EditText) apply.findViewById(R.id.et_id)).setText("440305199001011234");
        // The returned dialog is the one shown after the confirmation, as submit below explains.
        Dialog done = submit(apply);
        assertEquals("您的IC卡申请已提交，请耐心等待审核", ((TextView) done.findViewById(R.id.tv_text_data)).getText().toString());
        // The phone shown belongs to the community manager, the same number icReview logs in with.
        assertEquals("13800000002", ((TextView) done.findViewById(R.id.tv_admin_phone)).getText().toString());
        // The dialog's button both closes the dialog and finishes the apply screen.
        done.findViewById(R.id.view_hitn_button).performClick();
        assertTrue(apply.isFinishing());

        // Exactly one row is stored for this user, so one submit makes one application.
        List<JsonObject> applies = server.where("ic_card_applies", "user_id", 3);
        assertEquals(1, applies.size());
        assertEquals(20, applies.get(0).get("type").getAsInt());
        assertEquals("440305199001011234", applies.get(0).get("id_card").getAsString());
        // my IC cards show it pending
        assertEquals("阳光花园|审核中", texts(myCards(fromUserTab(main, R.id.view_my_ic, MyICActivity.class))));
    }

    @Test
    public void applyingAgainForAPendingRoomShowsTheManagersPhone() {
        // User 1 already has a pending application for room 101 of 1栋. Applying again should still
        // reach the result dialog, but no second row is stored, as the last assertion checks.
        server.add("ic_card_applies", String.format(PENDING, 0));
        MainActivity main = logIn("13800000001");
        MyICActivity mine = (MyICActivity) fromUserTab(main, R.id.view_my_ic, MyICActivity.class);
        mine.findViewById(R.id.fl_apply).performClick();
        ApplyICActivity apply = next(mine, ApplyICActivity.class);
        apply.findViewById(R.id.btn_owner).performClick();
        // a search first, its text then cleared
        EditText search = apply.findViewById(R.id.et_search_community);
        RecyclerView found = apply.findViewById(R.id.rv_search_community);
        // Running a search and then clearing its text makes the picker path below start with an
        // empty search box.
        search.setText("阳光");
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        search.setText("");
        // the community by region, street and community: the first of each (南山区, 粤海街道, 阳光花园)
        Dialog none = ShadowDialog.getLatestDialog();
        // The click is repeated inside the wait because the region field may not open a picker
        // until its data has loaded.
        waitFor(() -> {
            apply.findViewById(R.id.fl_address).performClick();
            return ShadowDialog.getLatestDialog() != none;
        });
        // The picker is confirmed by its 确定 button, found by its text, so its default first entry
        // is kept.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        pickFirst(apply.findViewById(R.id.fl_street));
        pickFirst(apply.findViewById(R.id.fl_community));
        waitFor(() -> apply.findViewById(R.id.fl_id).getVisibility() == View.VISIBLE);
        // a search after the pickers shows its own results (白石洲村's two buildings)
        search.setText("白石");
        // A search made after using the pickers still fills the result list, here with two rows.
        waitFor(() -> found.getAdapter().getItemCount() == 2);
        search.setText("");
        pickUnitAndRoom(apply);
        ((EditText) apply.findViewById(R.id.et_id)).setText("440305199001011234");
        // another building drops the room, another street the community: no submitting until they are picked again
        TextView submit = apply.findViewById(R.id.tv_submit);
        assertTrue(submit.isEnabled());
        // Index 1 is 2栋; picking another building empties the room field, so submitting is
        // disabled again.
        pickUnit(apply, 1);
        assertEquals("", ((TextView) apply.findViewById(R.id.tv_room)).getText().toString());
        assertFalse(submit.isEnabled());
        pickUnitAndRoom(apply);
        assertTrue(submit.isEnabled());
        // Picking the street again drops the community, so submitting stays disabled until the
        // community and the fields after it are picked again.
        pickFirst(apply.findViewById(R.id.fl_street));
        assertFalse(submit.isEnabled());
        pickFirst(apply.findViewById(R.id.fl_community));
        waitFor(() -> apply.findViewById(R.id.fl_id).getVisibility() == View.VISIBLE);
        pickUnitAndRoom(apply);
        ((EditText) apply.findViewById(R.id.et_id)).setText("440305199001011234");
        Dialog applied = submit(apply);
        assertEquals("13800000002", ((TextView) applied.findViewById(R.id.tv_admin_phone)).getText().toString());
        // Cancel closes the result dialog; the backend still holds only the one row that was
        // seeded.
        applied.findViewById(R.id.tv_cancel).performClick();
        assertEquals(1, server.where("ic_card_applies", "user_id", 1).size());
    }

    @Test
    public void myCardsFromMyKeysShowTheIssuedCardNumber() {
        // An authorized application (status 1) plus the card issued for it, linked through
        // ic_card_apply_id 1.
        server.add("ic_card_applies", String.format(PENDING, 1));
        server.add("ic_cards", "{\"ic_card_apply_id\": 1, \"community_id\": 1, \"ic_card_number\": \"12345678\", \"status\": 1}");
        MainActivity main = logIn("13800000001");
        Activity keys = fromUserTab(main, R.id.view_my_key, MyKeyActivity.class);
        // The title's right button on the keys screen opens the IC card list.
        keys.findViewById(R.id.tv_title_right).performClick();
        ExpandableListView cards = myCards(next(keys, MyICActivity.class));
        // The room and the card number appear only in the group's child row, so group 0 is
        // expanded before reading the texts.
        cards.expandGroup(0);
        assertEquals("阳光花园|已授权|101|IC卡号：12345678", texts(cards));
    }

    @Test
    public void adminApprovesAnApplicationAndIssuesTheCardForTheChosenLocks() {
        server.add("ic_card_applies", String.format(PENDING, 0));
        // Logs in as the community's admin and opens the review screen.
        ICActivity review = icReview();
        ListView pending = review.findViewById(R.id.list_qu_detail);
        waitFor(() -> pending.getChildCount() == 1);
        assertEquals("张三", ((TextView) pending.getChildAt(0).findViewById(R.id.tv_resident_name)).getText().toString());
        // tv_alter opens the choice for this application. Its yes button leads to the scope
        // screen, and its dismiss button refuses, as the next test shows.
        pending.getChildAt(0).findViewById(R.id.tv_alter).performClick();
        // the admin's rights taken away meanwhile: the locks are not loaded, and none can be chosen
        JsonObject admin = server.where("user_communities", "user_id", 2).get(0);
        // With role 1 on the admin's row, the scope screen gets the 没有权限 answer and shows no
        // locks.
        admin.addProperty("role", 1);
        review.findViewById(R.id.view_nodata_yes).performClick();
        ScopeActivity refused = next(review, ScopeActivity.class);
        waitFor(() -> "没有权限".equals(lastToast()));
        refused.findViewById(R.id.view_togo_makeic).performClick();
        // With no locks listed, the continue button can only refuse.
        assertEquals("请选择使用范围", lastToast());
        // Restoring role 2 lets the next attempt load the locks.
        admin.addProperty("role", 2);
        review.findViewById(R.id.view_nodata_yes).performClick();
        ScopeActivity scope = next(review, ScopeActivity.class);
        ListView gates = scope.findViewById(R.id.list_men);
        ListView units = scope.findViewById(R.id.list_lou);
        // One gate lock and one building lock are listed.
        waitFor(() -> gates.getChildCount() == 1 && units.getChildCount() == 1);
        assertEquals("东门", texts(gates));
        assertEquals("1栋大门", texts(units));
        // no lock chosen: refused; the building's lock alone is a scope
        scope.findViewById(R.id.view_togo_makeic).performClick();
        assertEquals("请选择使用范围", lastToast());
        // Choosing only the building's lock is enough for a scope.
        units.getChildAt(0).findViewById(R.id.item_neardy_onclick).performClick();
        scope.findViewById(R.id.view_togo_makeic).performClick();
        MakeICActivity make = next(scope, MakeICActivity.class);
        ((EditText) make.findViewById(R.id.et_ic_number)).setText("12345678");
        make.findViewById(R.id.tv_confirm).performClick();
        waitFor(make::isFinishing);
        // Results are handed back innermost first: the card screen's result goes to the scope
        // screen, then the scope screen's result goes to the review, which finishes.
        returnResult(scope, make);
        returnResult(review, scope);
        assertTrue(review.isFinishing());

        JsonObject card = server.where("ic_cards", "ic_card_number", "12345678").get(0);
        assertEquals(1, card.get("status").getAsInt());
        // No gate lock was chosen, so the community lock list is empty. The building lock list
        // holds the chosen lock's id with a trailing comma.
        assertEquals("", card.get("community_lock_list").getAsString());
        assertEquals("2,", card.get("community_unit_lock_list").getAsString());
        // Reopening the review shows the new card on its authorized tab.
        assertEquals("12345678", authorized(reopenReview()));
    }

    @Test
    public void adminRefusesAnApplicationAndThePropertyAddsACard() {
        server.add("ic_card_applies", String.format(PENDING, 0));
        ICActivity review = icReview();
        ListView pending = review.findViewById(R.id.list_qu_detail);
        waitFor(() -> pending.getChildCount() == 1);
        pending.getChildAt(0).findViewById(R.id.tv_alter).performClick();
        // Refusing moves the application from the pending list to the refused list and sets its
        // status to 2.
        review.findViewById(R.id.view_nodata_dismiss).performClick();
        ListView refused = review.findViewById(R.id.list_qu_detai3);
        waitFor(() -> refused.getAdapter() != null && refused.getAdapter().getCount() == 1 && pending.getAdapter().getCount() == 0);
        assertEquals(2, server.where("ic_card_applies", "user_id", 1).get(0).get("status").getAsInt());

        // The title's right button opens the screen for adding a card without an application.
        review.findViewById(R.id.tv_title_right).performClick();
        AddICActivity add = next(review, AddICActivity.class);
        ((EditText) add.findViewById(R.id.et_ic_number)).setText("87654321");
        add.findViewById(R.id.tv_confirm).performClick();
        waitFor(add::isFinishing);
        returnResult(review, add);
        assertTrue(review.isFinishing());
        // The added card shows on the authorized tab just as an approved one does.
        assertEquals("87654321", authorized(reopenReview()));
    }

    /** From the home screen's "apply for a key" state (a community chosen, no role in it) to the IC apply screen. */
    private static ApplyICActivity applyFromHome(MainActivity main) {
        // The user first picks the community by a search.
        chooseCommunity(main, "阳光");
        // A new home screen is started after the choice, and its state text changes to ask for a
        // key.
        MainActivity home = start();
        TextView state = home.findViewById(R.id.tv_state);
        waitFor(() -> "请申请钥匙".contentEquals(state.getText()));
        home.findViewById(R.id.iv_key_state).performClick();
        // The key-state dialog's IC entry opens the apply screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_goto_ic).performClick();
        return next(home, ApplyICActivity.class);
    }

    /** The community found by name on the screen the home page's "choose" state opens, or the user's first one. */
    private static void chooseCommunity(MainActivity main, String search) {
        TextView state = main.findViewById(R.id.tv_state);
        waitFor(() -> "请选择小区".contentEquals(state.getText()));
        main.findViewById(R.id.iv_key_state).performClick();
        SelectAreaActivity area = next(main, SelectAreaActivity.class);
        // A null search picks from the user's own communities; otherwise the search result list is
        // used.
        ListView list = area.findViewById(search == null ? R.id.list_myestate : R.id.list_select_ed);
        if (search != null) ((EditText) area.findViewById(R.id.ed_select_site2)).setText(search);
        // Either way, exactly one row must be listed before it is clicked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The click passes a null view with position 0, which is enough to select the first item.
        list.performItemClick(null, 0, 0);
        waitFor(area::isFinishing);
    }

    /** The admin in his community: the community tab shows the IC review once the home page read his role. */
    private static ICActivity icReview() {
        // With no search, the admin picks his one community from his own list.
        chooseCommunity(logIn("13800000002"), null);
        return reopenReview();
    }

    private static ICActivity reopenReview() {
        MainActivity home = start();
        // The settings text becoming visible is the sign that the home page has read the role.
        waitFor(() -> home.findViewById(R.id.text_settings).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.tv_tab_block).performClick();
        View entry = home.findViewById(R.id.view_ic_review);
        // The review entry must be visible on the community tab before it is clicked.
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        return next(home, ICActivity.class);
    }

    /** The card numbers on the review's authorized tab. */
    private static String authorized(ICActivity review) {
        // tv_xz2 switches the review to its authorized tab.
        review.findViewById(R.id.tv_xz2).performClick();
        ListView list = review.findViewById(R.id.list_qu_detai2);
        // One card is expected there, and its number is what the method returns.
        waitFor(() -> list.getChildCount() == 1);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_ic_id)).getText().toString();
    }

    /** Building 1栋 and room 101 from their lists. */
    private static void pickUnitAndRoom(ApplyICActivity apply) {
        pickUnit(apply, 0);
        apply.findViewById(R.id.fl_room).performClick();
        SelectRoomActivity room = next(apply, SelectRoomActivity.class);
        ViewGroup rooms = room.findViewById(R.id.flow_layout);
        // The room list shows two rooms; the first is 101.
        waitFor(() -> rooms.getChildCount() == 2);
        rooms.getChildAt(0).performClick();
        returnResult(apply, room);
        assertEquals("1栋", ((TextView) apply.findViewById(R.id.tv_unit)).getText().toString());
        assertEquals("101", ((TextView) apply.findViewById(R.id.tv_room)).getText().toString());
    }

    /** The building at that place in the list (1栋, 2栋). */
    private static void pickUnit(ApplyICActivity apply, int index) {
        apply.findViewById(R.id.fl_unit).performClick();
        SelectUnitActivity unit = next(apply, SelectUnitActivity.class);
        ViewGroup unitList = unit.findViewById(R.id.id_flowlayout);
        // The building list shows two buildings, so index is 0 or 1.
        waitFor(() -> unitList.getChildCount() == 2);
        unitList.getChildAt(index).performClick();
        // The chosen building reaches the apply screen only through the returned result.
        returnResult(apply, unit);
    }

    /** Submits, confirms, and returns the dialog the answer shows. */
    private static Dialog submit(ApplyICActivity apply) {
        TextView submit = apply.findViewById(R.id.tv_submit);
        assertTrue(submit.isEnabled());
        submit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Clicking confirm in the confirmation dialog sends the application.
        confirm.findViewById(R.id.tv_confirm).performClick();
        // Waits for a dialog that is not the confirmation and that has the admin phone field. Both
        // a new application and one for an already pending room end in that dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().findViewById(R.id.tv_admin_phone) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static ExpandableListView myCards(Activity mine) {
        ExpandableListView list = mine.findViewById(R.id.expand_lv);
        // A child count above zero means the groups have been laid out, so they can be expanded
        // and read.
        waitFor(() -> list.getExpandableListAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /**
     * Confirms the picker without touching it, which keeps its first entry. The new latest dialog
     * is what shows the picker opened.
     */
    private static void pickFirst(View field) {
        Dialog before = ShadowDialog.getLatestDialog();
        field.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    /**
     * Depth-first search for a TextView whose text equals the given text. It returns the first
     * match in child order, or null when there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        // The instanceof check in the loop condition ends the loop at once for a view that is not
        // a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        // Passes the child's starting intent, result code and result data to the parent, the way a
        // finished child's result is delivered.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static Activity fromUserTab(MainActivity main, int entry, Class<? extends Activity> screen) {
        // The user tab has to be shown before its entry is clicked.
        main.findViewById(R.id.tv_tab_user).performClick();
        main.findViewById(entry).performClick();
        return next(main, screen);
    }

    /** The latest toast's text, also of the toasts UtilCode shows in a view of its own. */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown. A toast with its own view is read through that
        // view's texts; otherwise Robolectric's recorded text is used.
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : texts(toast.getView());
    }
}
