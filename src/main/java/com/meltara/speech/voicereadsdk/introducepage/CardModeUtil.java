/*
 * Sorts integer card mode codes into groups: 105 and 202 interact, 106 and 203 red envelope, and
 * 201 special. isAnyCardMode is true for exactly these five codes.
 */
package com.meltara.speech.voicereadsdk.introducepage;

public class CardModeUtil {

    public static boolean isRedEnvelopeMode(int cardMode) {
        return cardMode == 106 || cardMode == 203;
    }

    public static boolean isAnyCardMode(int cardMode) {
        return isInteractCardMode(cardMode) || isRedEnvelopeMode(cardMode) || isSpecialMode(cardMode);
    }

    public static boolean isInteractCardMode(int cardMode) {
        return cardMode == 105 || cardMode == 202;
    }

    public static boolean isSpecialMode(int cardMode) {
        return cardMode == 201;
    }

}
