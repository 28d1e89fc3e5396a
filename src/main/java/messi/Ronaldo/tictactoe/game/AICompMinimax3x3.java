package messi.Ronaldo.tictactoe.game;

/**
 * Computer player for 3x3 on EXPERT: minimax searches the whole game, so it never loses.
 */
public class AICompMinimax3x3 extends AICompMinimax {

    public AICompMinimax3x3(Game game) {
        super(game, 9);
    }

    @Override
    public int[] move() {
        int[] result = minimax(minimaxDepth, mySeed, Integer.MIN_VALUE, Integer.MAX_VALUE);
        return new int[] { result[1], result[2] };
    }

    /**
     * Only finished games are scored: a win counts more the more cells are still empty, so a
     * quicker win is preferred and a loss is put off.
     */
    @Override
    protected int evaluateBoard() {
        int score = generateMoves().size() + 1;
        if (hasWon(mySeed)) {
            return score;
        }
        return hasWon(oppSeed) ? -score : 0;
    }
}
