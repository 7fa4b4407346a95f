/*
 * Static helpers over the ObjectBox Box for the Audio entity, each fetching the box from
 * AppInitializer's store on every call. Saving and updating are both a put, which inserts or
 * overwrites depending on the entity's id. Lookups match on the keyID property and deletion
 * matches on filePath.
 */
package com.evlerio.lkkm.db;

import com.evlerio.lkkm.app.AppInitializer;
import com.evlerio.lkkm.db.entity.Audio;
import com.evlerio.lkkm.db.entity.Audio_;

import java.util.List;

import io.objectbox.Box;

public class AudioUtils {
    public static long save(Audio audio) {
        Box<Audio> audioBox = AppInitializer.getBoxStore().boxFor(Audio.class);
        // put returns the entity's id, which is newly assigned when the id was 0, so the caller
        // can keep it.
        return audioBox.put(audio);
    }

    public static Audio findByKeyId(String keyId) {
        final List<Audio> audios = queryByKeyId(keyId);
        // Several rows may share one key id; only the first in the query result is returned, or
        // null when none match.
        return audios.isEmpty() ? null : audios.get(0);
    }

    public static void deleteByFilePath(String filePath) {
        Box<Audio> audioBox = AppInitializer.getBoxStore().boxFor(Audio.class);
        // Finds every Audio with exactly this file path and removes them all in one call; if
        // nothing matches, nothing is removed.
        audioBox.remove(audioBox.query()
                .equal(Audio_.filePath, filePath)
                .build()
                .find());
    }

    public static void update(Audio audio) {
        Box<Audio> audioBox = AppInitializer.getBoxStore().boxFor(Audio.class);
        // Uses the same put as save but drops the returned id. An Audio whose id is still 0 is
        // inserted as a new row instead of updating one.
        audioBox.put(audio);
    }

    public static List<Audio> queryByKeyId(String keyId) {
        Box<Audio> audioBox = AppInitializer.getBoxStore().boxFor(Audio.class);
        return audioBox.query()
                .equal(Audio_.keyID, keyId)
                .build()
                .find();
    }
}
