/*
 * Stand-in for the app's server (part of ShipperServer): the older version's API, account, main screen tabs, my centre and its pages.
 */
package shipperserver;

final class OldAccountRoutes {

    private final ShipperServer s;
    private final Store st;

    OldAccountRoutes(ShipperServer s, Store st) {
        this.s = s;
        this.st = st;
    }

    void register() {
    }
}
