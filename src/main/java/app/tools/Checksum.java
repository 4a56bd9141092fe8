package app.tools;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/**
 * Checksum of a report's text. decode leaves the app's hidden strings as they are.
 */
public abstract class Checksum {
    /** CRC-32 of the text's UTF-8 bytes, as eight hex digits. */
    public static String compute(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%08x", crc.getValue());
    }

    public static String decode(String text) {
        return text;
    }
}
