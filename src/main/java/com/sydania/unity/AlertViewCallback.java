/*
 * Called with the label of whichever dialog button the player taps.
 */
package com.sydania.unity;

/**
 * Implemented by the game: told the label of the button the player tapped.
 */
public interface AlertViewCallback {
    void onButtonTapped(String buttonText);
}
