/*
 * Holds the app package name as a constant string.
 */
package messi.Ronaldo.tictactoe.utils;

public final class Link {

    public static final String APP_PCKG_ADDRESS = "messi.Ronaldo.tictactoe";

}
