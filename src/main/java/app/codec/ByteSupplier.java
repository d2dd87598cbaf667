package app.codec;

/**
 * Interface for a function that provides information as a byte array
 */
public interface ByteSupplier {
    /**
     * Called once per encoding; the whole result is held in memory.
     */
    byte[] readBytes();
}
