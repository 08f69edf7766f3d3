/*
 * Produces an InitializationCompletedEventRequest that carries one StaticDeviceInfo and one
 * DynamicDeviceInfo message. Both are set through a DSL whose only state is a private protobuf
 * builder. Call _create, assign either field, then call _build.
 */
package gateway.v1

/**
 * Protobuf type `gateway.v1.InitializationCompletedEventRequest`
 */
@com.google.protobuf.kotlin.ProtoDslMarker
class InitializationCompletedEventRequestDsl private constructor(
  private val builder: gateway.v1.InitializationCompletedEventRequestOuterClass.InitializationCompletedEventRequest.Builder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.InitializationCompletedEventRequestOuterClass.InitializationCompletedEventRequest.Builder): InitializationCompletedEventRequestDsl = InitializationCompletedEventRequestDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.InitializationCompletedEventRequestOuterClass.InitializationCompletedEventRequest = builder.build()

  /**
   * Protobuf field `static_device_info`
   */
  var staticDeviceInfo: gateway.v1.StaticDeviceInfoOuterClass.StaticDeviceInfo
    /**
     * Before any assignment, this returns the default StaticDeviceInfo instance, not null.
     */
    @JvmName("getStaticDeviceInfo")
    get() = builder.staticDeviceInfo
    @JvmName("setStaticDeviceInfo")
    set(value) {
      // Assignment replaces the whole nested message. To change one inner field, build a new
      // StaticDeviceInfo and assign it.
      builder.staticDeviceInfo = value
    }

  /**
   * Protobuf field `dynamic_device_info`
   */
  var dynamicDeviceInfo: gateway.v1.DynamicDeviceInfoOuterClass.DynamicDeviceInfo
    @JvmName("getDynamicDeviceInfo")
    get() = builder.dynamicDeviceInfo
    @JvmName("setDynamicDeviceInfo")
    set(value) {
      // Replaces the entire DynamicDeviceInfo in the same way.
      builder.dynamicDeviceInfo = value
    }
}
