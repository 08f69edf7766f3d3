/*
 * Lets Kotlin code fill a DeveloperConsentOption message by assigning properties that write
 * through to a wrapped builder. _create receives that builder without copying it, and _build
 * converts it into the finished message.
 */
package gateway.v1

@com.google.protobuf.kotlin.ProtoDslMarker
public class DeveloperConsentOptionDsl private constructor(
  private val _builder: gateway.v1.DeveloperConsentOuterClass.DeveloperConsentOption.Builder
) {
  public companion object {
    /**
     * Published so inline callers can use it, yet hidden from Java by JvmSynthetic.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.DeveloperConsentOuterClass.DeveloperConsentOption.Builder): DeveloperConsentOptionDsl = DeveloperConsentOptionDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.DeveloperConsentOuterClass.DeveloperConsentOption = _builder.build()

  /**
   * <pre>
   * Custom consent type.
   * </pre>
   */
  public var customType: kotlin.String
    @JvmName("getCustomType")
    get() = _builder.getCustomType()
    @JvmName("setCustomType")
    set(value) {
      _builder.setCustomType(value)
    }

  /**
   * <pre>
   * Type
   * </pre>
   */
  public var type: gateway.v1.DeveloperConsentOuterClass.DeveloperConsentType
    @JvmName("getType")
    get() = _builder.getType()
    @JvmName("setType")
    set(value) {
      _builder.setType(value)
    }

  /**
   * <pre>
   * Value
   * </pre>
   */
  public var `value`: gateway.v1.DeveloperConsentOuterClass.DeveloperConsentChoice
    /**
     * Inside the setter below, the bare name value refers to the incoming argument rather than
     * this property. The assignment therefore forwards the new choice to the builder and does not
     * recurse.
     */
    @JvmName("getValue")
    get() = _builder.getValue()
    @JvmName("setValue")
    set(value) {
      _builder.setValue(value)
    }
}
