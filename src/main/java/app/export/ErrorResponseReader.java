/*
 * Builds a readable error message for an HttpURLConnection and disconnects the connection on
 * close. readErrorMessage returns null for any 2xx status. Otherwise it reports the URL and status
 * code, followed by every line of the error body. If the body cannot be read, the IOException's
 * message is returned instead, after it is logged.
 */
package app.export;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import animation.LottieLogger;

public final class ErrorResponseReader implements Closeable {

    public final HttpURLConnection connection;

    public ErrorResponseReader(HttpURLConnection httpURLConnection) {
        this.connection = httpURLConnection;
    }

    public final String readErrorMessage() {
        HttpURLConnection connection = this.connection;
        boolean z = false;
        try {
            // Integer division groups statuses by hundreds; for example, 204 / 100 = 2. If
            // getResponseCode throws, z stays false and an error message is built.
            if (connection.getResponseCode() / 100 == 2) {
                z = true;
            }
        } catch (IOException unused) {
        }
        if (z) {
            return null;
        }
        String str = "get error failed ";
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("Unable to fetch ");
            sb.append(connection.getURL());
            sb.append(". Failed with ");
            sb.append(connection.getResponseCode());
            sb.append("\n");
            InputStream errorStream = connection.getErrorStream();
            // A null error stream means there is no body, so only the URL and status line are
            // returned.
            if (errorStream == null) {
                return sb.toString();
            }
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
            StringBuilder sb2 = new StringBuilder();
            while (true) {
                try {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb2.append(readLine);
                    // readLine strips line endings, so a '\n' is appended after each line.
                    sb2.append('\n');
                } catch (Throwable th) {
                    try {
                        bufferedReader.close();
                    } catch (Exception unused2) {
                    }
                    throw th;
                }
            }
            try {
                bufferedReader.close();
            } catch (Exception unused3) {
            }
            sb.append(sb2.toString());
            return sb.toString();
        } catch (IOException e) {
            LottieLogger.warnOnceWithCause(str, e);
            return e.getMessage();
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        this.connection.disconnect();
    }
}
