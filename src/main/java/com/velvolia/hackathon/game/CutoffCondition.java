/*
 * Five named cutoff conditions; none carries data or logic of its own.
 */
package com.velvolia.hackathon.game;

public enum CutoffCondition {
    RANK_STABLE, TURN_LIMIT_REACHED, LONE_SURVIVOR, NOT_GATHERING, NOT_RAZING
}
