/*
 * Builds the ObjectBox store builder for the app. createModelBytes describes five entities and
 * their properties with numeric ids and long uids, and createModel wraps those bytes in a
 * BoxStoreBuilder and registers each entity's info object. Every entity registered in createModel
 * also appears in the bytes under the same name; the shown DownloadListBean_ uses the same entity
 * and property ids as its entry here.
 */
package com.evlerio.lkkm.db;

import com.evlerio.lkkm.db.entity.AudioOpenLog_;
import com.evlerio.lkkm.db.entity.Audio_;
import com.evlerio.lkkm.db.entity.BLEOpenLog_;
import com.evlerio.lkkm.db.entity.OpenDoorMode_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Defines the ObjectBox model of the application's entities
 */
public class ObjectBoxModel {
    /**
     * Returns a store builder with all entities of the model registered.
     */
    public static BoxStoreBuilder createModel() {
        // The model bytes are built first, and the registrations below attach each entity's info
        // object to that model.
        BoxStoreBuilder builder = new BoxStoreBuilder(createModelBytes());
        builder.entity(DownloadListBean_.__INSTANCE);
        builder.entity(BLEOpenLog_.__INSTANCE);
        builder.entity(OpenDoorMode_.__INSTANCE);
        builder.entity(Audio_.__INSTANCE);
        builder.entity(AudioOpenLog_.__INSTANCE);

        return builder;
    }

    /** Bytes defining the current model. */
    private static byte[] createModelBytes() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // Records the highest entity id in use. The entities take ids 1, 4, 2, 3 and 5, so the
        // last one is 5, and its uid equals AudioOpenLog's.
        modelBuilder.lastEntityId(5, 1863485218017136677L);
        // No indexes or relations are declared, so both last ids are zero.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("DownloadListBean");
        // Each entity gets its id with a long uid, and lastPropertyId names its highest property
        // id. For DownloadListBean that is 6, the file_path property, even though the ids run 1,
        // 2, 4, 5, 6.
        entityBuilder.id(1, 1694173116670460720L).lastPropertyId(6, 9165058353673320236L);
        entityBuilder.flags(1);
        // Each property entry gives a name, a type code and an id with its uid. The id property of
        // every entity takes the same flags.
        entityBuilder.property("id", 6).id(1, 1053138824331768683L).flags(5);
        entityBuilder.property("key_id", 9).id(2, 4846502507002219380L);
        entityBuilder.property("download_list", 9).id(4, 7816738988529225309L);
        entityBuilder.property("expire", 6).id(5, 8452164673163724753L).flags(4);
        entityBuilder.property("file_path", 9).id(6, 9165058353673320236L);
        // entityDone closes this entity so that the next modelBuilder.entity call starts a fresh
        // one.
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("BLEOpenLog");
        // Eight properties numbered 1 to 8 with no gap, so the last property id is 8, the
        // open_time entry.
        entityBuilder.id(4, 2612688968050829562L).lastPropertyId(8, 1787614392222993223L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 3724204317652711681L).flags(5);
        entityBuilder.property("key_id", 9).id(2, 6383847198346472817L);
        entityBuilder.property("type", 9).id(3, 120633852782443556L);
        entityBuilder.property("platform", 9).id(4, 3133976865154392952L);
        entityBuilder.property("version", 9).id(5, 5326588336613693425L);
        entityBuilder.property("version_number", 9).id(6, 6051494343599185813L);
        entityBuilder.property("application_type", 9).id(7, 9136715759247346868L);
        entityBuilder.property("open_time", 9).id(8, 1787614392222993223L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("OpenDoorMode");
        // OpenDoorMode stores its key id under the name keyId, unlike the key_id name used by the
        // other entities.
        entityBuilder.id(2, 1538947533340681895L).lastPropertyId(4, 1710253378635593982L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 7334814522096436903L).flags(5);
        entityBuilder.property("mode", 5).id(2, 230780551551899885L).flags(4);
        entityBuilder.property("communityId", 9).id(3, 7773649336426629928L);
        entityBuilder.property("keyId", 9).id(4, 1710253378635593982L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("Audio");
        // Audio's names keyID and filePath are the ones the Audio_ properties used by AudioUtils
        // must carry.
        entityBuilder.id(3, 5882247119567653705L).lastPropertyId(5, 8942147291670966509L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2510769597378853983L).flags(5);
        entityBuilder.property("keyID", 9).id(2, 4812369518727864460L);
        entityBuilder.property("url", 9).id(3, 1325258002919518747L);
        entityBuilder.property("expire", 6).id(4, 5751010632091946720L).flags(4);
        entityBuilder.property("filePath", 9).id(5, 8942147291670966509L);
        entityBuilder.entityDone();

        entityBuilder = modelBuilder.entity("AudioOpenLog");
        // AudioOpenLog declares only its id property, so its last property id is 1.
        entityBuilder.id(5, 1863485218017136677L).lastPropertyId(1, 2447649542962933806L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 2447649542962933806L).flags(5);
        entityBuilder.entityDone();

        // The resulting bytes are what createModel passes to the BoxStoreBuilder constructor.
        return modelBuilder.build();
    }
}
