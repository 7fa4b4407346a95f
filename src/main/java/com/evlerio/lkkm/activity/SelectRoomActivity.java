/*
 * Shows the rooms of one community unit as tappable tags and returns the chosen room's name and id
 * to the caller. The user either taps an existing tag or types a new room name, which is first
 * created through ApplyKeyPresenter. The unit and community ids come from the launching intent.
 * Requests go to the presenter inside Messages tagged MSG_ROOMS or MSG_ROOM_CREATED, and
 * handleMessage routes each reply by that tag. Both paths finish with RESULT_OK and the same two
 * extras, fangjianname and roomId.
 */
package com.evlerio.lkkm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.model.entity.response.AddRoomResponse;
import com.evlerio.lkkm.model.entity.response.RoomsResponse;
import com.evlerio.lkkm.presenters.ApplyKeyPresenter;
import com.evlerio.lkkm.util.DialogHelper;
import com.evlerio.lkkm.util.TokenStore;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import me.jessyan.art.utils.ArtUtils;
import utils.ToastLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

public class SelectRoomActivity extends BaseActivity implements IView {
    private static final int MSG_ROOMS = 0,MSG_ROOM_CREATED = 1;
    private TagFlowLayout flowLayout;
    /**
     * Read from the intent extras in initData; each one defaults to 0 when the caller did not
     * supply it.
     */
    private long communityUnitId,communityId;
    /**
     * Holds the typed name between submitRoomName and the MSG_ROOM_CREATED reply. The name
     * returned to the caller is taken from here, not from the reply.
     */
    private String roomName;

    @Nullable
    @Override
    public ApplyKeyPresenter createPresenter() {
        return new ApplyKeyPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_selectdan;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        flowLayout = (TagFlowLayout) findViewById(R.id.flow_layout);
        findViewById(R.id.tv_input).setOnClickListener(this::onInputClick);
        communityUnitId = getIntent().getLongExtra("community_unit_id",0);
        communityId = getIntent().getLongExtra("community_id",0);

        Map<String,String> params = new HashMap<>();
        params.put("token", TokenStore.getToken());
        params.put("search","status:"+communityUnitId);

        ((ApplyKeyPresenter) mPresenter).getRooms(Message.obtain(this,MSG_ROOMS,params));
    }

    private void onInputClick(View view) {
        DialogHelper.showInputDialog(this, "请输入您所要申请的房号", "请输入",input -> submitRoomName(input));
    }

    /**
     * Sends the typed text as the new room's name, together with the unit and community ids. The
     * result comes back as MSG_ROOM_CREATED.
     */
    private void submitRoomName(String input) {
        roomName = input;
        Map<String,String> params = new HashMap<>();
        params.put("token",TokenStore.getToken());
        params.put("community_unit_id",String.valueOf(communityUnitId));
        params.put("community_id", String.valueOf(communityId));
        params.put("community_unit_name",input);
        ((ApplyKeyPresenter) mPresenter).addRoom(Message.obtain(this,MSG_ROOM_CREATED,params));
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastLogger.log(message);
        ToastUtils.showShort(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what){
            case MSG_ROOMS:
                List<RoomsResponse.DataBean> rooms = (List<RoomsResponse.DataBean>)message.obj;
                showRooms(rooms);
                break;
            case MSG_ROOM_CREATED:
                // The new room's id is read from the reply and paired with the name saved in
                // roomName.
                AddRoomResponse.DataBean room = (AddRoomResponse.DataBean) message.obj;
                Intent okIntent = new Intent();
                okIntent.putExtra("fangjianname",roomName);
                okIntent.putExtra("roomId",room.getCommunity_unit_room_id());
                setResult(RESULT_OK,okIntent);
                finish();
                break;
        }
    }

    private void showRooms(List<RoomsResponse.DataBean> rooms) {
        // A new TagAdapter is set on each rooms reply, with one inflated TextView per room showing
        // its name.
        flowLayout.setAdapter(new TagAdapter<RoomsResponse.DataBean>(rooms) {
            @Override
            public View getView(FlowLayout parent, int position, RoomsResponse.DataBean room) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tv,flowLayout,false);
                tv.setText(room.getName());
                return tv;
            }

            @Override
            public boolean setSelected(int position, RoomsResponse.DataBean room) {
                return room.getName().equals("Android");
            }
        });
        // The click listener captures this rooms list, so a tag's position maps straight to the
        // room it was drawn from.
        flowLayout.setOnTagClickListener((view, position, parent) -> onRoomTagClick(rooms,view,position,parent));
        flowLayout.setOnSelectListener(selectPosSet -> onRoomsSelected(selectPosSet));
    }

    /**
     * Returns the tapped room's name and id under the same extra keys as the creation path, so the
     * caller reads one result shape either way.
     */
    private boolean onRoomTagClick(List<RoomsResponse.DataBean> rooms,View view, int position, FlowLayout parent) {
        Intent okIntent = new Intent();
        okIntent.putExtra("fangjianname",rooms.get(position).getName());
        okIntent.putExtra("roomId",rooms.get(position).getId());
        setResult(RESULT_OK,okIntent);
        finish();
        return true;
    }

    /**
     * Puts the text of the set of selected tag positions into the window title.
     */
    private void onRoomsSelected(Set<Integer> integers) {
        setTitle("choose:"+integers.toString());
    }

}
