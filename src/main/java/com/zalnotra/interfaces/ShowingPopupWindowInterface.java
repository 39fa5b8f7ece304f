package com.zalnotra.interfaces;

/**
 * Whoever is told which tool popups are showing.
 */
public interface ShowingPopupWindowInterface {
}
