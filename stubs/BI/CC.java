// Stand-in for the missing spreadsheet engine's lock group: a reentrant lock.
package BI;

import java.util.concurrent.locks.ReentrantLock;

public class CC {
    private final ReentrantLock lock = new ReentrantLock();

    public void getLock() { lock.lock(); }
    public void releaseLock() { lock.unlock(); }
    public BI.E_2 getBasicLocaleInfo() { return null; }

    // Frees every hold of this thread (around a modal dialog) and gives their number back for rewindLock.
    public int unwindLock() {
        int holds = lock.getHoldCount();
        for (int i = 0; i < holds; i++)
            lock.unlock();
        return holds;
    }

    public void rewindLock(int holds) {
        for (int i = 0; i < holds; i++)
            lock.lock();
    }
}
