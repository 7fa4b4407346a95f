package com.evlerio.lkkm.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DownloadListBean_ implements EntityInfo<DownloadListBean> {

  public static final String entityName = "DownloadListBean";
  public static final int entityId = 1;
  public static final String dbName = "DownloadListBean";
  public static final Class<DownloadListBean> entityClass = DownloadListBean.class;
  public static final CursorFactory<DownloadListBean> cursorFactory = new DownloadListBeanCursor.Factory();
  @Internal
  static final DownloadListBeanIdGetter idGetter = new DownloadListBeanIdGetter();
  public static final DownloadListBean_ instance = new DownloadListBean_();

  public static final Property<DownloadListBean> idProperty = new Property<>(instance, 0, 1, long.class, "id", true, "id");
  public static final Property<DownloadListBean> keyIdProperty = new Property<>(instance, 1, 2, String.class, "key_id");
  public static final Property<DownloadListBean> downloadListProperty = new Property<>(instance, 2, 4, String.class, "download_list");
  public static final Property<DownloadListBean> expireProperty = new Property<>(instance, 3, 5, long.class, "expire");
  public static final Property<DownloadListBean> filePathProperty = new Property<>(instance, 4, 6, String.class, "file_path");

  @SuppressWarnings("unchecked")
  public static final Property<DownloadListBean>[] allProperties = new Property[] {
    idProperty,
    keyIdProperty,
    downloadListProperty,
    expireProperty,
    filePathProperty
  };
  public static final Property<DownloadListBean> primaryProperty = idProperty;

  @Override
  public Class<DownloadListBean> getEntityClass() {
    return entityClass;
  }

  @Override
  public Property<DownloadListBean>[] getAllProperties() {
    return allProperties;
  }

  @Override
  public Property<DownloadListBean> getIdProperty() {
    return primaryProperty;
  }

  @Override
  public IdGetter<DownloadListBean> getIdGetter() {
    return idGetter;
  }

  @Override
  public CursorFactory<DownloadListBean> getCursorFactory() {
    return cursorFactory;
  }

  @Override
  public String getEntityName() {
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
