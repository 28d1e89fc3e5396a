package messi.Ronaldo.tictactoe.game;

import java.util.List;
import java.util.Random;

import messi.Ronaldo.tictactoe.game.Game.Seed;
import messi.Ronaldo.tictactoe.utils.Settings;

import org.andengine.util.debug.Debug;

/**
 * Computer player for the 5x5 board, where four seeds in a line win. It follows the same scheme as
 * the 4x4 player but uses four-cell windows.
 */
public class AICompMinimax5x5 extends AICompMinimax{

	/**
	 * Row-major, with cell (row, col) at index row*5 + col and four '1's in each string. There are
	 * 10 row, 10 column and 8 diagonal lines, matching the 28 windows of evaluateBoard.
	 */
	private final String[] winningPatterns = {
			"1111000000000000000000000", "0111100000000000000000000", "0000011110000000000000000", "0000001111000000000000000",
			"0000000000111100000000000", "0000000000011110000000000", "0000000000000001111000000", "0000000000000000111100000",
			"0000000000000000000011110", "0000000000000000000001111",
			
			"1000010000100001000000000", "0000010000100001000010000", "0100001000010000100000000", "0000001000010000100001000",
			"0010000100001000010000000", "0000000100001000010000100", "0001000010000100001000000", "0000000010000100001000010",
			"0000100001000010000100000", "0000000001000010000100001",

			"1000001000001000001000000", "0000001000001000001000001", "0000000010001000100010000", "0000100010001000100000000",
			"0001000100010001000000000", "0000000001000100010001000", "0100000100000100000100000", "0000010000010000010000010"};
	
	/**
	 * Weights for evaluateLine. The fourth-cell step matches the running score against them by
	 * exact value.
	 */
	private int IN_A_LINE_1 = 1; // a single seed in a line
    private int IN_A_LINE_2 = 10; // two seeds in a line
    private int IN_A_LINE_3 = 20; // three seeds in a line
    private int IN_A_LINE_4 = 80; // 4 seeds in a line
    
	private int lastCaseInd = -1;
	
	public AICompMinimax5x5( Game game )
	{
		super( game, 2 );
		
		switch( Settings.GetInstance().getDifficulty() )
		{
		case EASY:
			IN_A_LINE_1 = 1;
			IN_A_LINE_2 = 10;
			IN_A_LINE_3 = 20;
			IN_A_LINE_4 = 80;
			// Depth is 2 at every difficulty, so only the weights differ.
			this.minimaxDepth = 2;
			break;
			
		case MEDIUM:		
			IN_A_LINE_1 = 1;
			IN_A_LINE_2 = 10;
			IN_A_LINE_3 = 20;
			IN_A_LINE_4 = 100;
			this.minimaxDepth = 2;
			break;
			
		case EXPERT:
			IN_A_LINE_1 = 1;
			IN_A_LINE_2 = 10;
			IN_A_LINE_3 = 100;
			IN_A_LINE_4 = 10000;
			this.minimaxDepth = 2;
			break;
		}
	}

	@Override
	protected int[] getRandomEmptyCell()
	{
		Random rand = new Random();
		
		int row = rand.nextInt( Game.ROWS );
		int col = rand.nextInt( Game.COLS );
		
		// Redraws are capped at 50 so the loop always ends; the last drawn cell is returned either
		// way.
		int count = 0;
		
		// try 50 times to find an empty case at random
		while( count < 50 && game.cells[row][col].content != Seed.EMPTY )
		{
			row = rand.nextInt( Game.ROWS );
			col = rand.nextInt( Game.COLS );
			count++;
		}
		
		return new int[] { row, col };
	}
	
	/**
	 * Only IN_A_LINE_3 and IN_A_LINE_4 change here; minimaxDepth is only logged. EASY draws one of
	 * three sets on each call. MEDIUM replaces 20/100 with 100/500 from its first call on. EXPERT
	 * keeps 100/10000.
	 */
	private void updateCurrentDepthAndEvaluateScore()
	{
		switch( Settings.GetInstance().getDifficulty() )
		{
		case EASY:
			
			Random rand0 = new Random();
			switch( rand0.nextInt( 3 ) )
			{
			case 0:
				IN_A_LINE_3 = 20;
				IN_A_LINE_4 = 30;
				
				Debug.i( "5 x 5: EASY case 0" );
				break;
				
			case 1:
				IN_A_LINE_3 = 20;
				IN_A_LINE_4 = 60;
	    		
	    		Debug.i( "5 x 5: EASY case 1" );
				break;
				
			case 2:
				IN_A_LINE_3 = 100;
				IN_A_LINE_4 = 500;
				
				Debug.i( "5 x 5: EASY case 2" );
				break;
			}
			
			Debug.i( "5 x 5: EASY MINIMAX_DEPTH = " + this.minimaxDepth );
			break;
			
		case MEDIUM:
			IN_A_LINE_3 = 100;
			IN_A_LINE_4 = 500;
			break;
			
		default:
			break;
		}
	}
	
	@Override
	public int[] move()
	{
		switch( Settings.GetInstance().getDifficulty() )
		{
		case EASY:
			return moveForEasyDiff();

		case MEDIUM:
			return moveForMediumDiff();
			
		case EXPERT:
			return moveForHardDiff();
		}
		
		// Any other difficulty takes the EXPERT path.
		return moveForHardDiff();
	}
	
	private int[] moveForEasyDiff()
	{
		int[] result = null;
		
		List<int[]> callsList = generateMoves();
		
		// On 25 cells this holds when generateMoves lists 24 or more moves, and the move is then
		// random.
		if( callsList.size() >= Game.COLS * Game.ROWS - 1 )
		{
			// then random move;
			result = getRandomEmptyCell();
		}
		else
		{
			updateCurrentDepthAndEvaluateScore();
			// minimax returns the score in slot 0 and the chosen row and column in slots 1 and 2.
			int[] resultPack = minimax( this.minimaxDepth, this.mySeed, Integer.MIN_VALUE, Integer.MAX_VALUE );
			result = new int[] { resultPack[1], resultPack[2] };
		}
		
		return result;
	}
	
	private int[] moveForMediumDiff()
	{
		// {-1, -1} means no move found yet; the checks below test for it.
		int[] result = new int[] { -1, -1 };	
		List<int[]> callsList = generateMoves();
		
		if( callsList.size() >= Game.COLS * Game.ROWS - 1 )
		{
			// then random move
			result = getRandomEmptyCell();
		}
		else
		{
			// once at least 4 cases have been filled, try to prevent an opponent's win or try to make yourself a win
			if( callsList.size() <= Game.COLS * Game.ROWS - 4 )
			{
				// try to prevent an opponent's win or make yourself a win
				result = tryWinOrPreventOpponentWin( game.user2Seed );
				// A winning cell for user2Seed is taken before any cell that completes a line for
				// user1Seed.
				if( result[0] == -1 && result[1] == -1 )
				{
					// if it does not work, try to win or prevent opponent's win on the second seed
					result = tryWinOrPreventOpponentWin( game.user1Seed );
				}
			}
			
			if( result[0] == -1 && result[1] == -1 )
			{
				Random rand = new Random();
				
				// Half of the time a random empty cell is played, otherwise the minimax move.
				if( rand.nextInt( 2 ) == 1 )
				{
					// then random move
					result[0] = rand.nextInt( Game.ROWS );
					result[1] = rand.nextInt( Game.COLS );
					
					// This redraw has no cap, so it needs at least one empty cell to end.
					while( game.cells[result[0]][result[1]].content != Seed.EMPTY )
					{
						result[0] = rand.nextInt( Game.ROWS );
						result[1] = rand.nextInt( Game.COLS );
					}
				}
				else
				{
					updateCurrentDepthAndEvaluateScore();
					int[] resultPack = minimax( this.minimaxDepth, this.mySeed, Integer.MIN_VALUE, Integer.MAX_VALUE );
					result = new int[] { resultPack[1], resultPack[2] };
				}
				
			}
		}
		
		return result;
	}
	
	private int[] moveForHardDiff()
	{
		int[] result = new int[] { -1, -1 };
		List<int[]> callsList = generateMoves();
		
		if( callsList.size() >= Game.COLS * Game.ROWS - 1 )
		{
			// then random move
			result = getRandomEmptyCell();
		}
		else
		{
			// This runs only once 20 or fewer moves are listed, one later than MEDIUM, which
			// starts at 21.
			if( callsList.size() <= Game.COLS * Game.ROWS - 5 )
			{
				// try to prevent an opponent's win or make yourself a win
				result = tryWinOrPreventOpponentWin( game.user2Seed );
				if( result[0] == -1 && result[1] == -1 )
				{
					// if it does not work, try to win or prevent opponent's win on the second seed
					result = tryWinOrPreventOpponentWin( game.user1Seed );
				}
			}
			
			if( result[0] == -1 && result[1] == -1 )
			{
				updateCurrentDepthAndEvaluateScore();
				int[] resultPack = minimax( this.minimaxDepth, this.mySeed, Integer.MIN_VALUE, Integer.MAX_VALUE );
				result = new int[] { resultPack[1], resultPack[2] };
			}
		}
		
		return result;
	}
	
	/**
	 * Tries each listed move for currentSeed on the live board. A winning cell is returned at
	 * once; every trial, that one too, is reset to EMPTY. Each probe
	 * through hasWon may also overwrite winningPattern.
	 */
	private int[] tryWinOrPreventOpponentWin( Seed currentSeed )
	{
		List<int[]> callsList = generateMoves();
		
		int[] res = new int[] { -1, -1 };
		
		for( int[] cell : callsList )
		{
			game.cells[cell[0]][cell[1]].content = currentSeed;
			
			if( isWinLine( currentSeed ) )
			{
				game.cells[cell[0]][cell[1]].content = Seed.EMPTY;
				return cell;
			}

			// restore the empty content for the cell
			game.cells[cell[0]][cell[1]].content = Seed.EMPTY;
		}
		
		return res;
	}
	
	private boolean isWinLine( Seed currentSeed )
	{
		return this.hasWon( currentSeed );
	}
	
	@Override
	protected int evaluateBoard()
	{
	 	// Sums 28 four-cell windows, the same lines as winningPatterns. A positive total favours
	 	// mySeed.
	 	int score = 0;

	 	// Evaluate score for all rows
	 	for ( int row = 0; row < Game.ROWS; row++ )
	 	{
	 		score += evaluateLine( row, 0, row, 1, row, 2, row, 3 );
	 		score += evaluateLine( row, 1, row, 2, row, 3, row, 4 );
		}
	 	
	 	// Evaluate score for all cols
	 	for ( int col = 0; col <Game.COLS; col++ )
	 	{
	 		score += evaluateLine( 0, col, 1, col, 2, col, 3, col );
	 		score += evaluateLine( 1, col, 2, col, 3, col, 4, col );
	 	}

	 	// Evaluate score for the diagonals
	 	score += evaluateLine( 0, 0, 1, 1, 2, 2, 3, 3 );
	 	score += evaluateLine( 1, 1, 2, 2, 3, 3, 4, 4 );
	 	
	 	score += evaluateLine( 0, 4, 1, 3, 2, 2, 3, 1 );
	 	score += evaluateLine( 1, 3, 2, 2, 3, 1, 4, 0 );
	 	
	 	score += evaluateLine( 0, 1, 1, 2, 2, 3, 3, 4 );
	 	score += evaluateLine( 1, 0, 2, 1, 3, 2, 4, 3 );
	 	
	 	score += evaluateLine( 0, 3, 1, 2, 2, 1, 3, 0 );
	 	score += evaluateLine( 1, 4, 2, 3, 3, 2, 4, 1 );
	 	
	 	return score;
	}
	
	/**
     * Helper function to evaluate score for a given line of cells (provided with the row and
     * column of each of its cells).
     */
    private int evaluateLine( int row1, int col1, int row2, int col2, int row3, int col3, int row4, int col4 )
    {
 		// Walks the four cells in order, and the running score is both the value and the state
 		// read by later steps. A cell of one seed after a cell of the other returns 0.
 		int score = 0;

 		// First cell
 		if ( game.cells[row1][col1].content == mySeed )
 		{
 			score = IN_A_LINE_1;
 		}
 		else if ( game.cells[row1][col1].content == oppSeed )
 		{
 			score = -IN_A_LINE_1;
 		}

 		// Second cell
 		if ( game.cells[row2][col2].content == mySeed )
 		{
 			if ( score == IN_A_LINE_1 ) // cell1 is A
 			{
 				score = IN_A_LINE_2;
 			}
 			else if ( score == -IN_A_LINE_1 ) // cell1 is B
 			{
 				return 0;
 			}
 			else // cell1 is empty
 			{
 				score = IN_A_LINE_1;
 			}
 		}
 		else if ( game.cells[row2][col2].content == oppSeed )
 		{
 			if ( score == -IN_A_LINE_1 ) // cell1 is B
 			{
 				score = -IN_A_LINE_2;
 			}
 			else if ( score == IN_A_LINE_1 ) // cell1 is A
 			{
 				return 0;
 			}
 			else // cell1 is empty
 			{
 				score = -IN_A_LINE_1;
 			}
 		}

 		// Third cell
 		if ( game.cells[row3][col3].content == mySeed )
 		{
 			// The third cell steps up one weight. Mine, empty, mine gives IN_A_LINE_2, and
 			// mine, mine, mine gives IN_A_LINE_3.
 			if ( score > 0 ) // cell1 and/or cell2 is A
 			{
 				score = ( score == IN_A_LINE_1 ) ? IN_A_LINE_2 : IN_A_LINE_3;
 			}
 			else if ( score < 0 ) // cell1 and/or cell2 is B
 			{
 				return 0;
 			}
 			else // cell1 and cell2 are empty
 			{
 				score = IN_A_LINE_1;
 			}
 		}

 		else if ( game.cells[row3][col3].content == oppSeed )
 		{
 			if ( score < 0 ) // cell1 and/or cell2 is B
 			{
 				score = ( score == -IN_A_LINE_1 ) ? -IN_A_LINE_2 : -IN_A_LINE_3;
 			}
 			else if ( score > 0 ) // cell1 and/or cell2 is A
 			{
 				return 0;
 			}
 			else // cell1 and cell2 are empty
 			{
 				score = -IN_A_LINE_1;
 			}
 		}
 		
 		// Fourth cell
 		if ( game.cells[row4][col4].content == mySeed )
 		{
 			// These steps match by exact value. Three of mine score IN_A_LINE_3, so a fourth one
 			// lifts the score to IN_A_LINE_4.
 			if ( score == IN_A_LINE_1 )
 			{
 				score = IN_A_LINE_2;
 			}
 			else if ( score == IN_A_LINE_2 )
 			{
 				score = IN_A_LINE_3;
 			}
 			else if ( score == IN_A_LINE_3 )
 			{
 				score = IN_A_LINE_4;
 			}
 			else if ( score < 0 ) // cell1 and/or cell2 and/or cell3 is B
 			{
 				return 0;
 			}
 			else
 			{
 				score = IN_A_LINE_1;
 			}
 		}

 		else if ( game.cells[row4][col4].content == oppSeed )
 		{
 			if ( score == -IN_A_LINE_1 )
 			{
 				score = -IN_A_LINE_2;
 			}
 			else if ( score == -IN_A_LINE_2 )
 			{
 				score = -IN_A_LINE_3;
 			}
 			else if ( score == -IN_A_LINE_3 )
 			{
 				score = -IN_A_LINE_4;
 			}
 			else if ( score > 0 ) // cell1 and/or cell2 and/or cell3 is A
 			{
 				return 0;
 			}
 			else
 			{
 				score = -IN_A_LINE_1;
 			}
 		}
 		return score;
 	}

    @Override
    public boolean hasWon(Seed seed)
	{
    	boolean res = false;
    	
		// build the seed string representing the possible winning pattern
		StringBuilder builder = new StringBuilder( "0000000000000000000000000" );
						
		// transfer the current's seed cells' info into the seed string
		for( int i = 0; i < Game.ROWS; i++ )
		{
			for( int j = 0; j < Game.COLS; j++ )
			{
				if( game.cells[i][j].content == seed )
				{
					// Row-major index, so cell (2, 3) maps to 2*5 + 3 = 13.
					int ind = i*Game.COLS + j;
					builder.setCharAt( ind, '1' );
				}
			}
		}
		
		
		int cnt = 0;
		
		// check if the seed has reached a winning pattern
		for( String wp : winningPatterns )
		{
			// count how many cells of the winning pattern have been filled by
			// the seed
			cnt = 0;
			for( int ind = 0; ind < Game.ROWS * Game.COLS; ind++ )
			{
				if( wp.charAt( ind ) == '1' )
				{
					if( wp.charAt( ind ) == builder.charAt( ind ) )
					{
						cnt++;
					}
				}
			}
			
			// Every pattern has four '1's, so a count of 4 means the whole line is held. The first
			// such pattern is stored in winningPattern.
			if( cnt >= 4 )
			{
				this.winningPattern = wp;
				
				res = true;
				break;
			}
			
		}
    	
		return res;
	}
}
