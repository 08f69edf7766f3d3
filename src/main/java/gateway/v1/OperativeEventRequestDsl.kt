/*
 * Assembles an OperativeEventRequest through a DSL backed by a private protobuf builder. The
 * request has an enum event type, three nested message groups, two device-info messages, four byte
 * fields and the sid string. After _create, every property reads or writes the builder directly,
 * with no checks and no cross-field rules. _build then snapshots whatever the builder holds.
 */
package gateway.v1

/**
 * Protobuf type `gateway.v1.OperativeEventRequest`
 */
@com.google.protobuf.kotlin.ProtoDslMarker
class OperativeEventRequestDsl private constructor(
  private val builder: gateway.v1.OperativeEventRequestOuterClass.OperativeEventRequest.Builder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.OperativeEventRequestOuterClass.OperativeEventRequest.Builder): OperativeEventRequestDsl = OperativeEventRequestDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.OperativeEventRequestOuterClass.OperativeEventRequest = builder.build()

  /**
   * Protobuf field `event_type`
   */
  var eventType: gateway.v1.OperativeEventRequestOuterClass.OperativeEventType
    /**
     * Any OperativeEventType constant is stored as given. The other fields do not depend on it.
     */
    @JvmName("getEventType")
    get() = builder.eventType
    @JvmName("setEventType")
    set(value) {
      builder.eventType = value
    }

  /**
   * Protobuf field `campaign_state`
   */
  var campaignState: gateway.v1.CampaignStateOuterClass.CampaignState
    /**
     * Message fields such as campaignState and sessionCounters replace the whole nested message on
     * assignment. They read back as the default instance until set.
     */
    @JvmName("getCampaignState")
    get() = builder.campaignState
    @JvmName("setCampaignState")
    set(value) {
      builder.campaignState = value
    }

  /**
   * Protobuf field `session_counters`
   */
  var sessionCounters: gateway.v1.SessionCountersOuterClass.SessionCounters
    @JvmName("getSessionCounters")
    get() = builder.sessionCounters
    @JvmName("setSessionCounters")
    set(value) {
      builder.sessionCounters = value
    }

  /**
   * Protobuf field `static_device_info`
   */
  var staticDeviceInfo: gateway.v1.StaticDeviceInfoOuterClass.StaticDeviceInfo
    /**
     * Takes the same StaticDeviceInfo type that InitializationCompletedEventRequestDsl sets.
     */
    @JvmName("getStaticDeviceInfo")
    get() = builder.staticDeviceInfo
    @JvmName("setStaticDeviceInfo")
    set(value) {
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
      builder.dynamicDeviceInfo = value
    }

  /**
   * Protobuf field `impression_opportunity_id`
   */
  var impressionOpportunityId: com.google.protobuf.ByteString
    /**
     * impressionOpportunityId, trackingToken, additionalData and eventId are ByteStrings.
     * ByteString is immutable, so later changes to the caller's source bytes do not alter the
     * stored value.
     */
    @JvmName("getImpressionOpportunityId")
    get() = builder.impressionOpportunityId
    @JvmName("setImpressionOpportunityId")
    set(value) {
      builder.impressionOpportunityId = value
    }

  /**
   * Protobuf field `tracking_token`
   */
  var trackingToken: com.google.protobuf.ByteString
    @JvmName("getTrackingToken")
    get() = builder.trackingToken
    @JvmName("setTrackingToken")
    set(value) {
      builder.trackingToken = value
    }

  /**
   * Protobuf field `sid`
   */
  var sid: kotlin.String
    /**
     * The only String field here, stored without any format check.
     */
    @JvmName("getSid")
    get() = builder.sid
    @JvmName("setSid")
    set(value) {
      builder.sid = value
    }

  /**
   * Protobuf field `additional_data`
   */
  var additionalData: com.google.protobuf.ByteString
    @JvmName("getAdditionalData")
    get() = builder.additionalData
    @JvmName("setAdditionalData")
    set(value) {
      builder.additionalData = value
    }

  /**
   * Protobuf field `event_id`
   */
  var eventId: com.google.protobuf.ByteString
    /**
     * Reads back as an empty ByteString until assigned.
     */
    @JvmName("getEventId")
    get() = builder.eventId
    @JvmName("setEventId")
    set(value) {
      builder.eventId = value
    }
}
