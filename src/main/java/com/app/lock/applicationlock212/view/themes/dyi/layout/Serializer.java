/*
 * A contract for writing an object to a stream and reading one back; both methods may throw
 * IOException.
 */
package com.app.lock.applicationlock212.view.themes.dyi.layout;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Serializer {
    Object deserialize(InputStream inputStream) throws IOException;

    void serialize(OutputStream outputStream, Object obj) throws IOException;
}
