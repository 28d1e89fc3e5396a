package messi.Ronaldo.tictactoe.game;

/**
 * One cell of the game board; Game.reset sets every content to EMPTY.
 */
public class Cell {
    public Game.Seed content;
}
