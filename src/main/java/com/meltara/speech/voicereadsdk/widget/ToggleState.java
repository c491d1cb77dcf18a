package com.meltara.speech.voicereadsdk.widget;

/**
 * Descriptions for various states for ternary-logic components.
 */
public enum ToggleState {
    /**
     * The "on" state.
     */
    On,
    /**
     * The "off" state.
     */
    Off,
    /**
     * A third value beside on and off.
     */
    Auto;
}
