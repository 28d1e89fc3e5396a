/*
 * Picks the computer's move on an 8x8 board, where a player wins by filling any five-cell window
 * listed in winningPatterns, and the strategy depends on the difficulty read from Settings. move
 * hands off to one of three strategies. Each strategy plays a random cell near the start of the
 * game. Medium and hard may then take an immediate win for user2Seed or block one for user1Seed,
 * found by writing trial seeds into game.cells and calling hasWon; otherwise the inherited minimax
 * searches, scoring positions with evaluateBoard and the IN_A_LINE weights, which are reset before
 * every search. The weights, lasCaseIndex and game.cells are state shared across calls.
 */
package messi.Ronaldo.tictactoe.game;

import java.util.List;
import java.util.Random;

import messi.Ronaldo.tictactoe.utils.Settings;

import org.andengine.util.debug.Debug;

/**
 * The constructor sets a search depth of 2 for every listed difficulty; the weight fields below
 * are changed again before each minimax call.
 */
public class AICompMinimax8x8 extends AICompMinimax{
	
	//In a line scores:
	private int IN_A_LINE_1 = 1;
	/**
	 * IN_A_LINE_n is the score of a five-cell window holding n of one player's seeds and none of
	 * the other's. evaluateLine makes it positive for mySeed and negative for oppSeed.
	 */
	private int IN_A_LINE_2 = 10;
	private int IN_A_LINE_3 = 20;
	private int IN_A_LINE_4 = 80;
	private int IN_A_LINE_5 = 200;
	
	
	/**
	 * Is 2 when the previous MEDIUM search used the softer weights, and -1 otherwise; no other
	 * value is ever stored.
	 */
	private int lasCaseIndex = -1;
	
	/**
	 * Constructor
	 */
	public AICompMinimax8x8 (Game game){
		super(game, 2);
		Debug.i("AICompMinimax8x8 constructor");
		
		// A difficulty outside these three cases keeps the field initializers above.
		switch (Settings.GetInstance().getDifficulty()) {
		case EASY: {
			IN_A_LINE_1 = 1;
			IN_A_LINE_2 = 10;
			IN_A_LINE_3 = 20;
			IN_A_LINE_4 = 80;
			IN_A_LINE_5 = 150;
			minimaxDepth = 2;
			break;
		}
		case MEDIUM: {
			IN_A_LINE_1 = 1;
			IN_A_LINE_2 = 10;
			IN_A_LINE_3 = 20;
			IN_A_LINE_4 = 100;
			IN_A_LINE_5 = 300;
			minimaxDepth = 2;
			break;
		}
		case EXPERT: {
			IN_A_LINE_1 = 1;
			IN_A_LINE_2 = 10;
			IN_A_LINE_3 = 100;
			IN_A_LINE_4 = 10000;
			IN_A_LINE_5 = 10000000;
			minimaxDepth = 2;
			break;
		}
		}
	}
	
	/*
	 * - just find a random cell
	 */
	@Override
	protected int[] getRandomEmptyCell() {
		// Draws random positions until an EMPTY one turns up, with at most 50 redraws. When the
		// cap is reached, the last position drawn is returned as is.
		Random rand = new Random();
		int row = rand.nextInt(Game.ROWS);
		int col = rand.nextInt(Game.COLS);
		
		int count = 0;
		while (count < 50 && game.cells[row][col].content != Game.Seed.EMPTY){
			row = rand.nextInt(Game.ROWS);
			col = rand.nextInt(Game.COLS);
			count++;
		}
		return new int[]{row, col};
	}
	
	
	/*
	 * - change scores randomly in some case to make the level of difficulty is less than 
	 * 		what is should be
	 */
	private void updateCurrentDepthAndEvaluateScore(){
		// Only IN_A_LINE_3..5 change here; minimaxDepth stays as the constructor set it. Every minimax
		// call is preceded by this, so the constructor's values for those three weights never
		// reach a search, while IN_A_LINE_1 and IN_A_LINE_2 keep theirs.
		switch (Settings.GetInstance().getDifficulty()) {
		case EASY: {
			// Each EASY search uses one of three weight sets, each with equal chance. Set 2 is the
			// steepest and matches the constructor's EXPERT values.
			int subLevel = new Random().nextInt(3);
			switch (subLevel) {
			case 0: IN_A_LINE_3 = 20; IN_A_LINE_4 = 70; IN_A_LINE_5 = 100; break;
			case 1: IN_A_LINE_3 = 20; IN_A_LINE_4 = 100; IN_A_LINE_5 = 300; break;
			case 2: IN_A_LINE_3 = 100; IN_A_LINE_4 = 10000; IN_A_LINE_5 = 10000000; break;
			}
			break;
		}
		case MEDIUM: {
			// Worked rolls: 2, 2, 2 give soft, strong, soft, because lasCaseIndex toggles between
			// 2 and -1. A roll of 0 or 1 always gives the strong set and clears the flag. The soft
			// set is therefore never used for two searches in a row.
			int subLevel = new Random().nextInt(3);
			switch (subLevel) {
			case 2:
				if (lasCaseIndex != 2){
					IN_A_LINE_3 = 60; IN_A_LINE_4 = 300; IN_A_LINE_5 = 800;
					Debug.i("8 x 8: MEDIUM case 2");
					lasCaseIndex = 2;
				} 
				else {
					IN_A_LINE_3 = 100; IN_A_LINE_4 = 10000; IN_A_LINE_5 = 10000000;
					lasCaseIndex = -1;
				}
				break;
				
			default:
				IN_A_LINE_3 = 100; IN_A_LINE_4 = 10000; IN_A_LINE_5 = 10000000;
				lasCaseIndex = -1;
				Debug.i("8 x 8: MEDIUM case default");
				break;
			}
			break;
		}
		case EXPERT: {
			// EXPERT searches always use this fixed set, which is lower than the values its
			// constructor branch writes.
			IN_A_LINE_3 = 80; IN_A_LINE_4 = 800; IN_A_LINE_5 = 10000;
			break;
		}
		}
	}
	
	
	
	/*
	 * - find the best move depend on difficulty level
	 */
	@Override
	public int[] move() {
		int[] result;
		
		// The default branch sends any other difficulty value to the hard strategy.
		switch (Settings.GetInstance().getDifficulty()) {
		case EASY: {
			result = this.moveForEasyDiff();
			break;
		}
		case MEDIUM: {
			result = this.moveForMediumDiff();
			break;
		}
		case EXPERT: {
			result = this.moveForHardDiff();
			break;
		}
		default: {
			result = this.moveForHardDiff();
			break;
		}
		}
		
		return result;
	}
	
	/*
	 * - call minimax
	 */
	private int[] moveForEasyDiff(){
		int[] result;
		
		// While generateMoves returns at least ROWS*COLS - 1 entries (63 on this board), the move
		// is random and no search is run.
		if (generateMoves().size() >= Game.COLS*Game.ROWS - 1){
			result = getRandomEmptyCell();
		}
		else {
			// The weights must be refreshed before minimax, because its leaf scores read them
			// through evaluateLine.
			this.updateCurrentDepthAndEvaluateScore();
			
			// The full int range is passed as the starting alpha and beta bounds. Elements 1 and 2
			// of the returned array are used as row and column.
			int[] rs = this.minimax(minimaxDepth, mySeed, Integer.MIN_VALUE, Integer.MAX_VALUE);
			result = new int[]{rs[1], rs[2]};
		}
		
		return result;
	}
	
	/*
	 * - try to win player 2 or prevent player 1 from winning
	 * - otherwise, random to do any behavior
	 */
	private int[] moveForMediumDiff(){
		// {-1, -1} means "no move chosen yet". Both later checks rely on this sentinel, so a found
		// move must never equal it.
		int[] result = {-1, -1};
		List<int[]> freeCells = generateMoves();
		if (freeCells.size() >= Game.COLS*Game.ROWS - 1){
			result = getRandomEmptyCell();
		}
		else {
			// Try to win or prevent opponent's win if possible
			if (freeCells.size() <= Game.COLS*Game.ROWS - 7){
				result = this.tryWinOrPreventOpponentWin(game.user2Seed);
				if (result[0] == -1 && result[1] == -1){
					result = this.tryWinOrPreventOpponentWin(game.user1Seed);
				}
			}
			if (result[0] == -1 && result[1] == -1){
				// Otherwise, move randomly or by minimax
				Random rand = new Random();
				// A fair coin picks between a random cell and a minimax search.
				int rs = rand.nextInt(2);
				if (rs == 1){
					Debug.i("move random");
					result[0] = rand.nextInt(Game.ROWS);
					result[1] = rand.nextInt(Game.COLS);
					// This loop has no redraw cap, unlike getRandomEmptyCell; it keeps drawing
					// until it lands on an EMPTY cell.
					while (game.cells[result[0]][result[1]].content != Game.Seed.EMPTY){
						result[0] = rand.nextInt(Game.ROWS);
						result[1] = rand.nextInt(Game.COLS);
					}
				}
				else {
					Debug.i("move call minimax");
					this.updateCurrentDepthAndEvaluateScore();
					int[] rs1 = this.minimax(minimaxDepth, mySeed, Integer.MIN_VALUE, Integer.MAX_VALUE);
					result = new int[]{rs1[1], rs1[2]};
				}
			}
		}
		
		return result;
	}
	
	/*
	 * - try to win player 2 or prevent player 1 from winning
	 * - otherwise, call minimax
	 */
	private int[] moveForHardDiff(){
		int[] result = {-1, -1};
		List<int[]> freeCells = generateMoves();
		// Follows the same opening rule and threat scan as the medium strategy, but with no coin
		// flip. Every other move comes from minimax.
		if (freeCells.size() >= Game.COLS*Game.ROWS - 1){
			result = getRandomEmptyCell();
		}
		else {
			// Try to win or prevent opponent's win if possible
			if (freeCells.size() <= Game.COLS*Game.ROWS - 7){
				result = this.tryWinOrPreventOpponentWin(game.user2Seed);
				Debug.i("move try win: freeCells.size() = " + 
						freeCells.size() +
						", result = " + result[0] + ", " + result[1]);
				if (result[0] == -1 && result[1] == -1){
					result = this.tryWinOrPreventOpponentWin(game.user1Seed);
					Debug.i("move prevent user win: result = " + 
											result[0] + ", " + result[1]);
				}
			}
			
			
			// Reached when the threat scan was skipped or found no cell.
			if (result[0] == -1 && result[1] == -1){
				// Otherwise, calculation by min_max
				Debug.i("move call minimax");
				this.updateCurrentDepthAndEvaluateScore();
				int[] rs = this.minimax(minimaxDepth, mySeed, Integer.MIN_VALUE, Integer.MAX_VALUE);
				result = new int[]{rs[1], rs[2]};
			}
		}
		
		return result;
	}
	
	/**
	 * Try to win or prevent opponent's win if possible
	 */
	private int[] tryWinOrPreventOpponentWin(Game.Seed playerSeed){
		// Each free cell is filled with playerSeed and the whole board tested. Every tried cell is
		// left EMPTY again; a hit is returned, and a miss returns {-1, -1}.
		int[] result = {-1, -1};
		
		// The board is changed while the scan runs, so nothing else may read game.cells until it
		// returns. The cell returned is the first winning one in generateMoves' order.
		List<int[]> frees = this.generateMoves();
		for (int index = 0; index < frees.size(); index ++){
			int[] cell = frees.get(index);
			
			//check if new item with player seed can win the game
			game.cells[cell[0]][cell[1]].content = playerSeed;
			// hasWon records the matched mask in winningPattern, so a successful trial also leaves
			// that field set after the seed is removed.
			if (this.isWinLine(playerSeed)){
				game.cells[cell[0]][cell[1]].content = Game.Seed.EMPTY;
				// The array from the move list is returned directly rather than copied.
				result = cell; break;
			}
			//reset content of cell
			game.cells[cell[0]][cell[1]].content = Game.Seed.EMPTY;
		}
		
		return result;
	}
	
	/**
	 * @return true if the game will win if a new cell has content is playerSeed
	 */
	private boolean isWinLine(Game.Seed playerSeed){
		// Tests the whole board, so a win that already exists elsewhere also returns true, not
		// only one made by the new seed.
		return this.hasWon(playerSeed);
	}
	
	/*
	 * - evaluate the cells in the games

	 
	0	1	2	3	4	5	6	7
	8	9	10	11	12	13	14	15
	16	17	18	19	20	21	22	23
	24	25	26	27	28	29	30	31
	32	33	34	35	36	37	38	39
	40	41	42	43	44	45	46	47
	48	49	50	51	52	53	54	55
	56	57	58	59	60	61	62	63
	 */
	@Override
	protected int evaluateBoard() {
		// Adds up evaluateLine over 96 five-cell windows: 32 in rows, 32 in columns and 16 in each
		// diagonal direction. Indices are fixed at 0..7, so the board is assumed to be 8x8.
		// Example: mySeed at (0,0), (0,1) and (0,2), with the rest of row 0 empty, gives
		// IN_A_LINE_3 + 10 + 1 + 0 across the four row-0 windows.
		int result = 0;
		
		//row
		for (int i = 0; i < 8; i++){
			result += evaluateLine(i, 0, i, 1, i, 2, i, 3, i, 4);
			result += evaluateLine(i, 1, i, 2, i, 3, i, 4, i, 5);
			result += evaluateLine(i, 2, i, 3, i, 4, i, 5, i, 6);
			result += evaluateLine(i, 3, i, 4, i, 5, i, 6, i, 7);
		}
		
		//column
		for (int i = 0; i < 8; i++){
			result += evaluateLine(0, i, 1, i, 2, i, 3, i, 4, i);
			result += evaluateLine(1, i, 2, i, 3, i, 4, i, 5, i);
			result += evaluateLine(2, i, 3, i, 4, i, 5, i, 6, i);
			result += evaluateLine(3, i, 4, i, 5, i, 6, i, 7, i);
		}
		
		//diagonal
		//1
		result += evaluateLine(0, 0, 1, 1, 2, 2, 3, 3, 4, 4);
		result += evaluateLine(1, 1, 2, 2, 3, 3, 4, 4, 5, 5);
		result += evaluateLine(2, 2, 3, 3, 4, 4, 5, 5, 6, 6);
		result += evaluateLine(3, 3, 4, 4, 5, 5, 6, 6, 7, 7);
		
		//2
		result += evaluateLine(0, 1, 1, 2, 2, 3, 3, 4, 4, 5);
		result += evaluateLine(1, 2, 2, 3, 3, 4, 4, 5, 5, 6);
		result += evaluateLine(2, 3, 3, 4, 4, 5, 5, 6, 6, 7);
		
		result += evaluateLine(0, 2, 1, 3, 2, 4, 3, 5, 4, 6);
		result += evaluateLine(1, 3, 2, 4, 3, 5, 4, 6, 5, 7);
		
		result += evaluateLine(0, 3, 1, 4, 2, 5, 3, 6, 4, 7);
		
		// Windows on diagonals below the main one, which start at row 1, 2 and then 3.
		result += evaluateLine(1, 0, 2, 1, 3, 2, 4, 3, 5, 4);
		result += evaluateLine(2, 1, 3, 2, 4, 3, 5, 4, 6, 5);
		result += evaluateLine(3, 2, 4, 3, 5, 4, 6, 5, 7, 6);
		
		result += evaluateLine(2, 0, 3, 1, 4, 2, 5, 3, 6, 4);
		result += evaluateLine(3, 1, 4, 2, 5, 3, 6, 4, 7, 5);
		
		result += evaluateLine(3, 0, 4, 1, 5, 2, 6, 3, 7, 4);
		
		
		//3
		result += evaluateLine(0, 7, 1, 6, 2, 5, 3, 4, 4, 3);
		result += evaluateLine(1, 6, 2, 5, 3, 4, 4, 3, 5, 2);
		result += evaluateLine(2, 5, 3, 4, 4, 3, 5, 2, 6, 1);
		result += evaluateLine(3, 4, 4, 3, 5, 2, 6, 1, 7, 0);
		
		result += evaluateLine(0, 6, 1, 5, 2, 4, 3, 3, 4, 2);
		result += evaluateLine(1, 5, 2, 4, 3, 3, 4, 2, 5, 1);
		result += evaluateLine(2, 4, 3, 3, 4, 2, 5, 1, 6, 0);
		
		result += evaluateLine(0, 5, 1, 4, 2, 3, 3, 2, 4, 1);
		result += evaluateLine(1, 4, 2, 3, 3, 2, 4, 1, 5, 0);
		
		result += evaluateLine(0, 4, 1, 3, 2, 2, 3, 1, 4, 0);
		
		
		// Anti-diagonals below that one, starting from column 7 at rows 1, 2 and then 3.
		result += evaluateLine(1, 7, 2, 6, 3, 5, 4, 4, 5, 3);
		result += evaluateLine(2, 6, 3, 5, 4, 4, 5, 3, 6, 2);
		result += evaluateLine(3, 5, 4, 4, 5, 3, 6, 2, 7, 1);
		
		result += evaluateLine(2, 7, 3, 6, 4, 5, 5, 4, 6, 3);
		result += evaluateLine(3, 6, 4, 5, 5, 4, 6, 3, 7, 2);
		
		result += evaluateLine(3, 7, 4, 6, 5, 5, 6, 4, 7, 3);
		
		
		return result;
	}
	
	/**
	 * Scans the five cells in order, stepping the score up one weight for each seed of the same
	 * owner. Empty cells leave it unchanged, so gaps don't break the count: mine, empty, mine,
	 * empty, mine gives 1, 1, 10, 10, then IN_A_LINE_3. The first cell that doesn't match the
	 * owner of the seeds already counted returns 0. An all-empty window scores 0.
	 */
	private int evaluateLine(
			int row1, int col1, int row2, int col2, int row3, int col3,
			int row4, int col4, int row5, int col5){
		// The steps compare exact values, so the five weights must stay non-zero and distinct from
		// each other.
		int result = 0;
		
		// First cell
		if (game.cells[row1][col1].content == mySeed) {
			result = IN_A_LINE_1;
		} 
		else if (game.cells[row1][col1].content == oppSeed) {
			result = -IN_A_LINE_1;
		}
		
		// Second cell
		if (game.cells[row2][col2].content == mySeed) {
			if (result == IN_A_LINE_1) result = IN_A_LINE_2;
			else if (result == -IN_A_LINE_1) return 0;
			else result = IN_A_LINE_1;
		} 
		else if (game.cells[row2][col2].content == oppSeed) {
			if (result == -IN_A_LINE_1) result = -IN_A_LINE_2;
			else if (result == 1) return 0;
			else result = -IN_A_LINE_1;
		}
		
		// Third cell
		if (game.cells[row3][col3].content == mySeed) {
			// Like the fourth and fifth cells, the third steps up from the exact IN_A_LINE_*
			// value: IN_A_LINE_1 becomes IN_A_LINE_2, and IN_A_LINE_2 becomes IN_A_LINE_3.
			if (result > 0)result = (result == IN_A_LINE_1) ? IN_A_LINE_2 : IN_A_LINE_3;
			else if (result < 0)return 0;
			else result = IN_A_LINE_1;
		} 
		else if (game.cells[row3][col3].content == oppSeed) {
			// Mirrors the mySeed branch with negated weights.
			if (result < 0) result = (result == -IN_A_LINE_1) ? -IN_A_LINE_2 : -IN_A_LINE_3;
			else if (result > 0) return 0;
			else result = -IN_A_LINE_1;
		}
		
		// Fourth cell
		if (game.cells[row4][col4].content == mySeed) {
			// The fourth cell can move the score from IN_A_LINE_3 up to IN_A_LINE_4. A score of
			// IN_A_LINE_4 can only be reached here, at the fifth cell or later.
			if (result == IN_A_LINE_1) result = IN_A_LINE_2;
			else if (result == IN_A_LINE_2) result = IN_A_LINE_3;
			else if (result == IN_A_LINE_3) result = IN_A_LINE_4;
			else if (result <  0) return 0;
			else result = IN_A_LINE_1;
		} 
		else if (game.cells[row4][col4].content == oppSeed) {
			if (result == -IN_A_LINE_1) result = -IN_A_LINE_2;
			else if (result == -IN_A_LINE_2) result = -IN_A_LINE_3;
			else if (result == -IN_A_LINE_3) result = -IN_A_LINE_4;
			else if (result > 0) return 0;
			else result = -IN_A_LINE_1;
		}
		
		// Fifth cell
		if (game.cells[row5][col5].content == mySeed) {
			// Only the fifth cell can reach IN_A_LINE_5, which means all five cells belong to
			// mySeed.
			if (result == IN_A_LINE_1) result = IN_A_LINE_2;
			else if (result == IN_A_LINE_2) result = IN_A_LINE_3;
			else if (result == IN_A_LINE_3) result = IN_A_LINE_4;
			else if (result == IN_A_LINE_4) result = IN_A_LINE_5;
			else if (result <  0) return 0;
			else result = IN_A_LINE_1;
		} 
		else if (game.cells[row5][col5].content == oppSeed) {
			if (result == -IN_A_LINE_1) result = -IN_A_LINE_2;
			else if (result == -IN_A_LINE_2) result = -IN_A_LINE_3;
			else if (result == -IN_A_LINE_3) result = -IN_A_LINE_4;
			else if (result == -IN_A_LINE_4) result = -IN_A_LINE_5;
			else if (result > 0) return 0;
			else result = -IN_A_LINE_1;
		}
		
		return result;
	}
	
	
	
	
	
	/**
	 * Each string has one character per cell in row-major order, so the index is COLS*row + col,
	 * matching the grid drawn above evaluateBoard. A '1' marks a cell of that winning window. The
	 * array order decides which mask hasWon reports first.
	 */
	private final String[] winningPatterns = {
			//row
			"1111100000000000000000000000000000000000000000000000000000000000",
			"0111110000000000000000000000000000000000000000000000000000000000",
			"0011111000000000000000000000000000000000000000000000000000000000",
			"0001111100000000000000000000000000000000000000000000000000000000",
			"0000000011111000000000000000000000000000000000000000000000000000",
			"0000000001111100000000000000000000000000000000000000000000000000",
			"0000000000111110000000000000000000000000000000000000000000000000",
			"0000000000011111000000000000000000000000000000000000000000000000",
			"0000000000000000111110000000000000000000000000000000000000000000",
			"0000000000000000011111000000000000000000000000000000000000000000",
			"0000000000000000001111100000000000000000000000000000000000000000",
			"0000000000000000000111110000000000000000000000000000000000000000",
			"0000000000000000000000001111100000000000000000000000000000000000",
			"0000000000000000000000000111110000000000000000000000000000000000",
			"0000000000000000000000000011111000000000000000000000000000000000",
			"0000000000000000000000000001111100000000000000000000000000000000",
			"0000000000000000000000000000000011111000000000000000000000000000",
			"0000000000000000000000000000000001111100000000000000000000000000",
			"0000000000000000000000000000000000111110000000000000000000000000",
			"0000000000000000000000000000000000011111000000000000000000000000",
			"0000000000000000000000000000000000000000111110000000000000000000",
			"0000000000000000000000000000000000000000011111000000000000000000",
			"0000000000000000000000000000000000000000001111100000000000000000",
			"0000000000000000000000000000000000000000000111110000000000000000",
			"0000000000000000000000000000000000000000000000001111100000000000",
			"0000000000000000000000000000000000000000000000000111110000000000",
			"0000000000000000000000000000000000000000000000000011111000000000",
			"0000000000000000000000000000000000000000000000000001111100000000",
			"0000000000000000000000000000000000000000000000000000000011111000",
			"0000000000000000000000000000000000000000000000000000000001111100",
			"0000000000000000000000000000000000000000000000000000000000111110",
			"0000000000000000000000000000000000000000000000000000000000011111",
			//column
			"1000000010000000100000001000000010000000000000000000000000000000",
			"0000000010000000100000001000000010000000100000000000000000000000",
			"0000000000000000100000001000000010000000100000001000000000000000",
			"0000000000000000000000001000000010000000100000001000000010000000",
			
			"0100000001000000010000000100000001000000000000000000000000000000",
			"0000000001000000010000000100000001000000010000000000000000000000",
			"0000000000000000010000000100000001000000010000000100000000000000",
			"0000000000000000000000000100000001000000010000000100000001000000",
			
			"0010000000100000001000000010000000100000000000000000000000000000",
			"0000000000100000001000000010000000100000001000000000000000000000",
			"0000000000000000001000000010000000100000001000000010000000000000",
			"0000000000000000000000000010000000100000001000000010000000100000",
			
			"0001000000010000000100000001000000010000000000000000000000000000",
			"0000000000010000000100000001000000010000000100000000000000000000",
			"0000000000000000000100000001000000010000000100000001000000000000",
			"0000000000000000000000000001000000010000000100000001000000010000",
			
			"0000100000001000000010000000100000001000000000000000000000000000",
			"0000000000001000000010000000100000001000000010000000000000000000",
			"0000000000000000000010000000100000001000000010000000100000000000",
			"0000000000000000000000000000100000001000000010000000100000001000",
			
			"0000010000000100000001000000010000000100000000000000000000000000",
			"0000000000000100000001000000010000000100000001000000000000000000",
			"0000000000000000000001000000010000000100000001000000010000000000",
			"0000000000000000000000000000010000000100000001000000010000000100",
			
			"0000001000000010000000100000001000000010000000000000000000000000",
			"0000000000000010000000100000001000000010000000100000000000000000",
			"0000000000000000000000100000001000000010000000100000001000000000",
			"0000000000000000000000000000001000000010000000100000001000000010",
			
			"0000000100000001000000010000000100000001000000000000000000000000",
			"0000000000000001000000010000000100000001000000010000000000000000",
			"0000000000000000000000010000000100000001000000010000000100000000",
			"0000000000000000000000000000000100000001000000010000000100000001",
			
			//diagonal
			"1000000001000000001000000001000000001000000000000000000000000000",
			"0000000001000000001000000001000000001000000001000000000000000000",
			"0000000000000000001000000001000000001000000001000000001000000000",
			"0000000000000000000000000001000000001000000001000000001000000001",
			
			"0100000000100000000100000000100000000100000000000000000000000000",
			"0000000000100000000100000000100000000100000000100000000000000000",
			"0000000000000000000100000000100000000100000000100000000100000000",
			
			"0010000000010000000010000000010000000010000000000000000000000000",
			"0000000000010000000010000000010000000010000000010000000000000000",
			
			"0001000000001000000001000000001000000001000000000000000000000000",
			"0000000010000000010000000010000000010000000010000000000000000000",
			"0000000000000000010000000010000000010000000010000000010000000000",
			"0000000000000000000000000010000000010000000010000000010000000010",
			
			"0000000000000000100000000100000000100000000100000000100000000000",
			"0000000000000000000000000100000000100000000100000000100000000100",
			"0000000000000000000000001000000001000000001000000001000000001000",
			
			"0000000100000010000001000000100000010000000000000000000000000000",
			"0000000000000010000001000000100000010000001000000000000000000000",
			"0000000000000000000001000000100000010000001000000100000000000000",
			"0000000000000000000000000000100000010000001000000100000010000000",
			
			"0000001000000100000010000001000000100000000000000000000000000000",
			"0000000000000100000010000001000000100000010000000000000000000000",
			"0000000000000000000010000001000000100000010000001000000000000000",
			
			"0000010000001000000100000010000001000000000000000000000000000000",
			"0000000000001000000100000010000001000000100000000000000000000000",
			
			"0000100000010000001000000100000010000000000000000000000000000000",
			
			"0000000000000001000000100000010000001000000100000000000000000000",
			"0000000000000000000000100000010000001000000100000010000000000000",
			"0000000000000000000000000000010000001000000100000010000001000000",
			
			"0000000000000000000000010000001000000100000010000001000000000000",
			"0000000000000000000000000000001000000100000010000001000000100000",
			
			"0000000000000000000000000000000100000010000001000000100000010000"};
	
	@Override
	public boolean hasWon(Game.Seed playerSeed) {
		boolean result = false;
		
		// Builds a 64-character string with '1' wherever playerSeed sits, using the same index
		// scheme as the masks. COLS*i + j must stay below 64.
		StringBuilder str = new StringBuilder("0000000000000000000000000000000000000000000000000000000000000000");
		
		for (int i = 0; i < Game.ROWS; i++){
			for (int j = 0; j < Game.COLS; j++){
				if (game.cells[i][j].content == playerSeed){
					str.setCharAt(Game.COLS*i + j, '1');
				}
			}
		}
		
		for (String item : winningPatterns){
			int count = 0;
			for (int index = 0; index < str.length(); index++){
				// Counts the positions where the mask has a '1' and the player's board string also
				// has a '1'.
				if (item.charAt(index) == '1' && item.charAt(index) == str.charAt(index)){
					count ++;
				}
			}
			// Every mask has five '1's, so count reaches 5 only when the player owns the whole
			// window. The first match is stored in winningPattern as a side effect.
			if (count >= 5){
				winningPattern = item;
				result = true;
				// Stops at the first match, so winningPattern holds the earliest matching mask in
				// array order.
				break;
			}
		}
		
		return result;
		
				
	}
	

}
