// Stand-in for Play Games' Multiplayer: the extra that carries a match picked in the inbox.
package com.google.android.gms.games.multiplayer;

public interface Multiplayer {

    String EXTRA_TURN_BASED_MATCH = "turn_based_match";
}
