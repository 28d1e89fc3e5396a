package messi.Ronaldo.tictactoe.game;

import java.util.List;
import java.util.Random;

import messi.Ronaldo.tictactoe.utils.Settings;
import messi.Ronaldo.tictactoe.utils.Settings.Difficulty;

import org.andengine.util.debug.Debug;

public class AICompMinimax6x6 extends AICompMinimax {
	private int IN_A_LINE_1 = 1;
	private int IN_A_LINE_2 = 10;
	private int IN_A_LINE_3 = 20;
	private int IN_A_LINE_4 = 80;
	private int lastCaseInd = -1;
	/**
	 * Each pattern is a 36-char row-major mask using the same COLS * row + col index as hasWon,
	 * with '1' on the four cells of one line.
	 */
	private final String[] winningPatterns = {
			"111100000000000000000000000000000000",
			"011110000000000000000000000000000000",
			"001111000000000000000000000000000000",

			"000000111100000000000000000000000000",
			"000000011110000000000000000000000000",
			"000000001111000000000000000000000000",

			"000000000000111100000000000000000000",
			"000000000000011110000000000000000000",
			"000000000000001111000000000000000000",

			"000000000000000000111100000000000000",
			"000000000000000000011110000000000000",
			"000000000000000000001111000000000000",

			"000000000000000000000000111100000000",
			"000000000000000000000000011110000000",
			"000000000000000000000000001111000000",

			"000000000000000000000000000000111100",
			"000000000000000000000000000000011110",
			"000000000000000000000000000000001111",

			
			"100000100000100000100000000000000000",
			"000000100000100000100000100000000000",
			"000000000000100000100000100000100000",
			
			"010000010000010000010000000000000000",
			"000000010000010000010000010000000000",
			"000000000000010000010000010000010000",
			
			"001000001000001000001000000000000000",
			"000000001000001000001000001000000000",
			"000000000000001000001000001000001000",
			
			"000100000100000100000100000000000000",
			"000000000100000100000100000100000000",
			"000000000000000100000100000100000100",
			
			"000010000010000010000010000000000000",
			"000000000010000010000010000010000000",
			"000000000000000010000010000010000010",
			
			"000001000001000001000001000000000000",
			"000000000001000001000001000001000000",
			"000000000000000001000001000001000001",
			
			"100000010000001000000100000000000000",
			"000000010000001000000100000010000000",
			"000000000000001000000100000010000001",
			
			"010000001000000100000010000000000000",
			"001000000100000010000001000000000000",
			"000000100000010000001000000100000000",
			"000000000000100000010000001000000100",
			"000000001000000100000010000001000000",
			"000000000000010000001000000100000010",
			
			"000001000010000100001000000000000000",
			"000000000010000100001000010000000000",
			"000000000000000100001000010000100000",
			"000000000000000010000100001000010000",
			"000000000001000010000100001000000000",
			"000000000000000001000010000100001000",
			
			"000100001000010000100000000000000000",
			"000010000100001000010000000000000000",
			"000000000100001000010000100000000000"
	};


	public AICompMinimax6x6(Game game) {
		// All three difficulties set minimaxDepth to 2; an unlisted difficulty keeps the field
		// defaults.
		super(game, 2);
		
		Difficulty currentDiff = Settings.GetInstance().getDifficulty();
		switch(currentDiff){
		case EASY:
			IN_A_LINE_1 = 1;
			IN_A_LINE_2 = 10;
			IN_A_LINE_3 = 20;
			IN_A_LINE_4 = 80;
			minimaxDepth = 2;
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
			IN_A_LINE_4 = 10000;
			minimaxDepth = 2;
			break;
		default:
			break;
		}

	}

	@Override
	protected int[] getRandomEmptyCell() {
		Random rnd = new Random();
		int row = rnd.nextInt(Game.ROWS);
		int col = rnd.nextInt(Game.COLS);
		int count = 0;
		// Gives up after 50 tries and returns the last picked cell
		while (count < 50){
			if (game.cells[row][col].content == Game.Seed.EMPTY)
				break;
			else{
				row = rnd.nextInt(Game.ROWS);
				col = rnd.nextInt(Game.COLS);
				count++;
			}
		}

		return new int[]{row, col};
	}

	/**
	 * Only IN_A_LINE_3 and IN_A_LINE_4 change here; EASY draws one of three weight sets on every
	 * call, so its play varies from move to move.
	 */
	private void updateCurrentDepthAndEvaluateScore(){
		Random rnd = new Random();
		int nextInd = -1;
		Difficulty currentDiff = Settings.GetInstance().getDifficulty();
		switch(currentDiff){
		case EASY:
			nextInd = rnd.nextInt(3);
			// WinPattern: 80, 100, 500
			switch(nextInd){
			case 0:
				IN_A_LINE_3 = 20;
				IN_A_LINE_4 = 80;
				Debug.i("6 x 6: EASY case 0");
				break;
			case 1:
				IN_A_LINE_3 = 20;
				IN_A_LINE_4 = 100;
				Debug.i("6 x 6: EASY case 1");
				break;
			case 2:
				IN_A_LINE_3 = 100;
				IN_A_LINE_4 = 500;
				Debug.i("6 x 6: EASY case 2");
				break;
			default:
				break;
			}
			Debug.i("6 x 6: EASY MINIMAX_DEPTH = " + minimaxDepth);
			break;
		case MEDIUM:
			// MEDIUM always overwrites the constructor's 20 and 100 with 100 and 500.
			IN_A_LINE_3 = 100;
			IN_A_LINE_4 = 500;
			break;
		case EXPERT:
			// EXPERT keeps the weights set in the constructor.
			break;
		default:
			break;
		}
	}
	
	@Override
	public int[] move() {
		int[] nextMove = {-1, -1};
		Difficulty currentDiff = Settings.GetInstance().getDifficulty();
		switch(currentDiff){
		case EASY:
			nextMove = moveForEasyDiff();
			break;
		case MEDIUM:
			nextMove = moveForMediumDiff();
			break;
		case EXPERT:
			nextMove = moveForHardDiff();
			break;
		// Any other difficulty plays like EXPERT.
		default:
			nextMove = moveForHardDiff();
			break;
		}

		return nextMove;
	}
	
	private int[] moveForEasyDiff(){
		int[] nextMove = {-1, -1};
		List<int[]> emptyCells = generateMoves();
		// With 35 or more empty cells, at most one seed has been played, so the move is random
		// instead of minimax.
		if (emptyCells.size() >= Game.COLS * Game.ROWS - 1){
			nextMove = getRandomEmptyCell();;
		} else{
			updateCurrentDepthAndEvaluateScore();
			int[] result = minimax(minimaxDepth, mySeed, Integer.MIN_VALUE, Integer.MAX_VALUE);
			// Indices 1 and 2 of the minimax result are used as row and column.
			nextMove = new int[]{result[1], result[2] };
		}
		
		return nextMove;
	}
	
	private int[] moveForMediumDiff(){
		int[] nextMove = {-1, -1};
		int currentPlayerSeedMoves = 4;

		List<int[]> emptyCells = generateMoves();
		if (emptyCells.size() >= Game.COLS * Game.ROWS - 1){
			nextMove = getRandomEmptyCell();;
		} else{
			// With 36 cells and 4 + 1 = 5, win checks start only once at most 31 cells are empty,
			// so at least five seeds are on the board.
			if(emptyCells.size() <= Game.COLS * Game.ROWS - (currentPlayerSeedMoves + 1)){
				// user2Seed is checked before user1Seed, so when both have a winning cell the
				// user2Seed one is taken.
				nextMove = tryWinOrPreventOpponentWin(game.user2Seed); 
				if (nextMove[0] == -1 && nextMove[1] == -1){
					nextMove = tryWinOrPreventOpponentWin(game.user1Seed);
				}
			}

			if (nextMove[0] == -1 && nextMove[1] == -1){
				Random rnd = new Random();
				// Half the time the move is a random empty cell, found by retrying until one is
				// EMPTY; otherwise minimax is used.
				int smartRandom = rnd.nextInt(2);
				if (smartRandom == 1){
					nextMove[0] = rnd.nextInt(Game.ROWS);
					nextMove[1] = rnd.nextInt(Game.COLS);
					while (game.cells[nextMove[0]][nextMove[1]].content != Game.Seed.EMPTY){
						nextMove[0] = rnd.nextInt(Game.ROWS);
						nextMove[1] = rnd.nextInt(Game.COLS);
					}
				} else{
					updateCurrentDepthAndEvaluateScore();
					int[] result = minimax(minimaxDepth, mySeed, Integer.MIN_VALUE, Integer.MAX_VALUE);
					nextMove = new int[]{result[1], result[2] };
				}
			}

		}
		return nextMove;
	}
	
	private int[] moveForHardDiff(){
		int[] nextMove = {-1, -1};
		int currentPlayerSeedMoves = 4;
		
		List<int[]> emptyCells = generateMoves();
		if (emptyCells.size() >= Game.COLS * Game.ROWS - 1){
			nextMove = getRandomEmptyCell();;
		} else{
			if(emptyCells.size() <= Game.COLS * Game.ROWS - (currentPlayerSeedMoves + 1)){
				nextMove = tryWinOrPreventOpponentWin(game.user2Seed); 
				if (nextMove[0] == -1 && nextMove[1] == -1){
					nextMove = tryWinOrPreventOpponentWin(game.user1Seed);
				}
			}
			
			if (nextMove[0] == -1 && nextMove[1] == -1){
				updateCurrentDepthAndEvaluateScore();
				int[] result = minimax(minimaxDepth, mySeed, Integer.MIN_VALUE, Integer.MAX_VALUE);
				nextMove = new int[]{result[1], result[2] };
			}
			
		}
		return nextMove;
	}

	private int[] tryWinOrPreventOpponentWin(Game.Seed seed){
		int[] nextMove = {-1, -1};
		List<int[]> emptyCells = generateMoves();

		for (int[] cell : emptyCells){
			// The seed is placed for real so hasWon can test it; the cell is reset to EMPTY either
			// way, a win stops the loop, and {-1, -1} means no such cell.
			game.cells[cell[0]][cell[1]].content = seed;
			if (isWinLine(seed)){
				game.cells[cell[0]][cell[1]].content = Game.Seed.EMPTY;
				nextMove = cell;
				break;
			} else
				game.cells[cell[0]][cell[1]].content = Game.Seed.EMPTY;
		}

		return nextMove;
	}

	private boolean isWinLine(Game.Seed seed){
		boolean isWinLine = false;
		isWinLine = hasWon(seed);

		return isWinLine;
	}

	@Override
	protected int evaluateBoard() {
		// Six rows and six columns give three 4-cell segments each (36), plus the 18 diagonal
		// segments listed below.
		int score = 0;
		// Evaluate score for every 4-cell segment of the rows, columns and diagonals
		for (int i = 0; i < 6; ++i) {
			// horizontal
			score += evaluateLine(i, 0, i, 1, i, 2, i, 3)
					+ evaluateLine(i, 1, i, 2, i, 3, i, 4)
					+ evaluateLine(i, 2, i, 3, i, 4, i, 5);
		}
		for (int j = 0; j < 6; ++j) {
			// vertical
			score += evaluateLine(0, j, 1, j, 2, j, 3, j)
					+ evaluateLine(1, j, 2, j, 3, j, 4, j)
					+ evaluateLine(2, j, 3, j, 4, j, 5, j);
		}

		// diagonal
		score += evaluateLine(0, 0, 1, 1, 2, 2, 3, 3)
				+ evaluateLine(1, 1, 2, 2, 3, 3, 4, 4)
				+ evaluateLine(2, 2, 3, 3, 4, 4, 5, 5)
				+ evaluateLine(0, 2, 1, 3, 2, 4, 3, 5)
				+ evaluateLine(2, 0, 3, 1, 4, 2, 5, 3)
				+ evaluateLine(0, 1, 1, 2, 2, 3, 3, 4)
				+ evaluateLine(1, 2, 2, 3, 3, 4, 4, 5)
				+ evaluateLine(1, 0, 2, 1, 3, 2, 4, 3)
				+ evaluateLine(2, 1, 3, 2, 4, 3, 5, 4)
				+ evaluateLine(0, 5, 1, 4, 2, 3, 3, 2)
				+ evaluateLine(1, 4, 2, 3, 3, 2, 4, 1)
				+ evaluateLine(2, 3, 3, 2, 4, 1, 5, 0)
				+ evaluateLine(1, 3, 2, 2, 3, 1, 4, 0)
				+ evaluateLine(2, 5, 3, 4, 4, 3, 5, 2)
				+ evaluateLine(0, 4, 1, 3, 2, 2, 3, 1)
				+ evaluateLine(0, 3, 1, 2, 2, 1, 3, 0)
				+ evaluateLine(1, 5, 2, 4, 3, 3, 4, 2)
				+ evaluateLine(2, 4, 3, 3, 4, 2, 5, 1);

		return score;
	}

	/**
	 * The method which evaluate each line that may contains the desired seed to 
	 * produce the heuristic value
	 * 
	 */
	private int evaluateLine(int row1, int col1, int row2, int col2, int row3, int col3,
			int row4, int col4) {
		// Positive scores favour mySeed and negative ones oppSeed; a segment holding
		// both seeds returns 0 as soon as the mix is seen.
		int score = 0;

		// First cell
		if (game.cells[row1][col1].content == mySeed) {
			score = IN_A_LINE_1;
		} else if (game.cells[row1][col1].content == oppSeed) {
			score = -IN_A_LINE_1;
		}

		// Second cell
		if (game.cells[row2][col2].content == mySeed) {
			if (score == IN_A_LINE_1) {   // cell1 is mySeed
				score = IN_A_LINE_2;
			} else if (score == -IN_A_LINE_1) { // cell1 is oppSeed
				return 0;
			} else {  // cell1 is empty
				score = IN_A_LINE_1;
			}
		} else if (game.cells[row2][col2].content == oppSeed) {
			if (score == -IN_A_LINE_1) { // cell1 is oppSeed
				score = -IN_A_LINE_2;
			} else if (score == IN_A_LINE_1) { // cell1 is mySeed
				return 0;
			} else {  // cell1 is empty
				score = -IN_A_LINE_1;
			}
		}

		// Third cell
		if (game.cells[row3][col3].content == mySeed) {
			if (score > 0) {  // cell1 and/or cell2 is mySeed
				// One earlier computer cell steps up to IN_A_LINE_2 here, e.g. X _ X _ scores 1,
				// then 10; two step up to IN_A_LINE_3.
				score = (score == IN_A_LINE_1) ? IN_A_LINE_2 : IN_A_LINE_3;
			} else if (score < 0) {  // cell1 and/or cell2 is oppSeed
				return 0;
			} else { // cell1 and cell2 are empty
				score = IN_A_LINE_1;
			}
		} else if (game.cells[row3][col3].content == oppSeed) {
			if (score < 0) {  // cell1 and/or cell2 is oppSeed
				score = (score == -IN_A_LINE_1) ? -IN_A_LINE_2 : -IN_A_LINE_3;
			} else if (score > 0) {  // cell1 and/or cell2 is mySeed
				return 0;
			} else { // cell1 and cell2 are empty
				score = -IN_A_LINE_1;
			}
		}

		// Forth cell
		if (game.cells[row4][col4].content == mySeed) {
			if (score == IN_A_LINE_1) {   // cell1, cell2 and/or cell3 is mySeed
				score = IN_A_LINE_2;
			} else if (score == IN_A_LINE_2) {   // 2 of cell1, cell2 and/or cell3 is mySeed
				score = IN_A_LINE_3;
			} else if (score == IN_A_LINE_3) {   // 3 of cell1, cell2 and/or cell3 is mySeed
				score = IN_A_LINE_4;
			} else if (score < 0) {  // cell1, cell2 and/or cell3 is oppSeed
				return 0;
			} else { // cell1, cell2 and cell3 are empty
				score = IN_A_LINE_1;
			}
		} else if (game.cells[row4][col4].content == oppSeed) {
			if (score == -IN_A_LINE_1) { // cell1, cell2 and/or cell3 is oppSeed
				score = -IN_A_LINE_2;
			} else if (score == -IN_A_LINE_2) { // 2 of cell1, cell2 and/or cell3 are oppSeed
				score = -IN_A_LINE_3;
			} else if (score == -IN_A_LINE_3) { // 3 of cell1, cell2 and/or cell3 are oppSeed
				score = -IN_A_LINE_4;
			} else if (score > 0) {  // cell1, cell2 and/or cell3 is mySeed
				return 0;
			} else { // cell1, cell2 and cell3 are empty
				score = -IN_A_LINE_1;
			}
		}
		return score;
	}
	
	@Override
	public boolean hasWon(Game.Seed playerSeed) {
		boolean isSeedExistedInPattern = false;
		// Each cell held by playerSeed sets the char at COLS * row + col to '1', e.g. row 2, col 3
		// gives 15; the 36-char string assumes Game.ROWS * Game.COLS is 36, or setCharAt throws.
		StringBuilder chessBoardBinary = new StringBuilder("000000000000000000000000000000000000"); // A 6x6 board
		for (int row = 0; row < Game.ROWS; row++) {
			for (int col = 0; col < Game.COLS; col++) {
				if (game.cells[row][col].content == playerSeed) {
					int pos = Game.COLS * row + col;
					chessBoardBinary.setCharAt(pos, '1');
				}
			}
		}

		for (String winPat : winningPatterns) {
			int sum = 0;
			for (int i = 0; i < 36; i++) {
				if (winPat.charAt(i) == '1') {
					if (winPat.charAt(i) == chessBoardBinary.charAt(i)) {
						sum++;
					}
				}
			}

			// Every pattern has exactly four '1's, so a sum of 4 means playerSeed holds the whole
			// line; the first match is stored in winningPattern and the scan stops.
			if (sum >= 4) {
				winningPattern = winPat;
				isSeedExistedInPattern = true;
				break;
			}
		}

		return isSeedExistedInPattern;
	}

}
