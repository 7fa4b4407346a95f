/*
 * Reads and builds a flatbuffers table with nine field slots: two inline Event structs, four
 * strings, a 16-bit flags field, and unsigned 32-bit value and timestamp fields. Getters look each
 * field up through the vtable at byte offset 4 + 2 × slot and return null or 0 when it is absent.
 * A builder creates the strings first, then calls startItem, the add methods and endItem, and the
 * offset this returns can go into a Group's entries vector.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Item extends Table {
  public static Item getRootAsItem(ByteBuffer _bb) {
	  return getRootAsItem(_bb, new Item());
  }
  public static Item getRootAsItem(ByteBuffer _bb, Item obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    // Sets the caller's buffer to little-endian, then adds the root offset stored at the current
    // position to that position to locate the table.
    return obj.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  
  public void init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Item wrap(int _i, ByteBuffer _bb) { init(_i, _bb); return this; }

  public Event getOwner() { return getOwner(new Event()); }
  /**
   * The owner Event is read inline at o + bb_pos; it is null when the field was never added.
   */
  public Event getOwner(Event obj) { int o = __offset(4); return o != 0 ? obj.wrap(o + bb_pos, bb) : null; }
  public String getName() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer nameAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer nameInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  /**
   * The field is 16 bits, and masking with 0xFFFF reads it as unsigned, so a stored -1 comes back
   * as 65535.
   */
  public int getFlags() { int o = __offset(8); return o != 0 ? (int)bb.getShort(o + bb_pos) & 0xFFFF : 0; }
  /**
   * Masking with 0xFFFFFFFFL gives the unsigned 32-bit value, between 0 and 4294967295.
   */
  public long getValue() { int o = __offset(10); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public Event getLink() { return getLink(new Event()); }
  public Event getLink(Event obj) { int o = __offset(12); return o != 0 ? obj.wrap(o + bb_pos, bb) : null; }
  public String getLabel() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer labelAsByteBuffer() { return __vector_as_bytebuffer(14, 1); }
  public ByteBuffer labelInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 14, 1); }
  public String getTag() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer tagAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public ByteBuffer tagInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 16, 1); }
  public String getNote() { int o = __offset(18); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer noteAsByteBuffer() { return __vector_as_bytebuffer(18, 1); }
  public ByteBuffer noteInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 18, 1); }
  /**
   * The timestamp is stored as 32 bits, unlike the 64-bit timestamp inside Event; getTimestamp
   * returns 0 when it is absent.
   */
  public long getTimestamp() { int o = __offset(20); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }

  /**
   * 9 slots cover field indexes 0 through 8, where 8 is the timestamp slot.
   */
  public static void startItem(FlatBufferBuilder builder) { builder.startTable(9); }
  /**
   * The Event struct has to be written just before this call, inside the open table, since it is
   * stored inline.
   */
  public static void addOwner(FlatBufferBuilder builder, int ownerOffset) { builder.addStruct(0, ownerOffset, 0); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(1, nameOffset, 0); }
  /**
   * Only the low 32 bits of the timestamp are kept; 4294967296 (2^32) becomes 0, which equals the
   * default, so the field is not written and getTimestamp returns 0.
   */
  public static void addTimestamp(FlatBufferBuilder builder, long timestamp) { builder.addInt(8, (int)timestamp, (int)0L); }
  /**
   * The cast keeps the low 16 bits: 70000 is stored as 4464 and reads back as 4464.
   */
  public static void addFlags(FlatBufferBuilder builder, int flags) { builder.addShort(2, (short)flags, (short)0); }
  public static void addLink(FlatBufferBuilder builder, int linkOffset) { builder.addStruct(4, linkOffset, 0); }
  public static void addLabel(FlatBufferBuilder builder, int labelOffset) { builder.addOffset(5, labelOffset, 0); }
  public static void addTag(FlatBufferBuilder builder, int tagOffset) { builder.addOffset(6, tagOffset, 0); }
  public static void addNote(FlatBufferBuilder builder, int noteOffset) { builder.addOffset(7, noteOffset, 0); }
  public static void finishItem(FlatBufferBuilder builder, long timestamp) { builder.addInt(8, (int)timestamp, (int)0L); }
  public static int endItem(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
};
