/*
 * Assembles a DiagnosticEventRequest from a list of DiagnosticEvent messages through a DSL that
 * wraps a private protobuf builder. After _create, callers read the batch field through a DslList
 * wrapper. They change it only with the addAll and clear extensions declared here, which write to
 * the builder. Once done, _build produces the request from the builder's list.
 */
package gateway.v1

/**
 * Protobuf type `gateway.v1.DiagnosticEventRequest`
 */
@com.google.protobuf.kotlin.ProtoDslMarker
class DiagnosticEventRequestDsl private constructor(
  private val builder: gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventRequest.Builder
) {
  companion object {
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _create(builder: gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventRequest.Builder): DiagnosticEventRequestDsl = DiagnosticEventRequestDsl(builder)
  }

  @kotlin.PublishedApi
  internal fun _build(): gateway.v1.DiagnosticEventRequestOuterClass.DiagnosticEventRequest = builder.build()

  /**
   * Protobuf field `batch`
   */
   val batch: com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent, com.google.protobuf.kotlin.DslProxy>
    /**
     * Every read wraps builder.batchList in a new DslList. The DslProxy type argument ties the
     * addAll and clear extensions to this field.
     */
    @kotlin.jvm.JvmSynthetic
    get() = com.google.protobuf.kotlin.DslList(
      builder.batchList
    )
  /**
   * Protobuf field `batch`
   * @param values The batch to add.
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("addAllBatch")
  fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent, com.google.protobuf.kotlin.DslProxy>.addAll(values: kotlin.collections.Iterable<gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent>) {
    // The receiver list is ignored, and values are appended to the builder in iteration order. An
    // empty iterable leaves the batch unchanged.
    builder.addAllBatch(values)
  }
  /**
   * Protobuf field `batch`
   */
  @kotlin.jvm.JvmSynthetic
  @kotlin.jvm.JvmName("clearBatch")
  fun com.google.protobuf.kotlin.DslList<gateway.v1.DiagnosticEventOuterClass.DiagnosticEvent, com.google.protobuf.kotlin.DslProxy>.clear() {
    // After this call, _build yields a request with no events unless more are added.
    builder.clearBatch()
  }
}
