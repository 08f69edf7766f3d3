/*
 * Sets the two identifier fields of a Pii message as raw ByteString values on a wrapped builder,
 * which _build converts into the finished message.
 */
package gateway.v1

@com.google.protobuf.kotlin.ProtoDslMarker
public class PiiDsl private constructor(
  private val _builder: gateway.v1.PiiOuterClass.Pii.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.PiiOuterClass.Pii.Builder): PiiDsl = PiiDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.PiiOuterClass.Pii = _builder.build()

  /**
   * <pre>
   * Open advertising tracking ID.
   * </pre>
   */
  public var openAdvertisingTrackingId: com.google.protobuf.ByteString
    /**
     * The identifiers are stored as bytes, not text, so callers must supply them already encoded.
     * An unset field reads back as an empty ByteString.
     */
    @JvmName("getOpenAdvertisingTrackingId")
    get() = _builder.getOpenAdvertisingTrackingId()
    @JvmName("setOpenAdvertisingTrackingId")
    set(value) {
      _builder.setOpenAdvertisingTrackingId(value)
    }

  /**
   * <pre>
   * Advertising identifier.
   * </pre>
   */
  public var advertisingId: com.google.protobuf.ByteString
    @JvmName("getAdvertisingId")
    get() = _builder.getAdvertisingId()
    @JvmName("setAdvertisingId")
    set(value) {
      _builder.setAdvertisingId(value)
    }
}
