/*
 * Reads and builds a flatbuffers table with seven field slots: two inline Event structs, a label
 * and a title string, an unsigned count, and vectors of nested Item and Link tables. Each getter
 * finds its field through the table's vtable at byte offset 4 + 2 × slot, and returns null or 0
 * when the field was never written. To build a Group, create the strings, vectors and nested
 * tables first, then call startGroup, then the add methods, then endGroup.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Group extends Table {
  public static Group getRootAsGroup(ByteBuffer _bb) {
	  return getRootAsGroup(_bb, new Group());
  }
  public static Group getRootAsGroup(ByteBuffer _bb, Group obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    // The 4-byte little-endian value at the buffer's position is the root table's offset relative
    // to that position; with position 0 and a stored 24, the table starts at byte 24.
    return obj.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  
  public void init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Group wrap(int _i, ByteBuffer _bb) { init(_i, _bb); return this; }

  public Event getFirstChild() { return getFirstChild(new Event()); }
  /**
   * Structs are stored inline, so the Event is read in place at o + bb_pos with no indirection;
   * passing an existing Event reuses it instead of allocating one.
   */
  public Event getFirstChild(Event obj) { int o = __offset(4); return o != 0 ? obj.wrap(o + bb_pos, bb) : null; }
  public String getLabel() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  /**
   * Returns a view of the label's UTF-8 bytes without decoding them, or null when the label is
   * absent.
   */
  public ByteBuffer labelAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer labelInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public Item getEntries(int j) { return getEntries(new Item(), j); }
  /**
   * Slot j of the vector holds a 4-byte relative offset, which __indirect follows to the Item
   * table; j must be below getEntriesLength(), because no range check is made here.
   */
  public Item getEntries(Item obj, int j) { int o = __offset(8); return o != 0 ? obj.wrap(__indirect(__vector(o) + j * 4), bb) : null; }
  public int getEntriesLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
  public Event getNext() { return getNext(new Event()); }
  public Event getNext(Event obj) { int o = __offset(10); return o != 0 ? obj.wrap(o + bb_pos, bb) : null; }
  public Link getChildren(int j) { return getChildren(new Link(), j); }
  public Link getChildren(Link obj, int j) { int o = __offset(12); return o != 0 ? obj.wrap(__indirect(__vector(o) + j * 4), bb) : null; }
  public int getChildrenLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }
  /**
   * Masking turns the stored signed int into its unsigned value; a stored -1 reads as 4294967295.
   */
  public long getCount() { int o = __offset(14); return o != 0 ? (long)bb.getInt(o + bb_pos) & 0xFFFFFFFFL : 0; }
  public String getTitle() { int o = __offset(16); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer titleAsByteBuffer() { return __vector_as_bytebuffer(16, 1); }
  public ByteBuffer titleInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 16, 1); }

  /**
   * 7 is the number of field slots; no other table, vector or string may be open in the builder
   * when this is called.
   */
  public static void startGroup(FlatBufferBuilder builder) { builder.startTable(7); }
  /**
   * The Event must be written with Event.createEvent right before this call, after startGroup,
   * because the struct is stored inline in the table.
   */
  public static void addFirstChild(FlatBufferBuilder builder, int firstChildOffset) { builder.addStruct(0, firstChildOffset, 0); }
  public static void addLabel(FlatBufferBuilder builder, int labelOffset) { builder.addOffset(1, labelOffset, 0); }
  public static void addEntries(FlatBufferBuilder builder, int entriesOffset) { builder.addOffset(2, entriesOffset, 0); }
  /**
   * Offsets are added from last to first because the builder grows backwards; for data {a, b, c}
   * it adds c, b, a, so index 0 reads back as a.
   */
  public static int createChildrenVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  /**
   * After this call, the caller adds numElems offsets in reverse order and then calls
   * builder.endVector() to get the vector's offset.
   */
  public static void startEntriesVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  public static void addNext(FlatBufferBuilder builder, int nextOffset) { builder.addStruct(3, nextOffset, 0); }
  public static void addMarker(FlatBufferBuilder builder, int markerOffset) { builder.addOffset(4, markerOffset, 0); }
  public static int createEntriesVector(FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
  public static void startChildrenVector(FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
  /**
   * The long is cut to 32 bits, so 4294967301 is stored as 5; a count equal to the default of 0 is
   * left out of the table, and getCount then returns 0 anyway.
   */
  public static void addCount(FlatBufferBuilder builder, long count) { builder.addInt(5, (int)count, (int)0L); }
  public static void addTitle(FlatBufferBuilder builder, int titleOffset) { builder.addOffset(6, titleOffset, 0); }
  public static int endGroup(FlatBufferBuilder builder) {
    // endTable writes the vtable and returns the table's offset, which a parent table can store,
    // for example through Record.createItemsVector.
    int o = builder.endTable();
    return o;
  }
}
