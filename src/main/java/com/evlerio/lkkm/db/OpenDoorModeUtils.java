package com.evlerio.lkkm.db;

import androidx.annotation.IntRange;

import com.evlerio.lkkm.app.AppInitializer;
import com.evlerio.lkkm.db.entity.OpenDoorMode;
import com.evlerio.lkkm.db.entity.OpenDoorMode_;

import java.util.List;

import io.objectbox.Box;

public class OpenDoorModeUtils {
    public static int getMode(String keyId, String communityId) {
        Box<OpenDoorMode> box = AppInitializer.getBoxStore().e(OpenDoorMode.class);
        OpenDoorMode mode = box.j()
                .a(OpenDoorMode_.keyIdProperty, keyId)
                .a(OpenDoorMode_.communityIdProperty, communityId)
                .b()
                .c();
        return mode == null ? 0 : mode.getMode();
    }

    public static void setMode(String keyId, String communityId, @IntRange(from = 0, to = 2) int mode) {
        final Box<OpenDoorMode> box = AppInitializer.getBoxStore().e(OpenDoorMode.class);
        OpenDoorMode openDoorMode = box.j()
                .a(OpenDoorMode_.keyIdProperty, keyId)
                .a(OpenDoorMode_.communityIdProperty, communityId)
                .b()
                .c();
        if (openDoorMode == null) {
            box.b(new OpenDoorMode(mode, communityId, keyId));
        } else {
            openDoorMode.setMode(mode);
            box.b(openDoorMode);
        }
    }

    private static List<OpenDoorMode> queryByCommunityId(String communityId) {
        Box<OpenDoorMode> blePeripheralBox = AppInitializer.getBoxStore().e(OpenDoorMode.class);
        return blePeripheralBox.j()
                .a(OpenDoorMode_.communityIdProperty, communityId)
                .b()
                .e();
    }

    public static boolean hasCommunity(String communityId) {
        return !queryByCommunityId(communityId).isEmpty();
    }
}
