package bidding;

/**
 * A bid request of a bidding platform (C2S / S2S) to the bid server.
 */
public class BidRequest {
}
