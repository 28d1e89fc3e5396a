package messi.Ronaldo.tictactoe.game;

import java.util.List;

import messi.Ronaldo.tictactoe.game.Game.Seed;

/**
 * Base of the computer players that search with minimax and alpha-beta pruning; the subclass
 * scores the board through evaluateBoard, positive in favour of mySeed.
 */
public abstract class AICompMinimax extends AIComp {

    protected int minimaxDepth;

    public AICompMinimax(Game game, int depth) {
        super(game);
        minimaxDepth = depth;
    }

    /**
     * Searches depth plies on the live board, undoing every trial move. The search stops at
     * depth 0, a win or a full board, maximising for mySeed and minimising for the opponent.
     *
     * @return {score, row, col}; the cell is the first empty one when no move improves the score
     */
    protected int[] minimax(int depth, Seed player, int alpha, int beta) {
        List<int[]> moves = generateMoves();
        int[] best = moves.isEmpty() ? new int[] { -1, -1 } : moves.get(0);
        if (depth == 0 || moves.isEmpty() || hasWon(mySeed) || hasWon(oppSeed)) {
            return new int[] { evaluateBoard(), best[0], best[1] };
        }

        for (int[] move : moves) {
            game.cells[move[0]][move[1]].content = player;
            int score = minimax(depth - 1, player == mySeed ? oppSeed : mySeed, alpha, beta)[0];
            game.cells[move[0]][move[1]].content = Seed.EMPTY;
            if (player == mySeed && score > alpha) {
                alpha = score;
                best = move;
            } else if (player != mySeed && score < beta) {
                beta = score;
                best = move;
            }
            if (alpha >= beta) {
                break;
            }
        }
        return new int[] { player == mySeed ? alpha : beta, best[0], best[1] };
    }

    protected abstract int evaluateBoard();
}
