// Stand-in for AndEngine: thrown when a text gets more characters than it was made for.
package org.andengine.entity.text.exception;

public class OutOfCharactersException extends RuntimeException {

    public OutOfCharactersException(final String pMessage) {
        super(pMessage);
    }
}
