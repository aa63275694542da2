// Stand-in server part: the endpoints of search, catalog, product details, reviews and Q&A (see StandInServer).
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

final class BrowseRoutes implements Routes {

    @Override
    public boolean handle(String method, String path, String session, HttpExchange ex) throws IOException {
        return false;
    }
}
