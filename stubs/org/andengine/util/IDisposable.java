// Stand-in for AndEngine: something that can be disposed of once.
package org.andengine.util;

public interface IDisposable {

    void dispose() throws AlreadyDisposedException;

    boolean isDisposed();

    class AlreadyDisposedException extends RuntimeException {
        public AlreadyDisposedException() {
            super("Already disposed");
        }
    }
}
