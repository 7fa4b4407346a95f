/*
 * Reads and builds a small flatbuffers table in three slots: a source Event struct, a kind string
 * and a target Event struct. Group stores these tables in its children vector. To build one,
 * create the kind string first, then call startLink, add the fields and call endLink.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Link extends Table {
  public static Link getRootAsLink(ByteBuffer _bb) { return getRootAsLink(_bb, new Link()); }
  /**
   * Sets the caller's buffer to little-endian and finds the table through the root offset stored
   * at the buffer's position.
   */
  public static Link getRootAsLink(ByteBuffer _bb, Link obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return obj.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb); }
  public void init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Link wrap(int _i, ByteBuffer _bb) { init(_i, _bb); return this; }

  public Event getSource() { return getSource(new Event()); }
  /**
   * __offset returns 0 when the vtable has no entry for this slot, and that case yields null;
   * otherwise the Event is read inline.
   */
  public Event getSource(Event obj) { int o = __offset(4); return o != 0 ? obj.wrap(o + bb_pos, bb) : null; }
  /**
   * __string follows the stored offset to a length-prefixed string and decodes it as UTF-8.
   */
  public String getKind() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public ByteBuffer kindAsByteBuffer() { return __vector_as_bytebuffer(6, 1); }
  public ByteBuffer kindInByteBuffer(ByteBuffer _bb) { return __vector_in_bytebuffer(_bb, 6, 1); }
  public Event getTarget() { return getTarget(new Event()); }
  public Event getTarget(Event obj) { int o = __offset(8); return o != 0 ? obj.wrap(o + bb_pos, bb) : null; }

  /**
   * The string must already be written, because the builder cannot write a string while a table is
   * open.
   */
  public static void startLink(FlatBufferBuilder builder) { builder.startTable(3); }
  /**
   * The source Event must be created immediately before this call; the same applies to addTarget.
   */
  public static void addSource(FlatBufferBuilder builder, int sourceOffset) { builder.addStruct(0, sourceOffset, 0); }
  public static void addKind(FlatBufferBuilder builder, int kindOffset) { builder.addOffset(1, kindOffset, 0); }
  public static void addTarget(FlatBufferBuilder builder, int targetOffset) { builder.addStruct(2, targetOffset, 0); }
  public static int endLink(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
