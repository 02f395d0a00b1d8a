/*
 * Writes a multipart/form-data request body part by part onto a DataOutputStream. Each part writer
 * emits prefix, boundary and lineEnd, then the part headers, a blank line, the content and a
 * closing lineEnd. writeEnd closes the body with prefix, boundary, prefix and lineEnd, so it must
 * come after every part. prefix, boundary and lineEnd are read at write time and must be set
 * first, since a null one is written as the text null. Part writers wrap IO failures in
 * RuntimeException.
 */
package app.screen.http;

import app.file.FileUtils;
import app.file.StreamUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class MultipartRequest<T> extends Request<T> {

    /**
     * Pairs a file name, used as the part's filename and to look up its MIME type, with the stream
     * that supplies the part's content.
     */
    public static final class KTInputStream {
        public String fileName;
        public InputStream inputStream;

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof KTInputStream) {
                    KTInputStream stream = (KTInputStream) other;
                    if (!f.c.b.h.a((Object) this.fileName, (Object) stream.fileName) || !f.c.b.h.a(this.inputStream, stream.inputStream)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }

            return true;
        }

        @Override
        public int hashCode() {
            String fileName = this.fileName;
            // Combines the two fields as 31 times the name hash plus the stream hash, counting
            // null as 0, so two empty instances both hash to 0.
            int result = (fileName != null ? fileName.hashCode() : 0) * 31;
            InputStream inputStream = this.inputStream;
            return result + (inputStream != null ? inputStream.hashCode() : 0);
        }

        @Override
        public String toString() {
            StringBuilder clause = new StringBuilder()
                    .append("KTInputStream(description=")
                    .append(this.fileName)
                    .append(", inputStream=")
                    .append(this.inputStream)
                    .append(")");
            return clause.toString();
        }
    }

    public String contentType;

    public Map<String, ? extends File> files;

    public Map<String, KTInputStream> streams;

    public String prefix;

    public String boundary;

    public String lineEnd;

    public String charset;

    protected MultipartRequest() {
        super(null);
    }

    public final void writeFile(String key, File file, DataOutputStream output) {
        if (key == null) {
            f.c.b.h.a("key");
        }

        if (file == null) {
            f.c.b.h.a("file");
        }
        if (output == null) {
            f.c.b.h.a("output");
        }
        StringBuilder clause = new StringBuilder();
        // writeBytes keeps only the low byte of each char, so the key and file name must be ASCII
        // or Latin-1 to arrive intact.
        clause.append(prefix + boundary + lineEnd)
                .append("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + file.getName() + '"' + lineEnd);
        String name = file.getName();
        f.c.b.h.a(name, "file.name");
        // The MIME type comes from the file name alone, not from the file's content.
        clause.append("Content-Type: " + FileUtils.getMimeType(name) + lineEnd)
                .append(lineEnd);

        try {
            output.writeBytes(clause.toString());
            // The file stream is closed by try-with-resources even when copying fails.
            try (FileInputStream input = new FileInputStream(file)) {
                StreamUtils.copy(input, output);
            }
            output.writeBytes(lineEnd);
        } catch (IOException e) {
            throw new RuntimeException((Throwable) e);
        }
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    public final String getCharset() {
        return charset;
    }

    @SuppressWarnings("unchecked")
    public final Map<String, File> getFiles() {
        return (Map<String, File>) files;
    }

    public final Map<String, KTInputStream> getStreams() {
        return streams;
    }

    public final void writeStream(String key, KTInputStream stream, DataOutputStream output) {
        if (key == null) {
            f.c.b.h.a("key");
        }
        if (stream == null) {
            f.c.b.h.a("stream");
        }
        if (output == null) {
            f.c.b.h.a("output");
        }
        StringBuilder clause = new StringBuilder();
        clause.append(prefix + boundary + lineEnd)
                .append("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + stream.fileName + '"' + lineEnd)
                .append("Content-Type: " + FileUtils.getMimeType(stream.fileName) + lineEnd)
                .append(lineEnd);

        try {
            output.writeBytes(clause.toString());
            StreamUtils.copy(stream.inputStream, output);
            // The caller's stream is consumed and closed here, so a KTInputStream can be written
            // only once.
            stream.inputStream.close();
            output.writeBytes(lineEnd);
        } catch (IOException e) {
            throw new RuntimeException((Throwable) e);
        }
    }

    public final void writeField(String key, String value, DataOutputStream output) {
        if (key == null) {
            f.c.b.h.a("key");
        }
        if (value == null) {
            f.c.b.h.a("value");
        }
        if (output == null) {
            f.c.b.h.a("output");
        }
        StringBuilder clause = new StringBuilder();
        // Plain fields carry no Content-Type header, only the disposition and the value.
        clause.append(prefix + boundary + lineEnd)
                .append("Content-Disposition: form-data; name=\"" + key + '"' + lineEnd)
                .append(lineEnd)
                .append(value + lineEnd);

        try {
            output.writeBytes(clause.toString());
        } catch (IOException e) {
            throw new RuntimeException((Throwable) e);
        }
    }

    public final void writeEnd(DataOutputStream output) {
        try {
            if (output == null) {
                f.c.b.h.a("output");
            }
            // With prefix -- and boundary XyZ, the closing line is --XyZ-- followed by lineEnd.
            output.writeBytes(prefix + boundary + prefix + lineEnd);
        } catch (Throwable thrown) {
            // Passes the failure on unchanged, without declaring it
            throw MultipartRequest.<RuntimeException>sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

}
