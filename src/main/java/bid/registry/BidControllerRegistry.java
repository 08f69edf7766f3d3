/*
 * Process-wide singleton that maps a request's adzId to a BidController, so later requests for the
 * same ad zone get back the controller stored first.
 */
package bid.registry;

import java.util.HashMap;

import ad.config.BidRequest;

public class BidControllerRegistry {

    private static BidControllerRegistry instance;
    HashMap<String, BidController> bidControllers = new HashMap<>();


    public static BidControllerRegistry getInstance() {
        if (instance == null) {
            synchronized (BidControllerRegistry.class) {
                if (instance == null) {
                    instance = new BidControllerRegistry();
                }
            }
        }
        return instance;
    }



    /**
     * Returns null both when the adzId was never registered and when it was registered with a null
     * controller.
     */
    public BidController getBidController(BidRequest request) {
        if (bidControllers.containsKey(request.adzId)) {
            BidController bidController = bidControllers.get(request.adzId);
            if (bidController != null) {
                return bidController;
            }
        }

        return null;
    }



    /**
     * First registration wins: a later put for an adzId already present, even one mapped to null,
     * is ignored and does not replace it.
     */
    public void putBidController(BidRequest request, BidController controller) {
        if (!bidControllers.containsKey(request.adzId)) {
            bidControllers.put(request.adzId, controller);
        }
    }
}
