package barcode.writer;

import java.util.EnumMap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Each format has its own implementation, and BarcodeWriterDispatcher picks one by format and
 * delegates to it.
 */
public interface BarcodeWriter {
  /**
   * Encodes the contents as a barcode of the given format.
   *
   * @param contents The contents to encode in the barcode
   * @param format The format of barcode to encode
   * @param hints Extra encoding options
   * @return the encoded barcode
   * @throws WriterException if contents cannot be encoded in the given format
   */
  BitMatrix encode(String contents, BarcodeFormat format, EnumMap hints) throws WriterException;
}
