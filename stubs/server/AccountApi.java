// Part of the backend stand-in (see BackendServer): the endpoints of one area of the app.
package server;

class AccountApi {
    static void register(BackendServer s) {
    }
}
