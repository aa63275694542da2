// Stand-in server part: the endpoints of stores, in-store pay, lists and the app-wide pages (see StandInServer).
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class StoreRoutes implements Routes {

    @Override
    public boolean handle(String method, String path, String session, HttpExchange ex) throws IOException {
        return false;
    }
}
