// Stand-in server part: the endpoints of cart and checkout (see StandInServer).
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class CartRoutes implements Routes {

    @Override
    public boolean handle(String method, String path, String session, HttpExchange ex) throws IOException {
        return false;
    }
}
