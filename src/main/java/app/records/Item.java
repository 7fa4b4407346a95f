package app.records;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Item extends br.e_2 {
  public static Item getRootAsItem(ByteBuffer _bb) {
	  return getRootAsItem(_bb, new Item());
  }
  public static Item getRootAsItem(ByteBuffer _bb, Item obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return obj.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  
  public void init(int _i, ByteBuffer _bb) { b = _i; c = _bb; }
  public Item wrap(int _i, ByteBuffer _bb) { init(_i, _bb); return this; }

  public Event getOwner() { return getOwner(new Event()); }
  public Event getOwner(Event obj) { int o = a(4); return o != 0 ? obj.wrap(o + b, c) : null; }
  public String getName() { int o = a(6); return o != 0 ? c(o + b) : null; }
  public ByteBuffer nameAsByteBuffer() { return a(6, 1); }
  public ByteBuffer nameInByteBuffer(ByteBuffer _bb) { return a(_bb, 6, 1); }
  public int getFlags() { int o = a(8); return o != 0 ? (int)c.getShort(o + b) & 0xFFFF : 0; }
  public long getValue() { int o = a(10); return o != 0 ? (long)c.getInt(o + b) & 0xFFFFFFFFL : 0; }
  public Event getLink() { return getLink(new Event()); }
  public Event getLink(Event obj) { int o = a(12); return o != 0 ? obj.wrap(o + b, c) : null; }
  public String getLabel() { int o = a(14); return o != 0 ? c(o + b) : null; }
  public ByteBuffer labelAsByteBuffer() { return a(14, 1); }
  public ByteBuffer labelInByteBuffer(ByteBuffer _bb) { return a(_bb, 14, 1); }
  public String getTag() { int o = a(16); return o != 0 ? c(o + b) : null; }
  public ByteBuffer tagAsByteBuffer() { return a(16, 1); }
  public ByteBuffer tagInByteBuffer(ByteBuffer _bb) { return a(_bb, 16, 1); }
  public String getNote() { int o = a(18); return o != 0 ? c(o + b) : null; }
  public ByteBuffer noteAsByteBuffer() { return a(18, 1); }
  public ByteBuffer noteInByteBuffer(ByteBuffer _bb) { return a(_bb, 18, 1); }
  public long getTimestamp() { int o = a(20); return o != 0 ? (long)c.getInt(o + b) & 0xFFFFFFFFL : 0; }

  public static void startItem(br.c_2 builder) { builder.f(9); }
  public static void addOwner(br.c_2 builder, int ownerOffset) { builder.e(0, ownerOffset, 0); }
  public static void addName(br.c_2 builder, int nameOffset) { builder.d(1, nameOffset, 0); }
  public static void addTimestamp(br.c_2 builder, long timestamp) { builder.c(3, (int)timestamp, (int)0L); }
  public static void addFlags(br.c_2 builder, int flags) { builder.a(2, (short)flags, (short)0); }
  public static void addLink(br.c_2 builder, int linkOffset) { builder.e(4, linkOffset, 0); }
  public static void addLabel(br.c_2 builder, int labelOffset) { builder.d(5, labelOffset, 0); }
  public static void addTag(br.c_2 builder, int tagOffset) { builder.d(6, tagOffset, 0); }
  public static void addNote(br.c_2 builder, int noteOffset) { builder.d(7, noteOffset, 0); }
  public static void finishItem(br.c_2 builder, long timestamp) { builder.c(8, (int)timestamp, (int)0L); }
  public static int endItem(br.c_2 builder) {
    int o = builder.f();
    return o;
  }
};
