/*
 * Declares three body calls that each return R: one file under a key, a list of files under one
 * key, or a JSON string.
 */
package unnamed;

import java.io.File;
import java.util.List;

/**
 * A request that sends a body: form fields, files (multipart) or a raw JSON text.
 */
public interface HasBody<R> {

    R addFile(String key, File file);

    R addFileParams(String key, List<File> files);

    R upJson(String json);
}
