/*
 * Wraps the DynamicDeviceInfo message builder in a Kotlin DSL so device state such as memory,
 * battery, network and locale can be set as plain properties. The holder object only scopes the
 * DSL class. The class keeps no state of its own: every property getter and setter goes straight
 * to the builder handed to _create, and _build snapshots that builder into an immutable message.
 * Because the builder is shared, assignment order matters only when the same property is set
 * twice, and then the last write wins.
 */
package gateway.v1

public object DynamicDeviceInfoDslHolder {
  /**
   * ProtoDslMarker is a DslMarker, so inside nested builder lambdas the properties of this outer
   * scope cannot be reached implicitly. This keeps an assignment from landing on the wrong
   * message.
   */
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class DynamicDeviceInfoDsl private constructor(
    private val _builder: gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Builder): DynamicDeviceInfoDsl = DynamicDeviceInfoDsl(builder)
    }

    /**
     * Each call builds a new message from the builder's current contents, and later setter calls
     * do not alter messages already returned.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo = _builder.build()

    /**
     * <pre>
     * Tells if application is active.
     * </pre>
     */
    public var appActive: kotlin.Boolean
      @JvmName("getAppActive")
      get() = _builder.getAppActive()
      @JvmName("setAppActive")
      set(value) {
        _builder.setAppActive(value)
      }

    /**
     * <pre>
     * Free RAM memory.
     * </pre>
     */
    public var freeRamMemory: kotlin.Long
      @JvmName("getFreeRamMemory")
      get() = _builder.getFreeRamMemory()
      /**
       * The Long passes through unchanged. The DSL applies no range check, so negative values
       * reach the builder as given.
       */
      @JvmName("setFreeRamMemory")
      set(value) {
        _builder.setFreeRamMemory(value)
      }

    /**
     * <pre>
     * Wired headset is on.
     * </pre>
     */
    public var wiredHeadset: kotlin.Boolean
      @JvmName("getWiredHeadset")
      get() = _builder.getWiredHeadset()
      @JvmName("setWiredHeadset")
      set(value) {
        _builder.setWiredHeadset(value)
      }

    /**
     * <pre>
     * Free disk space.
     * </pre>
     */
    public var freeDiskSpace: kotlin.Long
      @JvmName("getFreeDiskSpace")
      get() = _builder.getFreeDiskSpace()
      @JvmName("setFreeDiskSpace")
      set(value) {
        _builder.setFreeDiskSpace(value)
      }

    /**
     * <pre>
     * Timezone.
     * </pre>
     */
    public var timeZone: kotlin.String
      @JvmName("getTimeZone")
      get() = _builder.getTimeZone()
      @JvmName("setTimeZone")
      set(value) {
        _builder.setTimeZone(value)
      }

    public var connectionType: gateway.v1.DynamicDeviceInfoOuterClass.ConnectionType
      @JvmName("getConnectionType")
      get() = _builder.getConnectionType()
      @JvmName("setConnectionType")
      set(value) {
        _builder.setConnectionType(value)
      }

    /**
     * The Android section is a nested message. Its getter returns the default instance when
     * nothing has been set, so reading it never yields null.
     */
    public var android: gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Android
      @JvmName("getAndroid")
      get() = _builder.getAndroid()
      @JvmName("setAndroid")
      set(value) {
        _builder.setAndroid(value)
      }

    /**
     * <pre>
     * Recorded timezone offset.
     * </pre>
     */
    public var timeZoneOffset: kotlin.Long
      @JvmName("getTimeZoneOffset")
      get() = _builder.getTimeZoneOffset()
      @JvmName("setTimeZoneOffset")
      set(value) {
        _builder.setTimeZoneOffset(value)
      }

    /**
     * <pre>
     * Battery level.
     * </pre>
     */
    public var batteryLevel: kotlin.Double
      @JvmName("getBatteryLevel")
      get() = _builder.getBatteryLevel()
      @JvmName("setBatteryLevel")
      set(value) {
        _builder.setBatteryLevel(value)
      }

    /**
     * <pre>
     * If "limited ad tracking" is on.
     * </pre>
     */
    public var limitedTracking: kotlin.Boolean
      @JvmName("getLimitedTracking")
      get() = _builder.getLimitedTracking()
      @JvmName("setLimitedTracking")
      set(value) {
        _builder.setLimitedTracking(value)
      }

    /**
     * <pre>
     * Current language specifier.
     * </pre>
     */
    public var language: kotlin.String
      @JvmName("getLanguage")
      get() = _builder.getLanguage()
      @JvmName("setLanguage")
      set(value) {
        _builder.setLanguage(value)
      }

    /**
     * <pre>
     * Open limited ad tracking flag.
     * </pre>
     */
    public var limitedOpenAdTracking: kotlin.Boolean
      @JvmName("getLimitedOpenAdTracking")
      get() = _builder.getLimitedOpenAdTracking()
      @JvmName("setLimitedOpenAdTracking")
      set(value) {
        _builder.setLimitedOpenAdTracking(value)
      }

    /**
     * <pre>
     * network operator.
     * </pre>
     */
    public var networkOperator: kotlin.String
      @JvmName("getNetworkOperator")
      get() = _builder.getNetworkOperator()
      @JvmName("setNetworkOperator")
      set(value) {
        _builder.setNetworkOperator(value)
      }

    /**
     * <pre>
     * network operator name.
     * </pre>
     */
    public var networkOperatorName: kotlin.String
      @JvmName("getNetworkOperatorName")
      get() = _builder.getNetworkOperatorName()
      @JvmName("setNetworkOperatorName")
      set(value) {
        _builder.setNetworkOperatorName(value)
      }

    /**
     * <pre>
     * Battery status.
     * </pre>
     */
    public var batteryStatus: kotlin.Int
      /**
       * The getter and setter use the raw numeric form of the battery status enum rather than its
       * constant. A number with no matching constant is stored and read back unchanged instead of
       * collapsing to an unrecognized value.
       */
      @JvmName("getBatteryStatus")
      get() = _builder.getBatteryStatusValue()
      @JvmName("setBatteryStatus")
      set(value) {
        _builder.setBatteryStatusValue(value)
      }
  }
}
