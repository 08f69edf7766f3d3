/*
 * Builds the SharedData message nested in UniversalRequest through a DSL over a private protobuf
 * builder. The message holds three nested messages, two google.protobuf.Timestamp values and a
 * session token. After _create, each property passes straight to the builder, and _build returns
 * the message built from its values at that moment.
 */
package gateway.v1

/**
 * Protobuf type `gateway.v1.UniversalRequest.SharedData`
 */
@com.google.protobuf.kotlin.ProtoDslMarker
class SharedDataDsl private constructor(
  private val builder: gateway.v1.UniversalRequestOuterClass.UniversalRequest.SharedData.Builder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.UniversalRequestOuterClass.UniversalRequest.SharedData.Builder): SharedDataDsl = SharedDataDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.UniversalRequestOuterClass.UniversalRequest.SharedData = builder.build()

  /**
   * Protobuf field `pii`
   */
  var pii: gateway.v1.PiiOuterClass.Pii
    /**
     * Assigning pii, developerConsent or timestamps swaps in the whole nested message. Reading one
     * before it is set gives that message's default instance.
     */
    @JvmName("getPii")
    get() = builder.pii
    @JvmName("setPii")
    set(value) {
      builder.pii = value
    }

  /**
   * Protobuf field `developer_consent`
   */
  var developerConsent: gateway.v1.DeveloperConsentOuterClass.DeveloperConsent
    @JvmName("getDeveloperConsent")
    get() = builder.developerConsent
    @JvmName("setDeveloperConsent")
    set(value) {
      builder.developerConsent = value
    }

  /**
   * Protobuf field `timestamps`
   */
  var timestamps: gateway.v1.TimestampsOuterClass.Timestamps
    @JvmName("getTimestamps")
    get() = builder.timestamps
    @JvmName("setTimestamps")
    set(value) {
      builder.timestamps = value
    }

  /**
   * Protobuf field `app_start_time`
   */
  var appStartTime: com.google.protobuf.Timestamp
    /**
     * Timestamp holds seconds plus nanos. appStartTime and sdkStartTime are never compared, so an
     * sdkStartTime earlier than appStartTime is stored as given.
     */
    @JvmName("getAppStartTime")
    get() = builder.appStartTime
    @JvmName("setAppStartTime")
    set(value) {
      builder.appStartTime = value
    }

  /**
   * Protobuf field `sdk_start_time`
   */
  var sdkStartTime: com.google.protobuf.Timestamp
    @JvmName("getSdkStartTime")
    get() = builder.sdkStartTime
    /**
     * The Timestamp is stored unchanged, with no check that its seconds or nanos fall in a valid
     * range.
     */
    @JvmName("setSdkStartTime")
    set(value) {
      builder.sdkStartTime = value
    }

  /**
   * Protobuf field `session_token`
   */
  var sessionToken: com.google.protobuf.ByteString
    /**
     * The token bytes are stored as given. Until assigned, the field reads back as an empty
     * ByteString.
     */
    @JvmName("getSessionToken")
    get() = builder.sessionToken
    @JvmName("setSessionToken")
    set(value) {
      builder.sessionToken = value
    }
}
