/*
 * Builds a RequestRetryPolicy message from four properties covering retry duration, base wait,
 * jitter and local storage. Each is written directly into the wrapped builder and captured by
 * _build.
 */
package gateway.v1

@com.google.protobuf.kotlin.ProtoDslMarker
public class RequestRetryPolicyDsl private constructor(
  private val _builder: gateway.v1.NativeConfigurationOuterClass.RequestRetryPolicy.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.NativeConfigurationOuterClass.RequestRetryPolicy.Builder): RequestRetryPolicyDsl = RequestRetryPolicyDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.NativeConfigurationOuterClass.RequestRetryPolicy = _builder.build()

  /**
   * <pre>
   * Maximum retry duration.
   * </pre>
   */
  public var maxDuration: kotlin.Int
    /**
     * Values pass through unchanged. The DSL enforces no range, so zero or negative durations
     * reach the message as given.
     */
    @JvmName("getMaxDuration")
    get() = _builder.getMaxDuration()
    @JvmName("setMaxDuration")
    set(value) {
      _builder.setMaxDuration(value)
    }

  /**
   * <pre>
   * Base wait between retries.
   * </pre>
   */
  public var retryWaitBase: kotlin.Int
    @JvmName("getRetryWaitBase")
    get() = _builder.getRetryWaitBase()
    @JvmName("setRetryWaitBase")
    set(value) {
      _builder.setRetryWaitBase(value)
    }

  /**
   * <pre>
   * Whether requests should be stored locally.
   * </pre>
   */
  public var shouldStoreLocally: kotlin.Boolean
    /**
     * An unset flag reads back as false.
     */
    @JvmName("getShouldStoreLocally")
    get() = _builder.getShouldStoreLocally()
    @JvmName("setShouldStoreLocally")
    set(value) {
      _builder.setShouldStoreLocally(value)
    }

  /**
   * <pre>
   * Retry delay jitter in percents.
   * </pre>
   */
  public var retryJitterPct: kotlin.Float
    /**
     * The jitter is stored as a Float exactly as supplied. Nothing here clamps it to a 0 to 100
     * range or converts it to a fraction.
     */
    @JvmName("getRetryJitterPct")
    get() = _builder.getRetryJitterPct()
    @JvmName("setRetryJitterPct")
    set(value) {
      _builder.setRetryJitterPct(value)
    }
}
