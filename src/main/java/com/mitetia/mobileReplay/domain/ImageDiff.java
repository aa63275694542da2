package com.mitetia.mobileReplay.domain;

/**
 * One changed region of a captured screen: the saved image's name (without extension) and where
 * the region lies on the screen, in pixels.
 */
public class ImageDiff {

    private final String name;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    public ImageDiff(String name, int x, int y, int width, int height) {
        this.name = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
