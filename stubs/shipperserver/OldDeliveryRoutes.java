/*
 * Stand-in for the app's server (part of ShipperServer): the older version's API, placing an order (delivery screens, car types, prices) and common routes.
 */
package shipperserver;

final class OldDeliveryRoutes {

    private final ShipperServer s;
    private final Store st;

    OldDeliveryRoutes(ShipperServer s, Store st) {
        this.s = s;
        this.st = st;
    }

    void register() {
    }
}
