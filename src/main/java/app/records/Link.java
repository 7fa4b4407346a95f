package app.records;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Link extends br.e_2 {
  public static Link getRootAsLink(ByteBuffer _bb) { return getRootAsLink(_bb, new Link()); }
  public static Link getRootAsLink(ByteBuffer _bb, Link obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return obj.wrap(_bb.getInt(_bb.position()) + _bb.position(), _bb); }
  public void init(int _i, ByteBuffer _bb) { b = _i; c = _bb; }
  public Link wrap(int _i, ByteBuffer _bb) { init(_i, _bb); return this; }

  public Event getSource() { return getSource(new Event()); }
  public Event getSource(Event obj) { int o = a(4); return o != 0 ? obj.wrap(o + b, c) : null; }
  public String getKind() { int o = a(6); return o != 0 ? c(o + b) : null; }
  public ByteBuffer kindAsByteBuffer() { return a(6, 1); }
  public ByteBuffer kindInByteBuffer(ByteBuffer _bb) { return a(_bb, 6, 1); }
  public Event getTarget() { return getTarget(new Event()); }
  public Event getTarget(Event obj) { int o = a(8); return o != 0 ? obj.wrap(o + b, c) : null; }

  public static void startLink(br.c_2 builder) { builder.f(3); }
  public static void addSource(br.c_2 builder, int sourceOffset) { builder.e(0, sourceOffset, 0); }
  public static void addKind(br.c_2 builder, int kindOffset) { builder.d(1, kindOffset, 0); }
  public static void addTarget(br.c_2 builder, int targetOffset) { builder.e(2, targetOffset, 0); }
  public static int endLink(br.c_2 builder) {
    int o = builder.f();
    return o;
  }
}
