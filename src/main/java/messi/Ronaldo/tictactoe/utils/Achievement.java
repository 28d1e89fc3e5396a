/*
 * Holds three win-count thresholds as instance constants and a private enum that pairs each board
 * size from 3x3 to 9x9 with a time in milliseconds, read through getWinTimeMillisec.
 */
package messi.Ronaldo.tictactoe.utils;

public class Achievement {

    private final int TOTAL_WINS_ALL_BOARDS = 20;
    private final int SEQUENCE_WINS_IN_EXPERT = 20;
    private final int TOTAL_WINS_IN_EXPERT = 100;

    public Achievement(){

    }

    public void unlockAchievementIfAvailable(int totalWins, int totalWinsExpert, int sequenceWinsExpert){
    }

    /*
    BEST WIN TIME PER BOARD SIZE
     */
    private enum BestWinTime {

        /**
         * Times are in milliseconds. 3x3 and 4x4 share 4000, and the time grows with board size up
         * to 12000 for 9x9.
         */
        BOARD_3x3(4000), BOARD_4x4(4000), BOARD_5x5(5600),
        BOARD_6x6(7000), BOARD_7x7(8500), BOARD_8x8(10000),
        BOARD_9x9(12000);

        private int winTimeMillisec;

        BestWinTime(int winTimeMillisec) {
            this.winTimeMillisec = winTimeMillisec;
        }

        public int getWinTimeMillisec(){
            return winTimeMillisec;
        }
    }
}
