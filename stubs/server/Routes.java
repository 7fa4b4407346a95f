// Part of the backend stand-in (see ApiServer): the endpoints, each computed from the state and the request.
package server;

final class Routes {

    private Routes() {
    }

    static void register(ApiServer s) {
        s.on("/banner/lists", c -> ApiServer.ok(s.table("banners")));
    }
}
