package app.stickers2;

/**
 * One file part of a multipart request: its name, bytes and content type.
 */
public class FileEntry {
    public final String fileName;
    public final byte[] content;
    public final String mimeType;

    public FileEntry(String fileName, byte[] content, String mimeType) {
        this.fileName = fileName;
        this.content = content;
        this.mimeType = mimeType;
    }
}
