package messi.Ronaldo.tictactoe.game;

import java.util.List;
import java.util.Random;

import messi.Ronaldo.tictactoe.utils.Settings;

/**
 * Minimax computer player for the 7x7 board, where four seeds in a line win.
 *
 * Besides the minimax search it can take an immediate win or block the opponent's immediate win,
 * depending on the difficulty chosen in the settings.
 */
public class AICompMinimax7x7 extends AICompMinimax {

	/**
	 * Weights for a line holding one to four seeds of one player. The constructor and
	 * updateCurrentDepthAndEvaluateScore overwrite them per difficulty.
	 */
	private int IN_A_LINE_1 = 1;
	private int IN_A_LINE_2 = 10;
	private int IN_A_LINE_3 = 20;
	private int IN_A_LINE_4 = 80;
	
	// Each pattern marks the four cells of one winning line, row by row ('1' = cell in the line)
	private final String[] winningPatterns = {
			// horizontal layers
			"1111000000000000000000000000000000000000000000000", // row0
			"0111100000000000000000000000000000000000000000000", // row0
			"0011110000000000000000000000000000000000000000000", // row0
			"0001111000000000000000000000000000000000000000000", // row0
			"0000000111100000000000000000000000000000000000000", // row1
			"0000000011110000000000000000000000000000000000000", // row1
			"0000000001111000000000000000000000000000000000000", // row1
			"0000000000111100000000000000000000000000000000000", // row1
			"0000000000000011110000000000000000000000000000000", // row2
			"0000000000000001111000000000000000000000000000000", // row2
			"0000000000000000111100000000000000000000000000000", // row2
			"0000000000000000011110000000000000000000000000000", // row2
			"0000000000000000000001111000000000000000000000000", // row3
			"0000000000000000000000111100000000000000000000000", // row3
			"0000000000000000000000011110000000000000000000000", // row3
			"0000000000000000000000001111000000000000000000000", // row3
			"0000000000000000000000000000111100000000000000000", // row4
			"0000000000000000000000000000011110000000000000000", // row4
			"0000000000000000000000000000001111000000000000000", // row4
			"0000000000000000000000000000000111100000000000000", // row4
			"0000000000000000000000000000000000011110000000000", // row5
			"0000000000000000000000000000000000001111000000000", // row5
			"0000000000000000000000000000000000000111100000000", // row5
			"0000000000000000000000000000000000000011110000000", // row5
			"0000000000000000000000000000000000000000001111000", // row6
			"0000000000000000000000000000000000000000000111100", // row6
			"0000000000000000000000000000000000000000000011110", // row6
			"0000000000000000000000000000000000000000000001111", // row6
			// vertical layers
			"1000000100000010000001000000000000000000000000000", // col0
			"0000000100000010000001000000100000000000000000000", // col0
			"0000000000000010000001000000100000010000000000000", // col0
			"0000000000000000000001000000100000010000001000000", // col0
			"0100000010000001000000100000000000000000000000000", // col1
			"0000000010000001000000100000010000000000000000000", // col1
			"0000000000000001000000100000010000001000000000000", // col1
			"0000000000000000000000100000010000001000000100000", // col1
			"0010000001000000100000010000000000000000000000000", // col2
			"0000000001000000100000010000001000000000000000000", // col2
			"0000000000000000100000010000001000000100000000000", // col2
			"0000000000000000000000010000001000000100000010000", // col2
			"0001000000100000010000001000000000000000000000000", // col3
			"0000000000100000010000001000000100000000000000000", // col3
			"0000000000000000010000001000000100000010000000000", // col3
			"0000000000000000000000001000000100000010000001000", // col3
			"0000100000010000001000000100000000000000000000000", // col4
			"0000000000010000001000000100000010000000000000000", // col4
			"0000000000000000001000000100000010000001000000000", // col4
			"0000000000000000000000000100000010000001000000100", // col4
			"0000010000001000000100000010000000000000000000000", // col5
			"0000000000001000000100000010000001000000000000000", // col5
			"0000000000000000000100000010000001000000100000000", // col5
			"0000000000000000000000000010000001000000100000010", // col5
			"0000001000000100000010000001000000000000000000000", // col6
			"0000000000000100000010000001000000100000000000000", // col6
			"0000000000000000000010000001000000100000010000000", // col6
			"0000000000000000000000000001000000100000010000001", // col6
			// diagonal layers
			"1000000010000000100000001000000000000000000000000",
			"0000000010000000100000001000000010000000000000000",
			"0000000000000000100000001000000010000000100000000",
			"0000000000000000000000001000000010000000100000001",
			"0100000001000000010000000100000000000000000000000",
			"0000000001000000010000000100000001000000000000000",
			"0000000000000000010000000100000001000000010000000",
			"0010000000100000001000000010000000000000000000000",
			"0000000000100000001000000010000000100000000000000",
			"0001000000010000000100000001000000000000000000000",
			"0000000100000001000000010000000100000000000000000",
			"0000000000000001000000010000000100000001000000000",
			"0000000000000000000000010000000100000001000000010",
			"0000000000000010000000100000001000000010000000000",
			"0000000000000000000000100000001000000010000000100",
			"0000000000000000000001000000010000000100000001000",

			// anti-diagonal layers
			"0000001000001000001000001000000000000000000000000",
			"0000000000001000001000001000001000000000000000000",
			"0000000000000000001000001000001000001000000000000",
			"0000000000000000000000001000001000001000001000000",
			
			"0000010000010000010000010000000000000000000000000",
			"0000000000010000010000010000010000000000000000000",
			"0000000000000000010000010000010000010000000000000",
			
			"0000100000100000100000100000000000000000000000000",
			"0000000000100000100000100000100000000000000000000",
			
			"0001000001000001000001000000000000000000000000000",
			"0000000000000100000100000100000100000000000000000",
			"0000000000000000000100000100000100000100000000000",
			"0000000000000000000000000100000100000100000100000",
			
			"0000000000000000000010000010000010000010000000000",
			"0000000000000000000000000010000010000010000010000",
			"0000000000000000000000000001000001000001000001000"
	};

	// Constructor
	public AICompMinimax7x7(Game game)
	{
		super(game, 2);
		
		// A difficulty not listed here keeps the field values above and the depth it already had.
		switch (Settings.GetInstance().getDifficulty()) {
		case EASY:
			IN_A_LINE_1 = 1;
			IN_A_LINE_2 = 10;
			IN_A_LINE_3 = 20;
			IN_A_LINE_4 = 80;
			minimaxDepth = 1;
			break;
		case MEDIUM:
			IN_A_LINE_1 = 1;
			IN_A_LINE_2 = 10;
			IN_A_LINE_3 = 20;
			IN_A_LINE_4 = 100;
			minimaxDepth = 2;
			break;
		case EXPERT:
			IN_A_LINE_1 = 1;
			IN_A_LINE_2 = 10;
			IN_A_LINE_3 = 100;
			IN_A_LINE_4 = 500;
			minimaxDepth = 2;
			break;
		}
	}

	@Override
	protected int[] getRandomEmptyCell(){
		Random r = new Random();
		int colIdx = r.nextInt(Game.COLS);
		// Row 6 is the bottom row of the 7x7 board.
		int rowIdx = 6;
		int maxRetry = 50;
		int trial = 0;

		// Pick random columns in the bottom row until an empty cell is found or the retries run out
		while (true)
		{
			// The || skips trial++ once the picked cell is empty, so only taken cells count as
			// retries. After 51 taken picks the last column is returned, whatever it holds.
			if((game.cells[rowIdx][colIdx].content == Game.Seed.EMPTY) || trial++ >= maxRetry) return new int[] {rowIdx, colIdx};

			colIdx = r.nextInt(Game.COLS);
		}
	}
	
	private void updateCurrentDepthAndEvaluateScore() {
		Random r;
		// Runs before every minimax search, so the weights (and on EASY the depth) can change from
		// move to move. EXPERT is not listed and keeps the constructor values, and IN_A_LINE_1 and
		// IN_A_LINE_2 are never changed here.
		switch (Settings.GetInstance().getDifficulty())
		{ 
			case EASY:
				r = new Random();
				switch(r.nextInt(3)) {
	            	case 0:
	                	IN_A_LINE_3 = 20;
	                	IN_A_LINE_4 = 70;
	                	break;
	            	case 1:
	                	IN_A_LINE_3 = 20;
	                	IN_A_LINE_4 = 100;
	                	break;
	            	case 2:
	                	IN_A_LINE_3 = 80;
	                	IN_A_LINE_4 = 300;
	                	break;
	            	}
				// Depth is 1 or 2, drawn anew for each move.
				minimaxDepth = new Random().nextInt(2) + 1;
				break;
				
			case MEDIUM:
				// MEDIUM changes only the weights; depth stays at the 2 set by the constructor.
				if(new Random().nextBoolean()){
					IN_A_LINE_3 = 80;
                	IN_A_LINE_4 = 300;
				} else {
					IN_A_LINE_3 = 20;
                	IN_A_LINE_4 = 100;
				}
				break;
		}
		
	}
	
	
	@Override
	public int[] move() {
		int[] result;
		
		switch (Settings.GetInstance().getDifficulty()) {
		case MEDIUM:
			result = moveForMediumDiff();
			break;
			
		case EXPERT:
			result = moveForHardDiff();
			break;
			
		case EASY:
			result = moveForEasyDiff();
			break;
			
			// Any other difficulty plays like EXPERT.
			default:
				result = moveForHardDiff();
				break;
		}

		return result;
	}

	
	private int[] moveForEasyDiff() {

		// generateMoves lists the empty cells, so 48 or more out of 49 means the board holds at
		// most one seed.
		if (generateMoves().size() >= Game.COLS * Game.ROWS -1) { return getRandomEmptyCell(); }

		updateCurrentDepthAndEvaluateScore();  
		// minimax returns the chosen row and column at positions 1 and 2.
		int[] result = minimax(minimaxDepth, mySeed, Integer.MIN_VALUE, Integer.MAX_VALUE);
		return new int[] {result[1], result[2]};
	}
	
	private int[] moveForMediumDiff() {
		int[] result = new int[] {-1, -1};

		// Empty cells still available
		List<int[]> winningCells = generateMoves();

		// Board is empty or holds one seed: play a random bottom-row move
		if (winningCells.size() >= Game.COLS * Game.ROWS -1) { return getRandomEmptyCell(); }
		else {
			// Take a winning move, otherwise block the opponent's winning move
			if (winningCells.size() <= Game.COLS * Game.ROWS - 6){ // only once at least six cells are taken
				// user2Seed is tried before user1Seed, so a win for user2Seed is preferred over a
				// block of user1Seed.
				result = tryWinOrPreventOpponentWin(game.user2Seed);
				if (result[0] == -1 && result[1] == -1) result = tryWinOrPreventOpponentWin(game.user1Seed);
			}

			if (result[0] == -1 && result[1] == -1) {
				Random r = new Random();
				// Half the time a random empty cell is played instead of searching.
				if (r.nextInt(2) == 1) {
					// Choose random move
					result[0] = r.nextInt(Game.ROWS);
					result[1] = r.nextInt(Game.COLS);
					// Draws again until an empty cell is hit, so at least one empty cell must
					// remain or this never ends.
					while (game.cells[result[0]][result[1]].content != Game.Seed.EMPTY) {
						result[0] = r.nextInt(Game.ROWS);
						result[1] = r.nextInt(Game.COLS);
					}
				} else {
					updateCurrentDepthAndEvaluateScore();
					int[] tmp = minimax(minimaxDepth, mySeed, Integer.MIN_VALUE, Integer.MAX_VALUE);
					result = new int[] {tmp[1], tmp[2]};
				}
			}
		}
		return result;
	}

	private int[] moveForHardDiff() {
		int[] result = new int[] {-1,-1};

		// Empty cells still available
		List<int[]> winningCells = generateMoves();

		// Board is empty or holds one seed: play a random bottom-row move
		if (winningCells.size() >= Game.COLS * Game.ROWS -1) { return getRandomEmptyCell(); }
		else {
			// Take a winning move, otherwise block the opponent's winning move
			if (winningCells.size() <= Game.COLS * Game.ROWS - 6){ // only once at least six cells are taken
				result = tryWinOrPreventOpponentWin(game.user2Seed);
				if (result[0] == -1 && result[1] == -1) result = tryWinOrPreventOpponentWin(game.user1Seed);
			}

			if (result[0] == -1 && result[1] == -1){
				updateCurrentDepthAndEvaluateScore();
				int[] tmp = minimax(minimaxDepth, mySeed, Integer.MIN_VALUE, Integer.MAX_VALUE);
				result = new int[] {tmp[1], tmp[2]};
			}
		}

		return  result;
	}
	
	
	/**
	 * Looks for move to take a winning move or to prevent opponent from taking winning move.
	 * Every tried cell, the found one too, is left EMPTY again.
	 * 
	 * @param seed the seed whose winning move is searched
	 * @return the winning cell as {row, col}, or {-1, -1} if there is none
	 */
	private int[] tryWinOrPreventOpponentWin(Game.Seed seed) {
		int[] cell = new int[] {-1,-1};

		// Try the seed in every empty cell
		List<int[]> winningCells = generateMoves();

		for (int[] c : winningCells)
		{
			// The seed is placed directly on game.cells so hasWon sees the board as it would be
			// after this move.
			game.cells[c[0]][c[1]].content = seed;
			if (isWinLine(seed)) {
				// The found cell is set back to EMPTY before it is returned, like every failed try.
				game.cells[c[0]][c[1]].content = Game.Seed.EMPTY;
				return c;
			}
			game.cells[c[0]][c[1]].content = Game.Seed.EMPTY;
		}
		return cell;
	}
	
	
	private boolean isWinLine(Game.Seed seed) {
		return hasWon(seed);
	}
	
	
	/**
	 * Sums the scores of every line of four cells on the board.
	 */
	@Override
	protected int evaluateBoard() {
		// Scores 88 lines of four: 28 in rows, 28 in columns and 16 in each diagonal direction.
		// Lines overlap, so one seed adds to every line through it.
		int score = 0;
		
		// Row-line evaluation
		for(int row = 0; row < 7; row++){
			score += evaluateLine(row, 0, row, 1, row, 2, row, 3);
			score += evaluateLine(row, 1, row, 2, row, 3, row, 4);
			score += evaluateLine(row, 2, row, 3, row, 4, row, 5);
			score += evaluateLine(row, 3, row, 4, row, 5, row, 6);
		}

		// Column-line evaluation
		for(int col = 0; col < 7; col++){
			score += evaluateLine(0, col, 1, col, 2, col, 3, col);
			score += evaluateLine(1, col, 2, col, 3, col, 4, col);
			score += evaluateLine(2, col, 3, col, 4, col, 5, col);
			score += evaluateLine(3, col, 4, col, 5, col, 6, col);
		}

		// diagonal
		score += evaluateLine(0, 0, 1, 1, 2, 2, 3, 3);
		score += evaluateLine(1, 1, 2, 2, 3, 3, 4, 4);
		score += evaluateLine(2, 2, 3, 3, 4, 4, 5, 5);
		score += evaluateLine(3, 3, 4, 4, 5, 5, 6, 6);
		// diagonal
		score += evaluateLine(0, 1, 1, 2, 2, 3, 3, 4);
		score += evaluateLine(1, 2, 2, 3, 3, 4, 4, 5);
		score += evaluateLine(2, 3, 3, 4, 4, 5, 5, 6);
		// diagonal
		score += evaluateLine(0, 2, 1, 3, 2, 4, 3, 5);
		score += evaluateLine(1, 3, 2, 4, 3, 5, 4, 6);
		// diagonal
		score += evaluateLine(0, 3, 1, 4, 2, 5, 3, 6);

		// diagonal
		score += evaluateLine(1, 0, 2, 1, 3, 2, 4, 3);
		score += evaluateLine(2, 1, 3, 2, 4, 3, 5, 4);
		score += evaluateLine(3, 2, 4, 3, 5, 4, 6, 5);
		//diagonal
		score += evaluateLine(2, 0, 3, 1, 4, 2, 5, 3);
		score += evaluateLine(3, 1, 4, 2, 5, 3, 6, 4);
		// diagonal
		score += evaluateLine(3, 0, 4, 1, 5, 2, 6, 3);

		//diagonal
		score += evaluateLine(0, 6, 1, 5, 2, 4, 3, 3);
		score += evaluateLine(1, 5, 2, 4, 3, 3, 4, 2);
		score += evaluateLine(2, 4, 3, 3, 4, 2, 5, 1);
		score += evaluateLine(3, 3, 4, 2, 5, 1, 6, 0);
		
		// diagonal
		score += evaluateLine(0, 5, 1, 4, 2, 3, 3, 2);
		score += evaluateLine(1, 4, 2, 3, 3, 2, 4, 1);
		score += evaluateLine(2, 3, 3, 2, 4, 1, 5, 0);
		// diagonal
		score += evaluateLine(0, 4, 1, 3, 2, 2, 3, 1);
		score += evaluateLine(1, 3, 2, 2, 3, 1, 4, 0);
		// diagonal
		score += evaluateLine(0, 3, 1, 2, 2, 1, 3, 0);

		// diagonal
		score += evaluateLine(1, 6, 2, 5, 3, 4, 4, 3);
		score += evaluateLine(2, 5, 3, 4, 4, 3, 5, 2);
		score += evaluateLine(3, 4, 4, 3, 5, 2, 6, 1);
		// diagonal
		score += evaluateLine(2, 6, 3, 5, 4, 4, 5, 3);
		score += evaluateLine(3, 5, 4, 4, 5, 3, 6, 2);
		// diagonal
		score += evaluateLine(3, 6, 4, 5, 5, 4, 6, 3);

		return score;
	}

	/**
	 * Scores a line of four cells: positive when only the computer's seeds are in it, negative when only
	 * the opponent's are, growing with the number of seeds, and 0 when both players have a seed in it.
	 */
	private int evaluateLine(
			int row1, int col1,  // row, col
			int row2, int col2,  // row, col
			int row3, int col3,  // row, col
			int row4, int col4)	 // row, col
	{
		// Example with IN_A_LINE_1 = 1 and IN_A_LINE_2 = 10: AI seeds in the first and fourth
		// cells score 1, then 10.
		int score = 0;

		// First cell
		if (game.cells[row1][col1].content == mySeed) { // For AI
			score = IN_A_LINE_1;
		} else if (game.cells[row1][col1].content == oppSeed) { // For Opponent
			score = -IN_A_LINE_1;
		}

		// Second cell
		if (game.cells[row2][col2].content == mySeed) {
			if (score == IN_A_LINE_1) { // two for AI
				score = IN_A_LINE_2;
			} else if (score == -IN_A_LINE_1) { // line holds both seeds
				// Once a line holds both seeds neither player can complete it, so it scores 0
				// whatever the remaining cells hold.
				return 0;
			} else { // first cell was empty
				score = IN_A_LINE_1;
			}
		} else if (game.cells[row2][col2].content == oppSeed) {
			if (score == -IN_A_LINE_1) { // two for Opponent
				score = -IN_A_LINE_2 ;
			} else if (score == IN_A_LINE_1) { // line holds both seeds
				return 0;
			} else { // first cell was empty
				score = -IN_A_LINE_1;
			}
		}

		// Third cell
		if (game.cells[row3][col3].content == mySeed) {
			if (score > 0) { // one more for AI
				// One more seed steps up a weight: IN_A_LINE_1 becomes IN_A_LINE_2, and
				// IN_A_LINE_2 becomes IN_A_LINE_3.
				score = (score == IN_A_LINE_1) ? IN_A_LINE_2 : IN_A_LINE_3;
			} else if (score < 0) { // line holds both seeds
				return 0;
			} else { // first 2 cells were empty
				score = IN_A_LINE_1;
			}
		} else if (game.cells[row3][col3].content == oppSeed) {
			if (score < 0) { // one more for Opponent
				score = (score == -IN_A_LINE_1) ? -IN_A_LINE_2 : -IN_A_LINE_3;
			} else if (score > 0) { // line holds both seeds
				return 0;
			} else { // first 2 cells were empty
				score = -IN_A_LINE_1;
			}
		}

		// Fourth cell
		if (game.cells[row4][col4].content == mySeed) {
			// The fourth cell only steps up from an exact weight (IN_A_LINE_1, IN_A_LINE_2 or
			// IN_A_LINE_3). Any other positive score goes to the else branch and becomes
			// IN_A_LINE_1.
			if (score == IN_A_LINE_1) {
				score = IN_A_LINE_2;
			} else if (score == IN_A_LINE_2) {
				score = IN_A_LINE_3;
			} else if (score == IN_A_LINE_3) {
				score = IN_A_LINE_4;
			} else if (score < 0) { // line holds both seeds
				return 0;
			} else {
				score = IN_A_LINE_1;
			}
		} else if (game.cells[row4][col4].content == oppSeed) {
			if (score == -IN_A_LINE_1) {
				score = -IN_A_LINE_2;
			} else if (score == -IN_A_LINE_2) {
				score = -IN_A_LINE_3;
			} else if (score == -IN_A_LINE_3) {
				score = -IN_A_LINE_4;
			} else if (score > 0) { // line holds both seeds
				return 0;
			} else {
				score = -IN_A_LINE_1;
			}
		}

		return score;
	}

	/**
	 * Marks the cells holding the given seed in a 49-character string (row by row) and compares it with
	 * every winning pattern. The first pattern whose four cells are all marked is stored in winningPattern.
	 */
	@Override
	public boolean hasWon(Game.Seed seed){
	
		boolean won = false;
		
		// Cells holding the seed are marked '1', all others stay '0'
		StringBuilder s = new StringBuilder("0000000000000000000000000000000000000000000000000");
		
		for (int i = 0; i < Game.COLS * Game.ROWS; i++) {
			// Cell (row, col) maps to index row * COLS + col; with 7 columns, row 2 col 3 is index
			// 17. The 49-character start string must be COLS * ROWS long.
			if (game.cells[i/Game.COLS][i%Game.COLS].content == seed) {
				s.setCharAt(i, '1');
			}
		}
		
		for(String pattern : winningPatterns) {
			int occurences = 0;
			String board = s.toString();
			for (int i = 0 ; i < Game.COLS * Game.ROWS; i++){
				if (pattern.charAt(i) == '1' && pattern.charAt(i) == board.charAt(i)) { 
					occurences++;
				}
			}
			
			// Each pattern has four '1's and only matching '1's are counted, so 4 means every cell
			// of that line holds the seed. The first match in array order is the one kept.
			if (occurences >= 4) {
				// Set as a side effect even when hasWon is only probing, as
				// tryWinOrPreventOpponentWin does for every empty cell.
				winningPattern = pattern;
				won = true;
				break;
			}
		}
		
		return won;
	}
}
