// Replaces the maker's library class of this name, written from this project's calls.
package com.twinsmedia.util;

public final class Point {

    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
