package messi.Ronaldo.tictactoe.game;

import java.util.List;
import java.util.Random;

import messi.Ronaldo.tictactoe.utils.Settings;
import messi.Ronaldo.tictactoe.utils.Settings.Difficulty;

/**
 * Computer player for the 9x9 board, where five seeds in a line win. It plays as the 8x8 player:
 * a random first move, then a win or a block when there is one (not on EASY), else a depth-2
 * minimax search whose line weights depend on the difficulty; MEDIUM plays half of those moves at
 * random.
 */
public class AICompMinimax9x9 extends AICompMinimax {

    /**
     * Score of a five-cell window holding 1 to 5 seeds of one player only (index 0 unused); the
     * weights of 3 to 5 are set before each search.
     */
    private final int[] inALine = { 0, 1, 10, 0, 0, 0 };

    private int lastCaseIndex = -1;

    public AICompMinimax9x9(Game game) {
        super(game, 2);
    }

    private void updateWeights() {
        switch (Settings.GetInstance().getDifficulty()) {
        case EASY:
            // one of three weight sets with equal chance, the last the strongest
            switch (new Random().nextInt(3)) {
            case 0: setWeights(20, 70, 100); break;
            case 1: setWeights(20, 100, 300); break;
            default: setWeights(100, 10000, 10000000); break;
            }
            break;
        case MEDIUM:
            // the softer set one time in three, never twice in a row
            if (new Random().nextInt(3) == 2 && lastCaseIndex != 2) {
                setWeights(60, 300, 800);
                lastCaseIndex = 2;
            } else {
                setWeights(100, 10000, 10000000);
                lastCaseIndex = -1;
            }
            break;
        default:
            setWeights(80, 800, 10000);
            break;
        }
    }

    private void setWeights(int three, int four, int five) {
        inALine[3] = three;
        inALine[4] = four;
        inALine[5] = five;
    }

    @Override
    public int[] move() {
        List<int[]> freeCells = generateMoves();
        if (freeCells.size() >= Game.COLS * Game.ROWS - 1) {
            return getRandomEmptyCell();
        }

        Difficulty difficulty = Settings.GetInstance().getDifficulty();
        int[] result = null;
        // once seven cells are taken: a win first, else a block of the opponent's win
        if (difficulty != Difficulty.EASY && freeCells.size() <= Game.COLS * Game.ROWS - 7) {
            result = findWinningCell(mySeed);
            if (result == null) {
                result = findWinningCell(oppSeed);
            }
        }
        if (result == null && difficulty == Difficulty.MEDIUM && new Random().nextInt(2) == 1) {
            result = getRandomEmptyCell();
        }
        if (result == null) {
            updateWeights();
            int[] rs = minimax(minimaxDepth, mySeed, Integer.MIN_VALUE, Integer.MAX_VALUE);
            result = new int[] { rs[1], rs[2] };
        }
        return result;
    }

    /**
     * Sums the scores of every five-cell window in the rows, columns and both diagonals.
     */
    @Override
    protected int evaluateBoard() {
        int score = 0;
        for (int row = 0; row < Game.ROWS; row++) {
            for (int col = 0; col < Game.COLS; col++) {
                score += evaluateLine(row, col, 0, 1) + evaluateLine(row, col, 1, 0)
                        + evaluateLine(row, col, 1, 1) + evaluateLine(row, col, 1, -1);
            }
        }
        return score;
    }

    /**
     * Scores the window of five cells from (row, col) in steps of (rowStep, colStep): positive
     * when only mySeed is in it, negative when only oppSeed is, 0 when both are or it leaves the
     * board.
     */
    private int evaluateLine(int row, int col, int rowStep, int colStep) {
        int lastRow = row + 4 * rowStep;
        int lastCol = col + 4 * colStep;
        if (lastRow >= Game.ROWS || lastCol < 0 || lastCol >= Game.COLS) {
            return 0;
        }
        int mine = 0;
        int theirs = 0;
        for (int i = 0; i < 5; i++) {
            Game.Seed content = game.cells[row + i * rowStep][col + i * colStep].content;
            if (content == mySeed) {
                mine++;
            } else if (content == oppSeed) {
                theirs++;
            }
        }
        if (mine > 0 && theirs > 0) {
            return 0;
        }
        return mine > 0 ? inALine[mine] : -inALine[theirs];
    }
}
