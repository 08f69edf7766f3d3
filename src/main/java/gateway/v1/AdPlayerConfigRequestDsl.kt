/*
 * Builds an AdPlayerConfigRequest message through a Kotlin DSL whose only state is a private
 * protobuf builder. The DSL object is obtained from _create. The caller then sets
 * impressionOpportunityId, configurationToken and placementId in any order, and _build turns the
 * builder's current values into the message.
 */
package gateway.v1

/**
 * Protobuf type `gateway.v1.AdPlayerConfigRequest`
 */
@com.google.protobuf.kotlin.ProtoDslMarker
class AdPlayerConfigRequestDsl private constructor(
  private val builder: gateway.v1.AdPlayerConfigRequestOuterClass.AdPlayerConfigRequest.Builder
) {
  /**
   * The constructor is private, so this factory is the only way to get an instance. JvmSynthetic
   * hides it from Java, and PublishedApi lets public inline functions call it.
   */
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.AdPlayerConfigRequestOuterClass.AdPlayerConfigRequest.Builder): AdPlayerConfigRequestDsl = AdPlayerConfigRequestDsl(builder)
  }

  /**
   * Fields that were never assigned come out at their defaults.
   */
  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.AdPlayerConfigRequestOuterClass.AdPlayerConfigRequest = builder.build()

  /**
   * Protobuf field `impression_opportunity_id`
   */
  var impressionOpportunityId: com.google.protobuf.ByteString
    @JvmName("getImpressionOpportunityId")
    get() = builder.impressionOpportunityId
    @JvmName("setImpressionOpportunityId")
    set(value) {
      builder.impressionOpportunityId = value
    }

  /**
   * Protobuf field `configuration_token`
   */
  var configurationToken: com.google.protobuf.ByteString
    @JvmName("getConfigurationToken")
    get() = builder.configurationToken
    @JvmName("setConfigurationToken")
    set(value) {
      builder.configurationToken = value
    }

  /**
   * Protobuf field `placement_id`
   */
  var placementId: kotlin.String
    @JvmName("getPlacementId")
    get() = builder.placementId
    @JvmName("setPlacementId")
    set(value) {
      builder.placementId = value
    }
}
