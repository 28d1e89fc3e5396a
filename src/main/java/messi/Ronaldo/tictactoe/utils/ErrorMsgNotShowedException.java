/*
 * Checked exception that carries an integer result code; its toString prints that code followed by
 * the stack trace frames.
 */
package messi.Ronaldo.tictactoe.utils;

public class ErrorMsgNotShowedException extends Exception {

    private int resultCode;

    public ErrorMsgNotShowedException(int resultCode){
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "ErrorMsgNotShowedException resCode = " + resultCode + java.util.Arrays.toString(getStackTrace());
    }
}
