/*
 * Describes the DownloadListBean entity to ObjectBox: its name, numeric id, class, cursor factory,
 * id getter and one Property per field. ObjectBoxModel registers __INSTANCE with the store
 * builder, the cursor reads its property ids from here, and queries use the static Property fields
 * as typed handles. The interface methods only return these static values.
 */
package com.evlerio.lkkm.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DownloadListBean_ implements EntityInfo<DownloadListBean> {

  public static final String __ENTITY_NAME = "DownloadListBean";
  /**
   * Must agree with the entity id given to DownloadListBean in ObjectBoxModel's model bytes.
   */
  public static final int __ENTITY_ID = 1;
  public static final String __DB_NAME = "DownloadListBean";
  public static final Class<DownloadListBean> __ENTITY_CLASS = DownloadListBean.class;
  public static final CursorFactory<DownloadListBean> __CURSOR_FACTORY = new DownloadListBeanCursor.Factory();
  @Internal
  static final DownloadListBeanIdGetter idGetter = new DownloadListBeanIdGetter();
  /**
   * This comes before the Property fields, which all pass __INSTANCE. Static initialisers run in
   * source order, so moving it below them would give them null.
   */
  public static final DownloadListBean_ __INSTANCE = new DownloadListBean_();

  /**
   * The arguments are the owning entity info, the position in __ALL_PROPERTIES, the model property
   * id, the Java type and the name; for id they also mark it as the id property and give its
   * stored name.
   */
  public static final Property<DownloadListBean> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  public static final Property<DownloadListBean> keyId = new Property<>(__INSTANCE, 1, 2, String.class, "key_id");
  /**
   * Property ids are 1, 2, 4, 5 and 6 while positions run 0 to 4. Only the ids have to match
   * ObjectBoxModel's entries for the same names.
   */
  public static final Property<DownloadListBean> downloadList = new Property<>(__INSTANCE, 2, 4, String.class, "download_list");
  public static final Property<DownloadListBean> expire = new Property<>(__INSTANCE, 3, 5, long.class, "expire");
  public static final Property<DownloadListBean> filePath = new Property<>(__INSTANCE, 4, 6, String.class, "file_path");

  @SuppressWarnings("unchecked")
  public static final Property<DownloadListBean>[] __ALL_PROPERTIES = new Property[] {
    id,
    keyId,
    downloadList,
    expire,
    filePath
  };
  /**
   * getIdProperty returns this, so the store treats id as the key.
   */
  public static final Property<DownloadListBean> __ID_PROPERTY = id;

  @Override
  public Class<DownloadListBean> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public Property<DownloadListBean>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public Property<DownloadListBean> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public IdGetter<DownloadListBean> getIdGetter() {
    return idGetter;
  }

  @Override
  public CursorFactory<DownloadListBean> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public String getEntityName() {
    // Returns the same literal as __ENTITY_NAME; the two must stay equal.
    return "DownloadListBean";
  }

  @Override
  public int getEntityId() {
    return 1;
  }

  @Override
  public String getDbName() {
    return "DownloadListBean";
  }

  @Internal
  static final class DownloadListBeanIdGetter implements IdGetter<DownloadListBean> {
    @Override
    public long getId(DownloadListBean object) {
      return object.getId();
    }
  }

}
