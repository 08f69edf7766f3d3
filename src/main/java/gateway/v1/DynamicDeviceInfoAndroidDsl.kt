/*
 * Fills the Android part of a DynamicDeviceInfo message through a DSL around a private builder.
 * Each property forwards straight to the matching builder getter or setter. Because the wrapper
 * keeps no copy of its own, a read always shows the builder's current value, and a second
 * assignment overwrites the first. The call order is _create, then any assignments, then _build.
 */
package gateway.v1

/**
 * Protobuf type `gateway.v1.DynamicDeviceInfo.Android`
 */
@com.google.protobuf.kotlin.ProtoDslMarker
class DynamicDeviceInfoAndroidDsl private constructor(
  private val builder: gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Android.Builder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Android.Builder): DynamicDeviceInfoAndroidDsl = DynamicDeviceInfoAndroidDsl(builder)
  }

  /**
   * The builder stays usable after this call, so later assignments change what a second call
   * returns.
   */
  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo.Android = builder.build()

  /**
   * Protobuf field `device_elapsed_realtime`
   */
  var deviceElapsedRealtime: kotlin.Long
    /**
     * Any Long passes through unchanged, including negative values. Nothing compares it with
     * deviceUpTime.
     */
    @JvmName("getDeviceElapsedRealtime")
    get() = builder.deviceElapsedRealtime
    @JvmName("setDeviceElapsedRealtime")
    set(value) {
      builder.deviceElapsedRealtime = value
    }

  /**
   * Protobuf field `network_type`
   */
  var networkType: kotlin.Int
    /**
     * The Int is stored without validation. telephonyManagerNetworkType is a separate Int, and the
     * two are never reconciled here.
     */
    @JvmName("getNetworkType")
    get() = builder.networkType
    @JvmName("setNetworkType")
    set(value) {
      builder.networkType = value
    }

  /**
   * Protobuf field `network_metered`
   */
  var networkMetered: kotlin.Boolean
    /**
     * networkMetered and networkConnected are set independently. For example, metered true with
     * connected false is stored as given.
     */
    @JvmName("getNetworkMetered")
    get() = builder.networkMetered
    @JvmName("setNetworkMetered")
    set(value) {
      builder.networkMetered = value
    }

  /**
   * Protobuf field `network_connected`
   */
  var networkConnected: kotlin.Boolean
    @JvmName("getNetworkConnected")
    get() = builder.networkConnected
    @JvmName("setNetworkConnected")
    set(value) {
      builder.networkConnected = value
    }

  /**
   * Protobuf field `adb_enabled`
   */
  var adbEnabled: kotlin.Boolean
    @JvmName("getAdbEnabled")
    get() = builder.adbEnabled
    @JvmName("setAdbEnabled")
    set(value) {
      builder.adbEnabled = value
    }

  /**
   * Protobuf field `device_up_time`
   */
  var deviceUpTime: kotlin.Long
    @JvmName("getDeviceUpTime")
    get() = builder.deviceUpTime
    @JvmName("setDeviceUpTime")
    set(value) {
      builder.deviceUpTime = value
    }

  /**
   * Protobuf field `volume`
   */
  var volume: kotlin.Double
    /**
     * volume and maxVolume are independent Doubles. Nothing keeps volume within 0..maxVolume, so
     * volume 20.0 with maxVolume 15.0 is stored as is.
     */
    @JvmName("getVolume")
    get() = builder.volume
    @JvmName("setVolume")
    set(value) {
      builder.volume = value
    }

  /**
   * Protobuf field `max_volume`
   */
  var maxVolume: kotlin.Double
    @JvmName("getMaxVolume")
    get() = builder.maxVolume
    @JvmName("setMaxVolume")
    set(value) {
      builder.maxVolume = value
    }

  /**
   * Protobuf field `telephony_manager_network_type`
   */
  var telephonyManagerNetworkType: kotlin.Int
    /**
     * Accepts any Int, with no range check.
     */
    @JvmName("getTelephonyManagerNetworkType")
    get() = builder.telephonyManagerNetworkType
    @JvmName("setTelephonyManagerNetworkType")
    set(value) {
      builder.telephonyManagerNetworkType = value
    }

  /**
   * Protobuf field `usb_connected`
   */
  var usbConnected: kotlin.Boolean
    /**
     * As with the other Boolean fields, the value is false until assigned.
     */
    @JvmName("getUsbConnected")
    get() = builder.usbConnected
    @JvmName("setUsbConnected")
    set(value) {
      builder.usbConnected = value
    }
}
