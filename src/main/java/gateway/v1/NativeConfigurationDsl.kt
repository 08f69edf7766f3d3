/*
 * Assembles a NativeConfiguration message that describes request policies for each kind of
 * request, plus diagnostic event settings, by writing each property straight into the wrapped
 * builder. Four properties (init, other, ad and operative event) share the RequestPolicy type, so
 * the same policy value can be assigned to several of them independently. _build then produces one
 * immutable message holding all of them.
 */
package gateway.v1

@com.google.protobuf.kotlin.ProtoDslMarker
public class NativeConfigurationDsl private constructor(
  private val _builder: gateway.v1.NativeConfigurationOuterClass.NativeConfiguration.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.NativeConfigurationOuterClass.NativeConfiguration.Builder): NativeConfigurationDsl = NativeConfigurationDsl(builder)
  }

  /**
   * The returned message is a snapshot, so reassigning a policy afterwards only affects later
   * _build calls.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.NativeConfigurationOuterClass.NativeConfiguration = _builder.build()

  /**
   * <pre>
   * Request policy for Init requests.
   * </pre>
   */
  public var initPolicy: gateway.v1.NativeConfigurationOuterClass.RequestPolicy
    @JvmName("getInitPolicy")
    get() = _builder.getInitPolicy()
    @JvmName("setInitPolicy")
    set(value) {
      _builder.setInitPolicy(value)
    }

  /**
   * <pre>
   * Request policy for all other requests.
   * </pre>
   */
  public var otherPolicy: gateway.v1.NativeConfigurationOuterClass.RequestPolicy
    /**
     * Reading a policy that was never set returns the default RequestPolicy instance rather than
     * null. Through this getter alone, callers cannot tell an unset policy from one explicitly set
     * to the default.
     */
    @JvmName("getOtherPolicy")
    get() = _builder.getOtherPolicy()
    @JvmName("setOtherPolicy")
    set(value) {
      _builder.setOtherPolicy(value)
    }

  /**
   * <pre>
   * Diagnostic events configuration.
   * </pre>
   */
  public var diagnosticEvents: gateway.v1.NativeConfigurationOuterClass.DiagnosticEventsConfiguration
    @JvmName("getDiagnosticEvents")
    get() = _builder.getDiagnosticEvents()
    @JvmName("setDiagnosticEvents")
    set(value) {
      _builder.setDiagnosticEvents(value)
    }

  /**
   * <pre>
   * Request policy for ad requests.
   * </pre>
   */
  public var adPolicy: gateway.v1.NativeConfigurationOuterClass.RequestPolicy
    @JvmName("getAdPolicy")
    get() = _builder.getAdPolicy()
    @JvmName("setAdPolicy")
    set(value) {
      _builder.setAdPolicy(value)
    }

  /**
   * <pre>
   * Request policy for operative events.
   * </pre>
   */
  public var operativeEventPolicy: gateway.v1.NativeConfigurationOuterClass.RequestPolicy
    @JvmName("getOperativeEventPolicy")
    get() = _builder.getOperativeEventPolicy()
    @JvmName("setOperativeEventPolicy")
    set(value) {
      _builder.setOperativeEventPolicy(value)
    }
}
