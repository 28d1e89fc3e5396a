package messi.Ronaldo.tictactoe.game;

/**
 * Computer player for 3x3 on MEDIUM: it takes a win, else blocks the user's win, else plays a
 * random empty cell.
 */
public class AICompMedium3x3 extends AIComp {

    public AICompMedium3x3(Game game) {
        super(game);
    }

    @Override
    public int[] move() {
        int[] cell = findWinningCell(mySeed);
        if (cell == null) {
            cell = findWinningCell(oppSeed);
        }
        return cell != null ? cell : getRandomEmptyCell();
    }
}
