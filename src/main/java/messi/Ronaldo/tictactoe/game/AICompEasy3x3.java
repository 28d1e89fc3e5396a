package messi.Ronaldo.tictactoe.game;

/**
 * Computer player for 3x3 on EASY: it plays a random empty cell.
 */
public class AICompEasy3x3 extends AIComp {

    public AICompEasy3x3(Game game) {
        super(game);
    }

    @Override
    public int[] move() {
        return getRandomEmptyCell();
    }
}
