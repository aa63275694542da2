// Stand-in for the Urban Airship SDK's NamedUser (not served by any registry here): the user id, kept in memory.
package com.urbanairship.push;

public class NamedUser {
    private volatile String id;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }
}
