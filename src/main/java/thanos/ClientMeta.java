/*
 * Holds one immutable record of app, device, OS and user details that the Wire runtime turns into
 * protobuf bytes and back. Values go in through the Builder setters or a constructor. build()
 * passes them, together with any unknown-field bytes, to the full constructor. newBuilder()
 * carries a message's values and unknown bytes back into a fresh Builder so it can be edited.
 * equals and hashCode cover the same eight fields plus the unknown bytes, which keeps the two
 * consistent.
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
 * Who and what device a Thanos record comes from.
 * Written by hand in the shape of a Wire 2 generated class (the .proto is not in the tree);
 * the runtime message adapter encodes it from the field tags below.
 */
public final class ClientMeta extends Message<ClientMeta, ClientMeta.Builder> {
  /**
   * The adapter is built by reflection over this class and its Builder. Builder field names must
   * therefore match the message fields, and each adapter string must name a reachable static
   * field.
   */
  public static final ProtoAdapter<ClientMeta> ADAPTER = ProtoAdapter.newMessageAdapter(ClientMeta.class);

  private static final long serialVersionUID = 0L;

  /**
   * The tag number, not the Java field order, is a field's identity on the wire. Renumbering or
   * reusing a tag makes earlier encoded bytes decode into the wrong field. For tag 1 as a string,
   * the key byte is (1 << 3) | 2 = 10.
   */
  @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String app_id;

  @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String device_id;

  @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String app_version;

  @WireField(tag = 4, adapter = "thanos.OSType#ADAPTER")
  public final thanos.OSType os_type;

  @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String os_version;

  @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String device_model;

  @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING")
  public final String user_login;

  /**
   * Fields are boxed, so each one can be null, and null is how an unset value is held.
   */
  @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
  public final Boolean user_logged;

  public ClientMeta(String app_id, String device_id, String app_version, thanos.OSType os_type, String os_version, String device_model, String user_login, Boolean user_logged) {
    this(app_id, device_id, app_version, os_type, os_version, device_model, user_login, user_logged, ByteString.EMPTY);
  }

  public ClientMeta(String app_id, String device_id, String app_version, thanos.OSType os_type, String os_version, String device_model, String user_login, Boolean user_logged, ByteString unknownFields) {
    // The unknown bytes go to the base message before any field is assigned. unknownFields() later
    // returns them for equals, hashCode and newBuilder.
    super(ADAPTER, unknownFields);
    this.app_id = app_id;
    this.device_id = device_id;
    this.app_version = app_version;
    this.os_type = os_type;
    this.os_version = os_version;
    this.device_model = device_model;
    this.user_login = user_login;
    this.user_logged = user_logged;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app_id = app_id;
    builder.device_id = device_id;
    builder.app_version = app_version;
    builder.os_type = os_type;
    builder.os_version = os_version;
    builder.device_model = device_model;
    builder.user_login = user_login;
    builder.user_logged = user_logged;
    // Without this step, bytes from tags this class does not declare would be dropped when a
    // decoded message is rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ClientMeta)) return false;
    ClientMeta o = (ClientMeta) other;
    // The unknown bytes take part in the comparison, so two messages with the same eight fields
    // but different unknown bytes are not equal. Internal.equals lets either side be null.
    return unknownFields().equals(o.unknownFields()) && Internal.equals(app_id, o.app_id) && Internal.equals(device_id, o.device_id) && Internal.equals(app_version, o.app_version) && Internal.equals(os_type, o.os_type) && Internal.equals(os_version, o.os_version) && Internal.equals(device_model, o.device_model) && Internal.equals(user_login, o.user_login) && Internal.equals(user_logged, o.user_logged);
  }

  @Override
  public int hashCode() {
    // Worked example: if the unknown-bytes hash is U and only app_id is set, with hash A, the
    // result is (U * 37 + A) * 37^7. The arithmetic wraps on int overflow, and each null field
    // adds 0.
    int result = unknownFields().hashCode();
    result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
    result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
    result = result * 37 + (app_version != null ? app_version.hashCode() : 0);
    result = result * 37 + (os_type != null ? os_type.hashCode() : 0);
    result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
    result = result * 37 + (device_model != null ? device_model.hashCode() : 0);
    result = result * 37 + (user_login != null ? user_login.hashCode() : 0);
    result = result * 37 + (user_logged != null ? user_logged.hashCode() : 0);
    return result;
  }

  /**
   * Mutable counterpart with public fields whose setters return this for chaining. A field that is
   * never set stays null in the built message.
   */
  public static final class Builder extends Message.Builder<ClientMeta, Builder> {
    public String app_id;
    public String device_id;
    public String app_version;
    public thanos.OSType os_type;
    public String os_version;
    public String device_model;
    public String user_login;
    public Boolean user_logged;

    public Builder() {
    }

    public Builder app_id(String app_id) {
      this.app_id = app_id;
      return this;
    }

    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder app_version(String app_version) {
      this.app_version = app_version;
      return this;
    }

    public Builder os_type(thanos.OSType os_type) {
      this.os_type = os_type;
      return this;
    }

    public Builder os_version(String os_version) {
      this.os_version = os_version;
      return this;
    }

    public Builder device_model(String device_model) {
      this.device_model = device_model;
      return this;
    }

    public Builder user_login(String user_login) {
      this.user_login = user_login;
      return this;
    }

    public Builder user_logged(Boolean user_logged) {
      this.user_logged = user_logged;
      return this;
    }

    @Override
    public ClientMeta build() {
      // Arguments must follow the constructor's parameter order. Six of them are Strings, so
      // swapping two of those still compiles.
      return new ClientMeta(app_id, device_id, app_version, os_type, os_version, device_model, user_login, user_logged, super.buildUnknownFields());
    }
  }
}
