/*
 * Fills an InitializationDeviceInfo message, which holds identifying device and app strings, by
 * routing each property assignment to the wrapped builder. _create takes that builder as is, and
 * _build produces the immutable message from whatever has been assigned so far.
 */
package gateway.v1

@com.google.protobuf.kotlin.ProtoDslMarker
public class InitializationDeviceInfoDsl private constructor(
  private val _builder: gateway.v1.InitializationRequestOuterClass.InitializationDeviceInfo.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.InitializationRequestOuterClass.InitializationDeviceInfo.Builder): InitializationDeviceInfoDsl = InitializationDeviceInfoDsl(builder)
  }

  /**
   * Fields never assigned come out with their protobuf defaults. The builder stays usable
   * afterwards, so calling _build again after more assignments gives a second, separate message.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.InitializationRequestOuterClass.InitializationDeviceInfo = _builder.build()

  /**
   * <pre>
   * OS version.
   * </pre>
   */
  public var osVersion: kotlin.String
    @JvmName("getOsVersion")
    get() = _builder.getOsVersion()
    @JvmName("setOsVersion")
    set(value) {
      _builder.setOsVersion(value)
    }

  /**
   * <pre>
   * Device make.
   * </pre>
   */
  public var deviceMake: kotlin.String
    @JvmName("getDeviceMake")
    get() = _builder.getDeviceMake()
    @JvmName("setDeviceMake")
    set(value) {
      _builder.setDeviceMake(value)
    }

  /**
   * <pre>
   * Mobile app package name.
   * </pre>
   */
  public var bundleId: kotlin.String
    /**
     * The package name is passed through exactly as given, and no format check happens here.
     */
    @JvmName("getBundleId")
    get() = _builder.getBundleId()
    @JvmName("setBundleId")
    set(value) {
      _builder.setBundleId(value)
    }

  /**
   * <pre>
   * Device model.
   * </pre>
   */
  public var deviceModel: kotlin.String
    @JvmName("getDeviceModel")
    get() = _builder.getDeviceModel()
    @JvmName("setDeviceModel")
    set(value) {
      _builder.setDeviceModel(value)
    }
}
