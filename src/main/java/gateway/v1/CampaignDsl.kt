/*
 * Builds a Campaign protobuf message through Kotlin property syntax. An instance is created around
 * an existing Campaign builder, each property reads from or writes straight to that builder, and
 * _build turns the builder's contents into an immutable message. The wrapper holds no state of its
 * own, so the builder passed to _create and the DSL always agree. A property set after _build
 * changes the builder but not the message already returned.
 */
package gateway.v1

@com.google.protobuf.kotlin.ProtoDslMarker
public class CampaignDsl private constructor(
  private val _builder: gateway.v1.CampaignStateOuterClass.Campaign.Builder
) {
  /**
   * _create is internal but published, so public inline builder functions can reach the private
   * constructor through it. JvmSynthetic keeps it hidden from Java callers.
   */
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.CampaignStateOuterClass.Campaign.Builder): CampaignDsl = CampaignDsl(builder)
  }

  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.CampaignStateOuterClass.Campaign = _builder.build()

  /**
   * <pre>
   * Data version.
   * </pre>
   */
  public var dataVersion: kotlin.Int
    @JvmName("getDataVersion")
    get() = _builder.getDataVersion()
    @JvmName("setDataVersion")
    set(value) {
      _builder.setDataVersion(value)
    }

  /**
   * <pre>
   * Timestamp representing when the impression was shown.
   * </pre>
   */
  public var showTimestamp: gateway.v1.TimestampsOuterClass.Timestamps
    /**
     * When showTimestamp was never set, the protobuf getter yields the default Timestamps instance
     * rather than null.
     */
    @JvmName("getShowTimestamp")
    get() = _builder.getShowTimestamp()
    @JvmName("setShowTimestamp")
    set(value) {
      _builder.setShowTimestamp(value)
    }

  /**
   * <pre>
   * Placement ID.
   * </pre>
   */
  public var placementId: kotlin.String
    @JvmName("getPlacementId")
    get() = _builder.getPlacementId()
    @JvmName("setPlacementId")
    set(value) {
      _builder.setPlacementId(value)
    }

  /**
   * <pre>
   * Campaign data.
   * </pre>
   */
  public var `data`: com.google.protobuf.ByteString
    @JvmName("getData")
    get() = _builder.getData()
    @JvmName("setData")
    set(value) {
      _builder.setData(value)
    }

  /**
   * <pre>
   * Identifier of the impression opportunity.
   * </pre>
   */
  public var impressionOpportunityId: com.google.protobuf.ByteString
    @JvmName("getImpressionOpportunityId")
    get() = _builder.getImpressionOpportunityId()
    @JvmName("setImpressionOpportunityId")
    set(value) {
      _builder.setImpressionOpportunityId(value)
    }

  /**
   * <pre>
   * Time when this campaign has been loaded.
   * </pre>
   */
  public var loadTimestamp: gateway.v1.TimestampsOuterClass.Timestamps
    @JvmName("getLoadTimestamp")
    get() = _builder.getLoadTimestamp()
    @JvmName("setLoadTimestamp")
    set(value) {
      _builder.setLoadTimestamp(value)
    }
}
