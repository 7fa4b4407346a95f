/*
 * Reads and writes a fixed 16-byte flatbuffers struct: an unsigned 32-bit size at byte 0 and a
 * 64-bit timestamp at byte 8.
 */
package app.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Struct;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class Event extends Struct {
  public void init(int _a, ByteBuffer _b) { __reset(_a, _b); }
  public Event wrap(int _a, ByteBuffer _b) {init(_a, _b); return this;}

  public long getUnsignedSize() { return (long)bb.getInt(bb_pos + 0) & 0xFFFFFFFFL; }
  public long getTimestamp() { return (long)bb.getLong(bb_pos + 8); }

  public static int createEvent(FlatBufferBuilder builder, long size, long timestamp) {
    // The builder fills memory back to front, so the timestamp goes in first, then 4 pad bytes,
    // then the size, which lands at byte 0.
    builder.prep(8, 16);
    builder.putLong(timestamp);
    builder.pad(4);
    builder.putInt((int)size);
    return builder.offset();
  }
}
