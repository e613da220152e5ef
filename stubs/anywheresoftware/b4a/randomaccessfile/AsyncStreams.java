// Stand-in for the B4A RandomAccessFile library's AsyncStreams (written from its callers in this
// project): reads and writes on background threads and raises ev_NewData, ev_Error and
// ev_Terminated on the main thread.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class AsyncStreams {
    private Session session;

    public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
        session = new Session(ba, in, out, eventName.toLowerCase(BA.cul));
    }

    /** True from Initialize until Close, also after an error, so the caller still closes the streams. */
    public boolean IsInitialized() {
        return session != null;
    }

    /** Queues the bytes for writing. */
    public boolean Write(byte[] data) {
        Session s = session;
        if (s == null || s.stopped || s.out == null)
            return false;
        // The queue here has no size limit, so Write never returns false for a full queue, unlike
        // B4A's AsyncStreams, which refuses data when its queue is full.
        s.queue.add(data.clone());
        return true;
    }

    /** Closes both streams; a closing asked for raises no event. */
    public void Close() throws IOException {
        Session s = session;
        session = null;
        if (s != null)
            s.close();
    }

    /** One Initialize..Close period, so threads of an earlier period cannot raise events for a later one. */
    private final class Session {
        final BA ba;
        final InputStream in;
        final OutputStream out;
        final String eventName;
        final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
        final Thread writer;
        volatile boolean stopped;

        Session(BA ba, InputStream in, OutputStream out, String eventName) {
            this.ba = ba;
            this.in = in;
            this.out = out;
            this.eventName = eventName;
            if (in != null)
                start(new Thread(this::readLoop, "AsyncStreams reader"));
            writer = out == null ? null : start(new Thread(this::writeLoop, "AsyncStreams writer"));
        }

        private Thread start(Thread t) {
            t.setDaemon(true);
            t.start();
            return t;
        }

        void close() throws IOException {
            stop();
            if (writer != null)
                writer.interrupt();
            try {
                if (in != null)
                    in.close();
            } finally {
                if (out != null)
                    out.close();
            }
        }

        /** True for the first caller only. */
        synchronized boolean stop() {
            boolean first = !stopped;
            stopped = true;
            return first;
        }

        void readLoop() {
            byte[] buf = new byte[8192];
            try {
                for (int n; (n = in.read(buf)) >= 0; ) {
                    if (n > 0 && !stopped)
                        raise("_newdata", Arrays.copyOf(buf, n));
                }
                if (stop())
                    raise("_terminated");
            } catch (IOException e) {
                fail(e);
            }
        }

        void writeLoop() {
            try {
                while (!stopped) {
                    out.write(queue.take());
                    out.flush();
                }
            } catch (InterruptedException e) {
                // closed
            } catch (IOException e) {
                fail(e);
            }
        }

        void fail(Exception e) {
            if (stop()) {
                ba.setLastException(e);
                raise("_error");
            }
        }

        void raise(String event, Object... args) {
            ba.raiseEventFromDifferentThread(AsyncStreams.this, null, 0, eventName + event, false, args);
        }
    }
}
