// Stand-in for the Gimbal location SDK's Place (not served by any registry here): a named place with its attributes.
package com.ralrelix.android;

import o8.a_2;

public class Place {
    private final String identifier;
    private final String name;
    private final a_2 attributes;

    public Place(String identifier, String name, a_2 attributes) {
        this.identifier = identifier;
        this.name = name;
        this.attributes = attributes;
    }

    public String getIdentifier() { return identifier; }

    public String getName() { return name; }

    public a_2 getAttributes() { return attributes; }
}
