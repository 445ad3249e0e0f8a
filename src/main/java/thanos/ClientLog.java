/*
 * Holds one immutable log record of ten optional fields and converts it to and from the protobuf
 * wire form through ADAPTER, which Wire builds from the @WireField tags by reflection. To change a
 * record, newBuilder copies every field and the unknown fields into a mutable Builder, whose build
 * makes a new ClientLog. Tags read from the wire that this class lacks are kept in unknownFields,
 * so they are written out again on re-encoding. equals and hashCode include those unknown fields
 * as well as the ten declared ones.
 */
package thanos;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import okio.ByteString;

/**
 * One client log line (levels: 2 error, 3 debug, 4 info, 5 warning).
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class ClientLog extends Message<ClientLog, ClientLog.Builder> {
  public static final ProtoAdapter<ClientLog> ADAPTER = ProtoAdapter.newMessageAdapter(ClientLog.class);

  /**
   * Message implements Serializable, and this fixes the serial form's version.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Tag 1 is encoded as the constant's int value, so WARNING goes out as 5.
   */
  @WireField(tag = 1, adapter = "thanos.ClientLog$LogLevel#ADAPTER")
  public final thanos.ClientLog.LogLevel log_level;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String message_body;

  /**
   * Tag 3 is an int64 held as a Long; a null value leaves the field out of the encoding.
   */
  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long log_printed_timestamp_usec;

  @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long pid;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT64")
  public final Long tid;

  /**
   * Tag 6 is a bool; null, unlike false, is not written at all.
   */
  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean is_main_thread;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32")
  public final Integer line;

  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String tag;

  @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String filename;

  @WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String func_name;

  /**
   * Records built in code start with no unknown fields (ByteString.EMPTY).
   */
  public ClientLog(thanos.ClientLog.LogLevel log_level, String message_body, Long log_printed_timestamp_usec, Long pid, Long tid, Boolean is_main_thread, Integer line, String tag, String filename, String func_name) {
    this(log_level, message_body, log_printed_timestamp_usec, pid, tid, is_main_thread, line, tag, filename, func_name, ByteString.EMPTY);
  }

  public ClientLog(thanos.ClientLog.LogLevel log_level, String message_body, Long log_printed_timestamp_usec, Long pid, Long tid, Boolean is_main_thread, Integer line, String tag, String filename, String func_name, ByteString unknownFields) {
    // Message keeps the adapter and unknown fields, which encoding and unknownFields() use.
    super(ADAPTER, unknownFields);
    this.log_level = log_level;
    this.message_body = message_body;
    this.log_printed_timestamp_usec = log_printed_timestamp_usec;
    this.pid = pid;
    this.tid = tid;
    this.is_main_thread = is_main_thread;
    this.line = line;
    this.tag = tag;
    this.filename = filename;
    this.func_name = func_name;
  }

  @Override
  public Builder newBuilder() {
    // Each field and the unknown fields are copied, so build() on an unchanged builder gives a
    // record equal to this one.
    Builder builder = new Builder();
    builder.log_level = log_level;
    builder.message_body = message_body;
    builder.log_printed_timestamp_usec = log_printed_timestamp_usec;
    builder.pid = pid;
    builder.tid = tid;
    builder.is_main_thread = is_main_thread;
    builder.line = line;
    builder.tag = tag;
    builder.filename = filename;
    builder.func_name = func_name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClientLog)) return false;
    ClientLog o = (ClientLog) other;
    // Unknown fields are compared first, then each field through Internal.equals, where two nulls
    // count as equal; two records with equal declared fields but different unknown tags are
    // unequal.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(log_level, o.log_level) && Internal.equals(message_body, o.message_body) && Internal.equals(log_printed_timestamp_usec, o.log_printed_timestamp_usec) && Internal.equals(pid, o.pid) && Internal.equals(tid, o.tid) && Internal.equals(is_main_thread, o.is_main_thread) && Internal.equals(line, o.line) && Internal.equals(tag, o.tag) && Internal.equals(filename, o.filename) && Internal.equals(func_name, o.func_name);
  }

  @Override
  public int hashCode() {
    // Starts from the unknown fields' hash and folds in each field as result * 37 plus its hash,
    // null as 0. With unknown-fields hash u and only log_level set, with hash h, the result is (u
    // * 37 + h) * 37^9, wrapping on int overflow.
    int result = unknownFields().hashCode();
    result = result * 37 + (log_level != null ? log_level.hashCode() : 0);
    result = result * 37 + (message_body != null ? message_body.hashCode() : 0);
    result = result * 37 + (log_printed_timestamp_usec != null ? log_printed_timestamp_usec.hashCode() : 0);
    result = result * 37 + (pid != null ? pid.hashCode() : 0);
    result = result * 37 + (tid != null ? tid.hashCode() : 0);
    result = result * 37 + (is_main_thread != null ? is_main_thread.hashCode() : 0);
    result = result * 37 + (line != null ? line.hashCode() : 0);
    result = result * 37 + (tag != null ? tag.hashCode() : 0);
    result = result * 37 + (filename != null ? filename.hashCode() : 0);
    result = result * 37 + (func_name != null ? func_name.hashCode() : 0);
    return result;
  }

  /**
   * The setters store without checks and return this for chaining, so a built record may have
   * every field null.
   */
  public static final class Builder extends Message.Builder<ClientLog, Builder> {
    public thanos.ClientLog.LogLevel log_level;
    public String message_body;
    public Long log_printed_timestamp_usec;
    public Long pid;
    public Long tid;
    public Boolean is_main_thread;
    public Integer line;
    public String tag;
    public String filename;
    public String func_name;

    public Builder() {
    }

    public Builder log_level(thanos.ClientLog.LogLevel log_level) {
      this.log_level = log_level;
      return this;
    }

    public Builder message_body(String message_body) {
      this.message_body = message_body;
      return this;
    }

    public Builder log_printed_timestamp_usec(Long log_printed_timestamp_usec) {
      this.log_printed_timestamp_usec = log_printed_timestamp_usec;
      return this;
    }

    public Builder pid(Long pid) {
      this.pid = pid;
      return this;
    }

    public Builder tid(Long tid) {
      this.tid = tid;
      return this;
    }

    public Builder is_main_thread(Boolean is_main_thread) {
      this.is_main_thread = is_main_thread;
      return this;
    }

    public Builder line(Integer line) {
      this.line = line;
      return this;
    }

    public Builder tag(String tag) {
      this.tag = tag;
      return this;
    }

    public Builder filename(String filename) {
      this.filename = filename;
      return this;
    }

    public Builder func_name(String func_name) {
      this.func_name = func_name;
      return this;
    }

    @Override
    public ClientLog build() {
      // buildUnknownFields gathers the unknown fields that newBuilder or a decode added.
      return new ClientLog(log_level, message_body, log_printed_timestamp_usec, pid, tid, is_main_thread, line, tag, filename, func_name, super.buildUnknownFields());
    }
  }

  /**
   * Each constant carries its wire number; no constant has 1, so fromValue(1) gives null.
   */
  public enum LogLevel implements WireEnum {
    UNKNOWN_LEVEL(0),
    ERROR(2),
    DEBUG(3),
    INFO(4),
    WARNING(5);

    /**
     * This enum adapter writes getValue() and maps a read number back to a constant.
     */
    public static final ProtoAdapter<LogLevel> ADAPTER = ProtoAdapter.newEnumAdapter(LogLevel.class);

    private final int value;

    LogLevel(int value) {
      this.value = value;
    }

    /** Returns the constant with the given value, or null when there is none. */
    public static LogLevel fromValue(int value) {
      // Scans the constants in declaration order and returns the first whose value matches.
      for (LogLevel e : values()) {
        if (e.value == value) return e;
      }
      return null;
    }

    @Override
    public int getValue() {
      return value;
    }
  }
}
