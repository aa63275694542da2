// Stand-in server part: one area's endpoints of the stand-in for the app's backend (see StandInServer).
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

interface Routes {

    /** Forgets what earlier requests changed and reloads the area's data (the server's start). */
    default void reset() throws IOException {}

    /** Answers the request when it is one of this area's endpoints, and says whether it did. */
    boolean handle(String method, String path, String session, HttpExchange ex) throws IOException;
}
