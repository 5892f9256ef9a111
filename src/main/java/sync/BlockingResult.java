package sync;

import java.util.concurrent.CountDownLatch;

/**
 * A value delivered once by one thread and awaited by another.
 */
public final class BlockingResult<T> {
    private final CountDownLatch delivered = new CountDownLatch(1);
    private volatile T value;

    public void deliver(T value) {
        // The value is written before the count-down, so await sees it. A later delivery
        // overwrites it and does not block.
        this.value = value;
        delivered.countDown();
    }

    /**
     * Blocks until a value is delivered and returns it.
     */
    public T await() throws InterruptedException {
        // Waits with no timeout; before delivery only an interrupt ends the wait.
        delivered.await();
        return value;
    }
}
