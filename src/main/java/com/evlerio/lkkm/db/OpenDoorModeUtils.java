/*
 * Keeps one open-door mode value per pair of key id and community id in ObjectBox. getMode and
 * setMode both look up the first OpenDoorMode that matches both ids. setMode inserts a new row
 * when none exists and otherwise changes the mode of the row it found, while hasCommunity checks
 * whether any row exists for a community whatever its key.
 */
package com.evlerio.lkkm.db;

import androidx.annotation.IntRange;

import com.evlerio.lkkm.app.AppInitializer;
import com.evlerio.lkkm.db.entity.OpenDoorMode;
import com.evlerio.lkkm.db.entity.OpenDoorMode_;

import java.util.List;

import io.objectbox.Box;

public class OpenDoorModeUtils {
    public static int getMode(String keyId, String communityId) {
        Box<OpenDoorMode> box = AppInitializer.getBoxStore().boxFor(OpenDoorMode.class);
        // Both conditions must match; with no explicit or, the query builder combines them with
        // AND.
        OpenDoorMode mode = box.query()
                .equal(OpenDoorMode_.keyId, keyId)
                .equal(OpenDoorMode_.communityId, communityId)
                .build()
                .findFirst();
        // With no stored row the result is 0, so 0 is also the mode of any pair never set.
        return mode == null ? 0 : mode.getMode();
    }

    /**
     * The 0 to 2 range is only a lint annotation; nothing here rejects other values at runtime.
     */
    public static void setMode(String keyId, String communityId, @IntRange(from = 0, to = 2) int mode) {
        final Box<OpenDoorMode> box = AppInitializer.getBoxStore().boxFor(OpenDoorMode.class);
        OpenDoorMode openDoorMode = box.query()
                .equal(OpenDoorMode_.keyId, keyId)
                .equal(OpenDoorMode_.communityId, communityId)
                .build()
                .findFirst();
        // Changing the found row instead of always adding a new one keeps a single row for each
        // pair written through this method.
        if (openDoorMode == null) {
            box.put(new OpenDoorMode(mode, communityId, keyId));
        } else {
            openDoorMode.setMode(mode);
            box.put(openDoorMode);
        }
    }

    private static List<OpenDoorMode> queryByCommunityId(String communityId) {
        Box<OpenDoorMode> box = AppInitializer.getBoxStore().boxFor(OpenDoorMode.class);
        return box.query()
                .equal(OpenDoorMode_.communityId, communityId)
                .build()
                .find();
    }

    public static boolean hasCommunity(String communityId) {
        // True when at least one row has this community id, whichever key id it belongs to.
        return !queryByCommunityId(communityId).isEmpty();
    }
}
