// Stand-in server part: the endpoints of wallet, offers, rewards and the store card (see StandInServer).
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class WalletRoutes implements Routes {

    @Override
    public boolean handle(String method, String path, String session, HttpExchange ex) throws IOException {
        return false;
    }
}
