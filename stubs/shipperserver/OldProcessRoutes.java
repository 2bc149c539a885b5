/*
 * Stand-in for the app's server (part of ShipperServer): the older version's API, an order after submit: detail, tip, cancel, complaint, evaluation, pay.
 */
package shipperserver;

final class OldProcessRoutes {

    private final ShipperServer s;
    private final Store st;

    OldProcessRoutes(ShipperServer s, Store st) {
        this.s = s;
        this.st = st;
    }

    void register() {
    }
}
