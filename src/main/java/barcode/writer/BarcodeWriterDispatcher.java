package barcode.writer;

import java.util.EnumMap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import aztec.AztecWriter;
import datamatrix.DataMatrixWriter;
import linear.CodabarWriter;
import linear.Code128Writer;
import linear.Code39Writer;
import linear.Code93Writer;
import linear.Ean13Writer;
import linear.Ean8Writer;
import linear.ItfWriter;
import linear.UpcAWriter;
import linear.UpcEWriter;
import pdf417.Pdf417Writer;
import qrcode.QrCodeWriter;

/**
 * Picks the writer that handles the requested format and lets it do the encoding.
 */
public final class BarcodeWriterDispatcher implements BarcodeWriter {
  /**
   * A new writer is built on every call, so no encoder state carries over from one call to the
   * next.
   */
  @Override
  public final BitMatrix encode(String contents,
                                 BarcodeFormat format,
                                 EnumMap hints) throws WriterException {

    BarcodeWriter writer;
    // A null format throws NullPointerException at the switch, before any writer is chosen.
    switch (format) {
      case EAN_8:
        writer = new Ean8Writer();
        break;
      case UPC_E:
        writer = new UpcEWriter();
        break;
      case EAN_13:
        writer = new Ean13Writer();
        break;
      case UPC_A:
        writer = new UpcAWriter();
        break;
      case QR_CODE:
        writer = new QrCodeWriter();
        break;
      case CODE_39:
        writer = new Code39Writer();
        break;
      case CODE_93:
        writer = new Code93Writer();
        break;
      case CODE_128:
        writer = new Code128Writer();
        break;
      case ITF:
        writer = new ItfWriter();
        break;
      case PDF_417:
        writer = new Pdf417Writer();
        break;
      case CODABAR:
        writer = new CodabarWriter();
        break;
      case DATA_MATRIX:
        writer = new DataMatrixWriter();
        break;
      case AZTEC:
        writer = new AztecWriter();
        break;
      // A format with no case gets an unchecked IllegalArgumentException, not
      // WriterException, so catching only the checked exception will not see it.
      default:
        throw new IllegalArgumentException("No encoder available for format " + format);
    }
    // The same contents, format and hints go to the chosen writer, and its WriterException
    // propagates unchanged.
    return writer.encode(contents, format, hints);
  }
}
