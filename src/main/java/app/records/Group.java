package app.records;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Group extends br.e_2 {
  public static Group getRootAsGroup(ByteBuffer _bb) {
	  return getRootAsGroup(_bb, new Group());
  }
  public static Group getRootAsGroup(ByteBuffer _bb, Group obj) {
    _bb.order(ByteOrder.LITTLE_ENDIAN);
    return obj.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb);
  }
  
  public void init(int _i, ByteBuffer _bb) { b = _i; c = _bb; }
  public Group wrap(int _i, ByteBuffer _bb) { init(_i, _bb); return this; }

  public Event getFirstChild() { return getFirstChild(new Event()); }
  public Event getFirstChild(Event obj) { int o = a(4); return o != 0 ? obj.wrap(o + b, c) : null; }
  public String getLabel() { int o = a(6); return o != 0 ? c(o + b) : null; }
  public ByteBuffer labelAsByteBuffer() { return a(6, 1); }
  public ByteBuffer labelInByteBuffer(ByteBuffer _bb) { return a(_bb, 6, 1); }
  public Item getEntries(int j) { return getEntries(new Item(), j); }
  public Item getEntries(Item obj, int j) { int o = a(8); return o != 0 ? obj.wrap(b(e(o) + j * 4), c) : null; }
  public int getEntriesLength() { int o = a(8); return o != 0 ? d(o) : 0; }
  public Event getNext() { return getNext(new Event()); }
  public Event getNext(Event obj) { int o = a(10); return o != 0 ? obj.wrap(o + b, c) : null; }
  public Link getChildren(int j) { return getChildren(new Link(), j); }
  public Link getChildren(Link obj, int j) { int o = a(12); return o != 0 ? obj.wrap(b(e(o) + j * 4), c) : null; }
  public int getChildrenLength() { int o = a(12); return o != 0 ? d(o) : 0; }
  public long getCount() { int o = a(14); return o != 0 ? (long)c.getInt(o + b) & 0xFFFFFFFFL : 0; }
  public String getTitle() { int o = a(16); return o != 0 ? c(o + b) : null; }
  public ByteBuffer titleAsByteBuffer() { return a(16, 1); }
  public ByteBuffer titleInByteBuffer(ByteBuffer _bb) { return a(_bb, 16, 1); }

  public static void startGroup(br.c_2 builder) { builder.f(7); }
  public static void addFirstChild(br.c_2 builder, int firstChildOffset) { builder.e(0, firstChildOffset, 0); }
  public static void addLabel(br.c_2 builder, int labelOffset) { builder.d(1, labelOffset, 0); }
  public static void addEntries(br.c_2 builder, int entriesOffset) { builder.d(2, entriesOffset, 0); }
  public static int createChildrenVector(br.c_2 builder, int[] data) { builder.a(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.d(data[i]); return builder.c(); }
  public static void startEntriesVector(br.c_2 builder, int numElems) { builder.a(4, numElems, 4); }
  public static void addNext(br.c_2 builder, int nextOffset) { builder.e(3, nextOffset, 0); }
  public static void addMarker(br.c_2 builder, int markerOffset) { builder.d(4, markerOffset, 0); }
  public static int createEntriesVector(br.c_2 builder, int[] data) { builder.a(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.d(data[i]); return builder.c(); }
  public static void startChildrenVector(br.c_2 builder, int numElems) { builder.a(4, numElems, 4); }
  public static void addCount(br.c_2 builder, long count) { builder.c(5, (int)count, (int)0L); }
  public static void addTitle(br.c_2 builder, int titleOffset) { builder.d(6, titleOffset, 0); }
  public static int endGroup(br.c_2 builder) {
    int o = builder.f();
    return o;
  }
}
