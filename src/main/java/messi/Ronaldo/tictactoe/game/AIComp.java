package messi.Ronaldo.tictactoe.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import messi.Ronaldo.tictactoe.game.Game.Seed;
import messi.Ronaldo.tictactoe.utils.Settings;

/**
 * Base of every computer player: the board it plays on, its own and the opponent's seed, and the
 * win check for N seeds in a line (N from Settings) on the Game.ROWS x Game.COLS board.
 */
public abstract class AIComp {

    protected Game game;
    protected Seed mySeed;
    protected Seed oppSeed;

    /**
     * Row-major '0'/'1' string of the line the last successful hasWon found, '1' on its cells.
     */
    protected String winningPattern;

    /**
     * Every line of N cells as row-major cell indices: columns left to right, rows bottom to top,
     * then the "\" and the "/" diagonals, which on 3x3 is WinLine's numbering.
     */
    private final List<int[]> lines = new ArrayList<int[]>();

    public AIComp(Game game) {
        this.game = game;
        int n = Settings.GetInstance().getInLineWins();
        for (int col = 0; col < Game.COLS; col++) {
            for (int row = 0; row + n <= Game.ROWS; row++) {
                addLine(row, col, 1, 0, n);
            }
        }
        for (int row = Game.ROWS - 1; row >= 0; row--) {
            for (int col = 0; col + n <= Game.COLS; col++) {
                addLine(row, col, 0, 1, n);
            }
        }
        for (int row = 0; row + n <= Game.ROWS; row++) {
            for (int col = 0; col + n <= Game.COLS; col++) {
                addLine(row, col, 1, 1, n);
            }
        }
        for (int row = 0; row + n <= Game.ROWS; row++) {
            for (int col = n - 1; col < Game.COLS; col++) {
                addLine(row, col, 1, -1, n);
            }
        }
    }

    private void addLine(int row, int col, int rowStep, int colStep, int n) {
        int[] line = new int[n];
        for (int i = 0; i < n; i++) {
            line[i] = (row + i * rowStep) * Game.COLS + col + i * colStep;
        }
        lines.add(line);
    }

    /**
     * The computer plays seed, the opponent the other one.
     */
    public void setSeed(Seed seed) {
        mySeed = seed;
        oppSeed = seed == Seed.CROSS ? Seed.NOUGHT : Seed.CROSS;
    }

    /**
     * @return a new {row, col} of an empty cell
     */
    public abstract int[] move();

    /**
     * True when seed holds N cells in a line; that line is then stored in winningPattern.
     */
    public boolean hasWon(Seed seed) {
        for (int[] line : lines) {
            int held = 0;
            while (held < line.length
                    && game.cells[line[held] / Game.COLS][line[held] % Game.COLS].content == seed) {
                held++;
            }
            if (held == line.length) {
                winningPattern = toPattern(line);
                return true;
            }
        }
        return false;
    }

    public String getWinningPattern() {
        return winningPattern;
    }

    public String[] getWinningPatterns() {
        String[] patterns = new String[lines.size()];
        for (int i = 0; i < patterns.length; i++) {
            patterns[i] = toPattern(lines.get(i));
        }
        return patterns;
    }

    private String toPattern(int[] line) {
        char[] pattern = new char[Game.ROWS * Game.COLS];
        Arrays.fill(pattern, '0');
        for (int cell : line) {
            pattern[cell] = '1';
        }
        return new String(pattern);
    }

    /**
     * @return every empty cell as {row, col}
     */
    protected List<int[]> generateMoves() {
        List<int[]> moves = new ArrayList<int[]>();
        for (int row = 0; row < Game.ROWS; row++) {
            for (int col = 0; col < Game.COLS; col++) {
                if (game.cells[row][col].content == Seed.EMPTY) {
                    moves.add(new int[] { row, col });
                }
            }
        }
        return moves;
    }

    protected int[] getRandomEmptyCell() {
        List<int[]> moves = generateMoves();
        return moves.get(new Random().nextInt(moves.size()));
    }

    /**
     * @return the first empty cell where seed would complete a line, or null; the board is left
     *         as it was
     */
    protected int[] findWinningCell(Seed seed) {
        for (int[] cell : generateMoves()) {
            game.cells[cell[0]][cell[1]].content = seed;
            boolean won = hasWon(seed);
            game.cells[cell[0]][cell[1]].content = Seed.EMPTY;
            if (won) {
                return cell;
            }
        }
        return null;
    }
}
