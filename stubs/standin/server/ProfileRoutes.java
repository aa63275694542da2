// Stand-in server part: the endpoints of the member's account: profile, addresses, payment methods, orders (see StandInServer).
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class ProfileRoutes implements Routes {

    @Override
    public boolean handle(String method, String path, String session, HttpExchange ex) throws IOException {
        return false;
    }
}
