/*
 * Reads and builds the root flatbuffers table of this schema: an unsigned 32-bit id, a name, a
 * signed 64-bit score, a vector of Group tables and four inline Event structs. Readers start at
 * getRootAsRecord, which finds the table through the root offset at the buffer's position; each
 * getter then looks its field up in the vtable and falls back to 0 or null when it is absent.
 * Writers create the name string, the Group tables and the items vector first, then call
 * startRecord, the add methods, endRecord and finishRecord in that order.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Record extends Table {
  public static Record getRootAsRecord(ByteBuffer _bb)
  {
    return getRootAsRecord(_bb, new Record());
  }
  public static Record getRootAsRecord(ByteBuffer _bb, Record obj)
  {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    // The root offset is relative to the buffer's position; at position 0 with a stored 16, the
    // table starts at byte 16.
    return obj.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  
  
  public void init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Record wrap(int _i, ByteBuffer _bb) { init(_i, _bb); return this; }

  /**
   * Masking reads the id as unsigned, so a stored -2 comes back as 4294967294.
   */
  public long getId() { int o = __offset(4); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public String getName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer nameAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer nameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  /**
   * The score is read as a plain signed long with no mask, so negative values come back negative.
   */
  public long getScore() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
  public Group getItems(int j) { return getItems(new Group(), j); }
  /**
   * The vector slot at __vector(o) + j × 4 holds a relative offset to the Group table; j must be
   * below getItemsLength().
   */
  public Group getItems(Group obj, int j) { int o = __offset(10); return o != 0 ? obj.wrap(__indirect(__vector(o) + j * 4), bb) : null; }
  public int getItemsLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
  public Event getEvent() { return getEvent(new Event()); }
  public Event getEvent(Event obj) { int o = __offset(12); return o != 0 ? obj.wrap(o + bb_pos, bb) : null; }
  public Event getSecondary() { return getSecondary(new Event()); }
  public Event getSecondary(Event obj) { int o = __offset(14); return o != 0 ? obj.wrap(o + bb_pos, bb) : null; }
  public Event getTertiary() { return getTertiary(new Event()); }
  public Event getTertiary(Event obj) { int o = __offset(16); return o != 0 ? obj.wrap(o + bb_pos, bb) : null; }
  public Event getQuaternary() { return getQuaternary(new Event()); }
  public Event getQuaternary(Event obj) { int o = __offset(18); return o != 0 ? obj.wrap(o + bb_pos, bb) : null; }

  public static void startRecord(FlatBufferBuilder builder) { builder.startTable(8); }
  /**
   * The id is cut to 32 bits, and an id of 0 equals the default, so it is not written and getId
   * returns 0.
   */
  public static void addId(FlatBufferBuilder builder, long id) { builder.addInt(0, (int)id, (int)0L); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(1, nameOffset, 0); }
  public static void addScore(FlatBufferBuilder builder, long score) { builder.addLong(2, score, 0L); }
  public static void addItems(FlatBufferBuilder builder, int itemsOffset) { builder.addOffset(3, itemsOffset, 0); }
  /**
   * Adds offsets from last to first so that data[0] ends up at index 0 once the builder, which
   * works backwards, is done.
   */
  public static int createItemsVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startItemsVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  /**
   * Each of the four Event structs must be written with Event.createEvent right before its add
   * call, while the table is open.
   */
  public static void addEvent(FlatBufferBuilder builder, int eventOffset) { builder.addStruct(4, eventOffset, 0); }
  public static void addSecondary(FlatBufferBuilder builder, int secondaryOffset) { builder.addStruct(5, secondaryOffset, 0); }
  public static void addTertiary(FlatBufferBuilder builder, int tertiaryOffset) { builder.addStruct(6, tertiaryOffset, 0); }
  public static void addQuaternary(FlatBufferBuilder builder, int quaternaryOffset) { builder.addStruct(7, quaternaryOffset, 0); }
  public static int endRecord(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
  /**
   * Writes the root offset in front of the table, which getRootAsRecord reads back at the buffer's
   * position.
   */
  public static void finishRecord(FlatBufferBuilder builder, int offset) { builder.finish(offset); }
  /**
   * The finished buffer starts with a 4-byte length before the root offset, so a reader has to
   * skip those 4 bytes before calling getRootAsRecord.
   */
  public static void finishSizePrefixed(FlatBufferBuilder builder, int offset) { builder.finishSizePrefixed(offset); }
}
