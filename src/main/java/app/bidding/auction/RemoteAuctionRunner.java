package app.bidding.auction;

import app.bidding.core.executor.BidExecutor;
import app.bidding.log.AppLogger;
import app.bidding.log.EventLogger;
import app.bidding.remote.BidEntry;
import app.bidding.remote.BidResult;
import app.bidding.remote.Bidder;

import com.facebook.biddingkit.gen.zc;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs bid requests against remote Bidders.
 */
class RemoteAuctionRunner extends AuctionBase {

  /**
   * Executes a bid request for the specified remote Bidder and returns the received bids. If an
   * exception or a timeout occurs, it is logged and an empty list is returned.
   *
   * @param id the ID of the auction
   * @param bidder the Bidder to request bids from
   * @param config the configuration for this auction
   * @param maxWaitMillis the maximum number of milliseconds to wait for the request to complete
   */
  protected static List<BidEntry> requestRemoteBids(
      final String id, final Bidder bidder, AuctionConfig config, long maxWaitMillis) {

    // The request runs on BidExecutor so the wait below can be bounded by maxWaitMillis.
    Future<BidResult> result = BidExecutor.submit(new Callable<BidResult>() {
      @Override
      public BidResult call() {
        return bidder.requestBids(id);
      }
    });

    EventLogger eventLogger = new EventLogger();
    BidResult bidResult = null;
    try {
      // An exception, an interruption or a timeout all leave bidResult null.
      bidResult = result.get(maxWaitMillis, TimeUnit.MILLISECONDS);
    } catch (ExecutionException e) {
      AppLogger.error(
          "RemoteAuctionRunner",
          "An exception occurred when requesting remote bids for auction " + id, e);
      AuctionBase.logBidderError(eventLogger, id, bidder.getBidderName(), e);
    } catch (InterruptedException e) {
      result.cancel(true);
      Thread.currentThread().interrupt();
      AppLogger.error(
          "RemoteAuctionRunner",
          "An exception occurred when requesting remote bids for auction " + id, e);
      AuctionBase.logBidderError(eventLogger, id, bidder.getBidderName(), e);
    } catch (TimeoutException e) {
      // Interrupts the running request, because its result is discarded after a timeout.
      result.cancel(true);
      AuctionBase.logBidderTimeout(eventLogger, id, bidder.getBidderName());
      AppLogger.debug(
          "RemoteAuctionRunner", "Auction ID: " + id + " timed out after " + maxWaitMillis + "ms");
    }

    // The logger is flushed on this path too, so logged errors and timeouts are still sent. The
    // caller gets an empty list, never null.
    if (bidResult == null) {
      eventLogger.flush();
      return new LinkedList<>();
    }
    // Each bid is logged under the bidder name it carries, with the latency of the whole request.
    for (zc bid : bidResult.getBids()) {
      AuctionBase.logBid(
          eventLogger, id, bid.getBidderName(), bid.getPrice(), bidResult.getLatency());
    }
    eventLogger.flush();
    return bidResult.getBids();
  }
}
