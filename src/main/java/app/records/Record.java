package app.records;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Record extends br.e_2 {
  public static Record getRootAsRecord(ByteBuffer _bb)
  {
    return getRootAsRecord(_bb, new Record());
  }
  public static Record getRootAsRecord(ByteBuffer _bb, Record obj)
  {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return obj.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  
  
  public void init(int _i, ByteBuffer _bb) { b = _i; c = _bb; }
  public Record wrap(int _i, ByteBuffer _bb) { init(_i, _bb); return this; }

  public long getId() { int o = a(4); return o != 0 ? (long)c.getInt(o + b) & 0xFFFFFFFFL : 0; }
  public String getName() { int o = a(6); return o != 0 ? c(o + b) : null; }
  public ByteBuffer nameAsByteBuffer() { return a(6, 1); }
  public ByteBuffer nameInByteBuffer(ByteBuffer _bb) { return a(_bb, 6, 1); }
  public long getScore() { int o = a(8); return o != 0 ? c.getLong(o + b) : 0; }
  public Group getItems(int j) { return getItems(new Group(), j); }
  public Group getItems(Group obj, int j) { int o = a(10); return o != 0 ? obj.wrap(b(e(o) + j * 4), c) : null; }
  public int getItemsLength() { int o = a(10); return o != 0 ? d(o) : 0; }
  public Event getEvent() { return getEvent(new Event()); }
  public Event getEvent(Event obj) { int o = a(12); return o != 0 ? obj.wrap(o + b, c) : null; }
  public Event getSecondary() { return getSecondary(new Event()); }
  public Event getSecondary(Event obj) { int o = a(14); return o != 0 ? obj.wrap(o + b, c) : null; }
  public Event getTertiary() { return getTertiary(new Event()); }
  public Event getTertiary(Event obj) { int o = a(16); return o != 0 ? obj.wrap(o + b, c) : null; }
  public Event getQuaternary() { return getQuaternary(new Event()); }
  public Event getQuaternary(Event obj) { int o = a(18); return o != 0 ? obj.wrap(o + b, c) : null; }

  public static void startRecord(br.c_2 builder) { builder.f(8); }
  public static void addId(br.c_2 builder, long id) { builder.c(0, (int)id, (int)0L); }
  public static void addName(br.c_2 builder, int nameOffset) { builder.d(1, nameOffset, 0); }
  public static void addScore(br.c_2 builder, long score) { builder.a(2, score, 0L); }
  public static void addItems(br.c_2 builder, int itemsOffset) { builder.d(3, itemsOffset, 0); }
  public static int createItemsVector(br.c_2 builder, int[] data) { builder.a(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.d(data[i]); return builder.c(); }
  public static void startItemsVector(br.c_2 builder, int numElems) { builder.a(4, numElems, 4); }
  public static void addEvent(br.c_2 builder, int eventOffset) { builder.e(4, eventOffset, 0); }
  public static void addSecondary(br.c_2 builder, int secondaryOffset) { builder.e(5, secondaryOffset, 0); }
  public static void addTertiary(br.c_2 builder, int tertiaryOffset) { builder.e(6, tertiaryOffset, 0); }
  public static void addQuaternary(br.c_2 builder, int quaternaryOffset) { builder.e(7, quaternaryOffset, 0); }
  public static int endRecord(br.c_2 builder) {
    int o = builder.f();
    return o;
  }
  public static void finishRecord(br.c_2 builder, int offset) { builder.h(offset); }
  public static void finishSizePrefixed(br.c_2 builder, int offset) { builder.i(offset); }
}
