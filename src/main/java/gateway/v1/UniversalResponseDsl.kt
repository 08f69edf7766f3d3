/*
 * Exposes the single error field of a UniversalResponse message as a property backed by a wrapped
 * builder, with _build producing the finished response.
 */
package gateway.v1

@com.google.protobuf.kotlin.ProtoDslMarker
public class UniversalResponseDsl private constructor(
  private val _builder: gateway.v1.UniversalResponseOuterClass.UniversalResponse.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.UniversalResponseOuterClass.UniversalResponse.Builder): UniversalResponseDsl = UniversalResponseDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.UniversalResponseOuterClass.UniversalResponse = _builder.build()

  /**
   * <pre>
   * Error of the response.
   * </pre>
   */
  public var error: gateway.v1.ErrorOuterClass.Error
    /**
     * An unset error reads back as the default Error instance, never null.
     */
    @JvmName("getError")
    get() = _builder.getError()
    @JvmName("setError")
    set(value) {
      _builder.setError(value)
    }
}
