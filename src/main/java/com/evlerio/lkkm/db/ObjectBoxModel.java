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
        BoxStoreBuilder modelBuilder = new BoxStoreBuilder(createModelBytes());
        modelBuilder.a(DownloadListBean_.instance);
        modelBuilder.a(BLEOpenLog_.instance);
        modelBuilder.a(OpenDoorMode_.instance);
        modelBuilder.a(Audio_.instance);
        modelBuilder.a(AudioOpenLog_.instance);

        return modelBuilder;
    }

    /** Bytes defining the current model. */
    private static byte[] createModelBytes() {
        ModelBuilder scheme = new ModelBuilder();
        scheme.a(5, 1863485218017136677L);
        scheme.b(0, 0L);
        scheme.c(0, 0L);

        ModelBuilder.EntityBuilder entityBuilder = scheme.a("DownloadListBean");
        entityBuilder.a(1, 1694173116670460720L).b(6, 9165058353673320236L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(1, 1053138824331768683L).b(5);
        entityBuilder.a("key_id", 9).a(2, 4846502507002219380L);
        entityBuilder.a("download_list", 9).a(4, 7816738988529225309L);
        entityBuilder.a("expire", 6).a(5, 8452164673163724753L).b(4);
        entityBuilder.a("file_path", 9).a(6, 9165058353673320236L);
        entityBuilder.b();

        entityBuilder = scheme.a("BLEOpenLog");
        entityBuilder.a(4, 2612688968050829562L).b(8, 1787614392222993223L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(1, 3724204317652711681L).b(5);
        entityBuilder.a("key_id", 9).a(2, 6383847198346472817L);
        entityBuilder.a("type", 9).a(3, 120633852782443556L);
        entityBuilder.a("platform", 9).a(4, 3133976865154392952L);
        entityBuilder.a("version", 9).a(5, 5326588336613693425L);
        entityBuilder.a("version_number", 9).a(6, 6051494343599185813L);
        entityBuilder.a("application_type", 9).a(7, 9136715759247346868L);
        entityBuilder.a("open_time", 9).a(8, 1787614392222993223L);
        entityBuilder.b();

        entityBuilder = scheme.a("OpenDoorMode");
        entityBuilder.a(2, 1538947533340681895L).b(4, 1710253378635593982L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(1, 7334814522096436903L).b(5);
        entityBuilder.a("mode", 5).a(2, 230780551551899885L).b(4);
        entityBuilder.a("communityId", 9).a(3, 7773649336426629928L);
        entityBuilder.a("keyId", 9).a(4, 1710253378635593982L);
        entityBuilder.b();

        entityBuilder = scheme.a("Audio");
        entityBuilder.a(3, 5882247119567653705L).b(5, 8942147291670966509L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(1, 2510769597378853983L).b(5);
        entityBuilder.a("keyID", 9).a(2, 4812369518727864460L);
        entityBuilder.a("url", 9).a(3, 1325258002919518747L);
        entityBuilder.a("expire", 6).a(4, 5751010632091946720L).b(4);
        entityBuilder.a("filePath", 9).a(5, 8942147291670966509L);
        entityBuilder.b();

        entityBuilder = scheme.a("AudioOpenLog");
        entityBuilder.a(5, 1863485218017136677L).b(1, 2447649542962933806L);
        entityBuilder.a(1);
        entityBuilder.a("id", 6).a(1, 2447649542962933806L).b(5);
        entityBuilder.b();

        return scheme.a();
    }
}
