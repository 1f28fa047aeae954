/*
 * Pairs a bot with the list of rejections recorded against it.
 */
package com.velvolia.hackathon.game;

import java.util.List;

public interface DisqualifiedBot {
    List<Rejection> getRejections();

    Bot getBot();
}
