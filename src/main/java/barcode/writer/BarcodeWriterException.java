package barcode.writer;

/**
 * Thrown when contents cannot be encoded as a barcode.
 */
@SuppressWarnings("serial")
public final class BarcodeWriterException extends Exception {

  /**
   * This is a checked exception, so every caller of encode must catch it or declare it.
   */
  public BarcodeWriterException() {
    super();
  }

  public BarcodeWriterException(String message) {
    super(message);
  }

  public BarcodeWriterException(Throwable cause) {
    super(cause);
  }

}
