/*
 * Records, for each document handle, the width and height each page was started with, in finishing
 * order, and writes them out as a PDF whose media boxes carry those sizes. All documents share one
 * static map, and every access to it, including the handle counter, holds the map's lock. Calls
 * follow the platform's order: create, then start and finish for each page, then write, then
 * close.
 */
package hik.business.yyrj.offlinethermal.presentation.offline;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test helper: a stand-in for the natives of Android's PDF renderer (android.graphics.pdf.PdfDocument,
 * Skia's PDF backend), which Robolectric 4.18 does not shadow. It keeps the pages that are finished and
 * writes a minimal valid PDF with one page per finished page, of the size the page was started with.
 * The pages are BLANK: what is drawn on a page's canvas goes to a plain canvas and is not written.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

  /** A document: the sizes of its finished pages, and the page being drawn (width, height). */
  private static final class Document {
    final List<int[]> pages = new ArrayList<>();
    int[] current;
  }

  /**
   * Static, so a handle stays valid across shadow instances until nativeClose removes it; the
   * counter is pre-incremented, so the first handle is 1 and 0 is never given out.
   */
  private static final Map<Long, Document> documents = new HashMap<>();
  private static long lastHandle;

  @Implementation
  protected long nativeCreateDocument() {
    synchronized (documents) {
      documents.put(++lastHandle, new Document());
      return lastHandle;
    }
  }

  /** Starts a page and returns the native canvas the page's PdfCanvas draws on. */
  @Implementation
  protected static long nativeStartPage(
      long nativeDocument, int width, int height, int left, int top, int right, int bottom) {
    synchronized (documents) {
      // The size waits here until nativeFinishPage moves it into the page list; the margins are
      // not kept.
      documents.get(nativeDocument).current = new int[] {width, height};
    }
    return ReflectionHelpers.callStaticMethod(
        Canvas.class, "nInitRaster", ClassParameter.from(long.class, 0L));
  }

  @Implementation
  protected void nativeFinishPage(long nativeDocument) {
    synchronized (documents) {
      Document document = documents.get(nativeDocument);
      // Pages keep their finishing order, which becomes their order in the written file.
      document.pages.add(document.current);
      document.current = null;
    }
  }

  @Implementation
  protected void nativeWriteTo(long nativeDocument, OutputStream out, byte[] chunk) throws IOException {
    List<int[]> pages;
    synchronized (documents) {
      // A copy is taken under the lock, so the text is built without holding it.
      pages = new ArrayList<>(documents.get(nativeDocument).pages);
    }
    StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
    List<Integer> offsets = new ArrayList<>();
    offsets.add(pdf.length());
    pdf.append("1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
    StringBuilder kids = new StringBuilder();
    for (int i = 0; i < pages.size(); i++) {
      // Page i is object i + 3, after the catalog (1) and the page tree (2); two pages give Kids
      // [3 0 R 4 0 R].
      kids.append(i == 0 ? "" : " ").append(i + 3).append(" 0 R");
    }
    offsets.add(pdf.length());
    pdf.append("2 0 obj\n<< /Type /Pages /Kids [").append(kids).append("] /Count ").append(pages.size())
        .append(" >>\nendobj\n");
    for (int i = 0; i < pages.size(); i++) {
      offsets.add(pdf.length());
      pdf.append(i + 3).append(" 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 ")
          .append(pages.get(i)[0]).append(' ').append(pages.get(i)[1])
          .append("] /Resources << >> >>\nendobj\n");
    }
    int xref = pdf.length();
    // The offsets are character counts of ASCII-only text, so they equal byte offsets; the table
    // starts with the free object 0, so its size is objects + 1, and two pages give 4 offsets and
    // "0 5".
    pdf.append("xref\n0 ").append(offsets.size() + 1).append("\n0000000000 65535 f \n");
    for (int offset : offsets) {
      // Ten digits, a five-digit generation, n and a space-newline make the fixed 20-byte entry
      // the PDF format expects.
      pdf.append(String.format("%010d 00000 n \n", offset));
    }
    pdf.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
        .append(xref).append("\n%%EOF\n");
    out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
  }

  @Implementation
  protected void nativeClose(long nativeDocument) {
    synchronized (documents) {
      documents.remove(nativeDocument);
    }
  }
}
