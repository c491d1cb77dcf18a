package com.meltara.speech.voicereadsdk.model;

/**
 * Marks the stats models.
 */
public interface StatsModel {
}
