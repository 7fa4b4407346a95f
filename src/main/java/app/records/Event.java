package app.records;

import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class Event extends br.d_2 {
  public void init(int _a, ByteBuffer _b) {a = _a; b = _b;}
  public Event wrap(int _a, ByteBuffer _b) {init(_a, _b); return this;}

  public long getUnsignedSize() { return (long)b.getInt(a + 0) & 0xFFFFFFFFL; }
  public long getTimestamp() { return (long)b.getLong(a + 8); }

  public static int createEvent(br.c_2 builder, long size, long timestamp) {
    builder.a(8, 16);
    builder.a(timestamp);
    builder.a(4);
    builder.b((int)size);
    return builder.b();
  }
}
