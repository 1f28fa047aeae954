package com.velvolia.hackathon.game;

public interface Map {
    /**
     * Width and height are the map's two dimensions, read separately.
     */
    int getWidth();

    int getHeight();
}
