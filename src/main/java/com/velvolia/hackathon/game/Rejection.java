/*
 * A rejection exposes nothing but its message text.
 */
package com.velvolia.hackathon.game;

public interface Rejection {
    String getMessage();
}
