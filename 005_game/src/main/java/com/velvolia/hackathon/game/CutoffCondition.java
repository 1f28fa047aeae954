/*
 * Declares a plain enum of four constants, with no fields or methods.
 */
package com.velvolia.hackathon.game;

public enum CutoffCondition {

    RANK_STABLE,
    TURN_LIMIT_REACHED,
    LONE_SURVIVOR,
    CLIENT_QUIT,

}
