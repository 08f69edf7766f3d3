/*
 * Holds five request and impression counters for a SessionCounters message, each readable and
 * writable through the wrapped builder, and _build captures their current values. Because the
 * getters read the builder, an increment such as loadRequests += 1 reads the stored value and
 * writes back the sum. For example, a stored 4 becomes 5 in the builder.
 */
package gateway.v1

@com.google.protobuf.kotlin.ProtoDslMarker
public class SessionCountersDsl private constructor(
  private val _builder: gateway.v1.SessionCountersOuterClass.SessionCounters.Builder
) {
  public companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.SessionCountersOuterClass.SessionCounters.Builder): SessionCountersDsl = SessionCountersDsl(builder)
  }

  /**
   * Counters not touched before this call appear with their protobuf defaults in the built
   * message.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.SessionCountersOuterClass.SessionCounters = _builder.build()

  /**
   * <pre>
   * Number of Load requests.
   * </pre>
   */
  public var loadRequests: kotlin.Int
    /**
     * Counters are Int, so an increment past Int.MAX_VALUE wraps to a negative number, and nothing
     * here checks for it.
     */
    @JvmName("getLoadRequests")
    get() = _builder.getLoadRequests()
    @JvmName("setLoadRequests")
    set(value) {
      _builder.setLoadRequests(value)
    }

  /**
   * <pre>
   * Number of banner impressions.
   * </pre>
   */
  public var bannerImpressions: kotlin.Int
    @JvmName("getBannerImpressions")
    get() = _builder.getBannerImpressions()
    @JvmName("setBannerImpressions")
    set(value) {
      _builder.setBannerImpressions(value)
    }

  /**
   * <pre>
   * Number of banner load requests.
   * </pre>
   */
  public var bannerLoadRequests: kotlin.Int
    @JvmName("getBannerLoadRequests")
    get() = _builder.getBannerLoadRequests()
    @JvmName("setBannerLoadRequests")
    set(value) {
      _builder.setBannerLoadRequests(value)
    }

  /**
   * <pre>
   * Number of adm load requests.
   * </pre>
   */
  public var loadRequestsAdm: kotlin.Int
    @JvmName("getLoadRequestsAdm")
    get() = _builder.getLoadRequestsAdm()
    @JvmName("setLoadRequestsAdm")
    set(value) {
      _builder.setLoadRequestsAdm(value)
    }

  /**
   * <pre>
   * Number of adm banner requests.
   * </pre>
   */
  public var bannerRequestsAdm: kotlin.Int
    @JvmName("getBannerRequestsAdm")
    get() = _builder.getBannerRequestsAdm()
    @JvmName("setBannerRequestsAdm")
    set(value) {
      _builder.setBannerRequestsAdm(value)
    }
}
