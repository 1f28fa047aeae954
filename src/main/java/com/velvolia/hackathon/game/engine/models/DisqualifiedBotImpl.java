/*
 * Pairs a bot with the list of rejections that disqualified it.
 */
package com.velvolia.hackathon.game.engine.models;

import com.velvolia.hackathon.game.Bot;
import com.velvolia.hackathon.game.DisqualifiedBot;
import com.velvolia.hackathon.game.Rejection;

import java.util.Collections;
import java.util.List;

public class DisqualifiedBotImpl implements DisqualifiedBot {

    private final Bot bot;
    private final List<Rejection> rejections;

    public DisqualifiedBotImpl(Bot bot, List<Rejection> rejections) {
        this.bot = bot;
        this.rejections = rejections;
    }

    @Override
    public List<Rejection> getRejections() {
        // Returns a read-only view backed by the stored list, so later changes made by whoever
        // passed the list in still show through.
        return Collections.unmodifiableList(rejections);
    }

    @Override
    public Bot getBot() {
        return bot;
    }
}
